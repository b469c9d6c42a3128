/*
 * Reads the ad unit id stored under "banneridmesec", passes it through d with
 * AppConfig.encryptionKey, and requests an interstitial that shows itself from its own load
 * callback. Each call to load builds a new ad object, so the caller never has to show it.
 */
package com.app.albboxtv;

import android.app.Activity;

import com.common.AppConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.a.a.d;

/**
 * The second ad slot: an interstitial with the stored "banneridmesec" id, shown once it has loaded.
 */
public class SecondaryAds {

    public static void load(Activity activity) {
        // With no stored value the default is an empty string, which still goes through d and the
        // request.
        String unitId = activity.getSharedPreferences("DBSTOREKANALET", Activity.MODE_PRIVATE).getString("banneridmesec", "");
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(new d(AppConfig.encryptionKey, 256).b(unitId));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The show happens inside onAdLoaded, so the ad appears as soon as it arrives, on
                // whatever screen is then in front.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                }
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
