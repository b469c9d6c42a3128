// Stand-in for the licence check's description of a piracy app found on the device.
package com.github.javiersantos.piracychecker.enums;

public class PirateApp {
}
