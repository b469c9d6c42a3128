// Stand-in for the ad service's listener: a() loaded, b() closed, onAdFailedToLoad(int) failed.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void a() {
    }

    public void b() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
