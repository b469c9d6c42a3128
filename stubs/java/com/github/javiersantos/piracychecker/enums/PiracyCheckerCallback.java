// Stand-in for the licence check's callback: a() allow, a(error) error, a(error, app) don't allow.
package com.github.javiersantos.piracychecker.enums;

public abstract class PiracyCheckerCallback {

    public abstract void a();

    public abstract void a(PiracyCheckerError error);

    public abstract void a(PiracyCheckerError error, PirateApp app);
}
