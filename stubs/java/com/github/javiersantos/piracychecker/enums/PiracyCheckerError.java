// Stand-in for the licence check's reasons for refusing.
package com.github.javiersantos.piracychecker.enums;

public enum PiracyCheckerError { NOT_LICENSED }
