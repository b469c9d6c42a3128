// Stand-in for the ad service's interstitial: no ad network, so nothing loads, a() answers false and
// loadAd never calls the listener back. The unit ids asked for are kept in requestedUnitIds.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class InterstitialAd {

    public static final List<String> requestedUnitIds = new ArrayList<>();

    private String adUnitId;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
        requestedUnitIds.add(adUnitId);
    }

    public boolean a() {
        return false;
    }

    public void b() {
    }
}
