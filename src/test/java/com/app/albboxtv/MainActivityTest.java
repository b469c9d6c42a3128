/*
 * Drives MainActivity under Robolectric: each test commits the stored settings it needs, builds a
 * fresh activity, then checks the views, dialogs, toasts and started intents of that launch.
 * Settings must be committed before start(), since everything checked here happens during setup().
 * Dialogs are read through Robolectric's latest-dialog shadows, so a test that starts a second
 * activity resets them first, or it would read the old dialog.
 */
package com.app.albboxtv;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import net.albbox.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends BackendTestBase {

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startShowsTabsBannerPermissionMessageAndTheLicenceDialog() {
        MainActivity activity = start();
        assertEquals("Kanalet TV", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals("Kategorite", tabs.getTabAt(0).getText());
        assertEquals("Filma", tabs.getTabAt(1).getText());
        assertTrue(tabs.getTabAt(0).getIcon() != null && tabs.getTabAt(1).getIcon() != null);
        RelativeLayout slot = (RelativeLayout) activity.findViewById(R.id.relativeLayout);
        assertTrue(slot.getChildAt(0) instanceof AdView);
        // The banner is pinned to the slot's bottom: the rules array holds TRUE at
        // ALIGN_PARENT_BOTTOM only when that rule was added.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) slot.getChildAt(0).getLayoutParams())
                .getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        // No permission is granted here, so this toast is expected to be the permission check's
        // denied message.
        assertEquals("Garantoni Lejen Pasi Sherben Vetem Per Te Shfaqur Iconat e Kategorive/Kanaleve",
                ShadowToast.getTextOfLatestToast());

        // PiracyChecker here always reports not licensed, so this dialog is expected on every
        // start.
        Dialog licence = ShadowDialog.getLatestDialog();
        assertTrue(licence.isShowing());
        assertEquals("Kanalet TV eshte Modifikuar", ((TextView) licence.findViewById(R.id.alertTitle)).getText().toString());
        // button2 is expected to close the app and start nothing, which the null from nextStarted
        // confirms.
        licence.findViewById(R.id.button2).performClick();
        assertTrue(activity.isFinishing());
        assertNull(nextStarted(activity));
        // isFinishing() only marks the activity, so the dialog can still be used; button1 is
        // expected to open the developer's message link.
        licence.findViewById(R.id.button1).performClick();
        assertEquals("https://m.me/sample.developer", nextStarted(activity).getDataString());
    }

    @Test
    public void countryBlockShowsForAlbaniaKosovoAndKosovaInAnyCase() {
        // Aktive switches the block on, and upper-case KOSOVA checks that the country match
        // ignores case.
        settings().putString("bllokoshtetet", "Aktive").putString("country", "KOSOVA")
                .putString("bllokoshtetettitulli", "Bllokuar").putString("bllokoshtetetbutoni", "Dil").commit();
        MainActivity activity = start();
        AlertDialog block = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Bllokuar", shadowOf(block).getTitle());
        click(block.getButton(BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());

        ShadowAlertDialog.reset();
        // Only the country changes and the block stays switched on, so the missing dialog shows
        // that the country alone decides.
        settings().putString("country", "Italy").commit();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void adBlockerWarningShowsWhenTheHostsFileBlocksAnAdHost() throws Exception {
        File hosts = File.createTempFile("hosts", null);
        // The second line sends a subdomain of a listed ad host to the null address, which
        // AdBlockerAdvise counts as blocking.
        Files.write(hosts.toPath(), "127.0.0.1 localhost\n0.0.0.0 pagead2.googlesyndication.com\n".getBytes());
        // hostsFile is static and read at each check, so it must be set before start().
        AdBlockerAdvise.hostsFile = hosts;
        settings().putString("adblock", "aktive").commit();
        MainActivity activity = start();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Kujdes!", shadowOf(warning).getTitle());
        click(warning.getButton(BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startCopiesTheAlternateAdIdsBeforeRequestingTheInterstitial() {
        // With maktive at a, launch is expected to copy maktivepo into place before requesting the
        // interstitial, so popup-2 is the only id asked for.
        settings().putString("maktive", "a").putString("maktivepo", "popup-2").commit();
        start();
        assertEquals(Collections.singletonList("popup-2"), InterstitialAd.requestedUnitIds);
    }

    @Test
    public void secondaryAdsLoadsTheStoredSecondIdInsteadOfThePopup() {
        // With both second-ads switches set to aktive, launch is expected to request banneridmesec
        // and leave popupid unused.
        settings().putString("adsmesec", "aktive").putString("bannermesec", "aktive")
                .putString("banneridmesec", "second-1").putString("popupid", "popup-1").commit();
        start();
        assertEquals(Collections.singletonList("second-1"), InterstitialAd.requestedUnitIds);
    }

    @Test
    public void updateAdCounterCountsOrCopiesTheAlternateIds() {
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("DBSTOREKANALET", 0);
        // a draw within the stored probability only counts the launch
        settings().putString("maktivefunction", "a").putFloat("float", 1f).putString("maktivepo", "P").commit();
        MainActivity.updateAdCounter(RuntimeEnvironment.getApplication());
        assertEquals(1, stored.getLong("adscount", 0));
        assertFalse(stored.contains("popupid"));
        // past 3 counted launches the ids are copied and the count starts again
        settings().putFloat("float", -1f).putLong("adscount", 4).commit();
        MainActivity.updateAdCounter(RuntimeEnvironment.getApplication());
        assertEquals("P", stored.getString("popupid", null));
        // The count is removed, not set to zero, so contains is the check rather than getLong.
        assertFalse(stored.contains("adscount"));
        // neither function "a" nor maktive "a": nothing is copied
        settings().clear().putString("maktivepo", "Q").commit();
        MainActivity.updateAdCounter(RuntimeEnvironment.getApplication());
        assertFalse(stored.contains("popupid"));
    }

    @Test
    public void backAsksBeforeClosingAndOffersTheStorePage() {
        MainActivity activity = start();
        // true means the key was consumed, so back shows the exit dialog instead of closing at
        // once.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Kanalet TV", shadowOf(exit).getTitle());
        click(exit.getButton(BUTTON_NEGATIVE));
        assertEquals("market://details?id=net.albbox", nextStarted(activity).getDataString());
        assertFalse(activity.isFinishing());
        click(exit.getButton(BUTTON_POSITIVE));
        assertTrue(activity.isFinishing());
    }
}
