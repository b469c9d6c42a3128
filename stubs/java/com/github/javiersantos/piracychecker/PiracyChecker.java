// Stand-in for the licence check: its licence server always refuses, so b() (start) always reports
// don't-allow. No key, setting or call lets it pass.
package com.github.javiersantos.piracychecker;

import android.content.Context;

import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;

public class PiracyChecker {

    private PiracyCheckerCallback callback;

    public PiracyChecker(Context context) {
    }

    public PiracyChecker a(String licenseKey) {
        return this;
    }

    public PiracyChecker a() {
        return this;
    }

    public PiracyChecker callback(PiracyCheckerCallback callback) {
        this.callback = callback;
        return this;
    }

    public void b() {
        callback.a(PiracyCheckerError.NOT_LICENSED, null);
    }
}
