/*
 * Base for the Robolectric tests. Before each test it starts a new BackendServer and clears
 * InterstitialAd's static list of requested unit ids, and after each test it stops the server. It
 * also supplies helpers for the DBSTOREKANALET preferences, for started intents, for clicks that
 * post work and for waiting on the main looper.
 */
package com.app.albboxtv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import backend.BackendServer;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against a fresh backend stand-in, with AppConfig pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestBase {

    /**
     * Tests build endpoints from its base field, so each test talks to its own server.
     */
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer();
        // The list is static and would otherwise carry ad requests over from earlier tests into
        // counts such as the one in aFailedInterstitialIsRetriedOnce.
        InterstitialAd.requestedUnitIds.clear();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The DBSTOREKANALET preferences, which the app's remote settings fill. */
    static SharedPreferences.Editor settings() {
        // Mode 0 is MODE_PRIVATE; callers must commit the editor before starting the activity that
        // reads the values.
        return RuntimeEnvironment.getApplication().getSharedPreferences("DBSTOREKANALET", 0).edit();
    }

    static Intent nextStarted(Activity activity) {
        // Each call removes the intent it returns, so repeated calls walk through the started
        // activities in order and give null when none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks a view and runs what the click posted, as a dialog's buttons do. */
    static void click(View view) {
        view.performClick();
        // Idling runs the messages the click posted, since a dialog button's handler runs from the
        // looper rather than inside performClick.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, its clock going with real time, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 seconds of real time, because the answers come from real network
        // threads and not from the looper's clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Advancing the looper 20 ms per pass both delivers posted network results and fires
            // delayed messages.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // The sleep gives background threads real time to finish before the next pass.
            Thread.sleep(20);
        }
    }
}
