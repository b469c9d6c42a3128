/*
 * Robolectric tests of the channel screen against the test backend. Every test sets AppConfig's
 * category fields, builds the activity, and then waits on the looper for network results. The
 * tests cover the grid and toolbar, the fallback to the backup endpoint and the no-connection
 * alerts, and the link and player chosen for a tap. They also cover the interstitial retry, the
 * page button and the fifth-launch rating prompt.
 */
package com.app.albboxtv;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.AppConfig;
import com.data.model.channel.ChannelItem;
import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.Arrays;

import net.albbox.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CategoryItemActivityTest extends BackendTestBase {

    /** Opens the channel screen as the categories tab does. */
    private static CategoryItemActivity open(String id, String name) {
        // The activity reads these statics in onCreate, so they must be set before build; they are
        // not reset between tests here.
        AppConfig.categoryId = id;
        AppConfig.categoryName = name;
        return Robolectric.buildActivity(CategoryItemActivity.class).setup().get();
    }

    /**
     * Waits only for the adapter's data; the cells themselves may not be laid out yet when this
     * returns.
     */
    private static GridView loaded(CategoryItemActivity activity) throws InterruptedException {
        final GridView grid = (GridView) activity.findViewById(R.id.lsv_latest);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        return grid;
    }

    /**
     * Writes to the "server2_player" file that the about screen fills, which the channel screen
     * reads to pick a player.
     */
    private static void player(String name) {
        RuntimeEnvironment.getApplication().getSharedPreferences("server2_player", 0).edit()
                .putString("server2_player", name).commit();
    }

    @Test
    public void gridShowsTheCategorysChannelsUnderItsName() throws InterruptedException {
        CategoryItemActivity activity = open("1", "Lajme");
        final GridView grid = loaded(activity);
        assertEquals("Lajme", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // Category 1 is expected to have three channels, and the wait includes the first
        // thumbnail, which comes from a separate image request.
        waitFor(() -> grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable() != null);
        assertEquals("Lajme 24", ((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void aFailedAnswerRetriesTheBackupEndpointOnce() throws InterruptedException {
        // Only the primary endpoint points at a missing path, so the grid still fills, from
        // backupCategoryEndpoint.
        AppConfig.categoryEndpoint = backend.base + "/missing/";
        GridView grid = loaded(open("2", "Sport"));
        assertEquals("Sport 1", ((ChannelItem) grid.getAdapter().getItem(0)).getChannelTitle());

        // The changed categoryEndpoint is still in effect, so this second screen fails on both
        // endpoints and ends with the conn_msg4 alert, showing that the backup is tried just once.
        AppConfig.backupCategoryEndpoint = backend.base + "/gone/";
        CategoryItemActivity failed = open("2", "Sport");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(failed.getString(R.string.conn_msg4), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void noConnectionShowsTheToastAndTheAlert() throws InterruptedException {
        AppConfig.categoryEndpoint = backend.base + "/missing/";
        AppConfig.backupCategoryEndpoint = backend.base + "/missing/";
        CategoryItemActivity activity = open("1", "Lajme");
        // The active network is removed only after the screen has started, before the failed
        // answers come back.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // With both endpoints failing and no network, the test expects the conn_msg3 toast and
        // also the conn_msg4 alert with the conn_msg2 message.
        assertEquals(activity.getString(R.string.conn_msg3), ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.conn_msg4), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(activity.getString(R.string.conn_msg2), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void aTapPicksTheLinkByTheChannelsKind() throws InterruptedException {
        // "albtv" is stored as the player, and every tap in this test is expected to start TvPlay.
        player("albtv");
        // The token address and user agent come from the DBSTOREKANALET settings.
        settings().putString("albaniantv_tokendown", backend.base + "/token")
                .putString("albaniantv_useragent", "TokenAgent/2").commit();
        CategoryItemActivity activity = open("1", "Lajme");
        GridView grid = loaded(activity);

        grid.performItemClick(null, 0, 0);
        Intent play = nextStarted(activity);
        assertEquals(TvPlay.class.getName(), play.getComponent().getClassName());
        // The first channel plays its link unchanged.
        assertEquals(backend.base + "/live/lajme24.m3u8", play.getStringExtra("url"));

        grid.performItemClick(null, 1, 1);
        // The second channel is accepted with either of its two addresses, so the test does not
        // depend on which one the screen picks.
        assertTrue(Arrays.asList(backend.base + "/live/lajmeplus-b.m3u8", backend.base + "/live/lajmeplus.m3u8")
                .contains(nextStarted(activity).getStringExtra("url")));

        grid.performItemClick(null, 2, 2);
        // Right after the third tap nothing has started yet; peekNextStartedActivity then waits
        // without consuming the intent.
        assertNull("the token is fetched off the UI thread", nextStarted(activity));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        String altv = nextStarted(activity).getStringExtra("url");
        // The token is a 36-character run of lowercase hex digits and dashes, appended as a query
        // parameter.
        assertTrue(altv, altv.matches(".*/live/altv\\.m3u8\\?token=[0-9a-f-]{36}"));
        // The stored agent ends up as the http.agent system property, which is process-wide and so
        // also seen by later tests.
        assertEquals("TokenAgent/2", System.getProperty("http.agent"));
    }

    @Test
    public void aFailedInterstitialIsRetriedOnce() throws InterruptedException {
        player("albtv");
        loaded(open("1", "Lajme")).performItemClick(null, 0, 0);
        // Ten seconds of looper time let any delayed ad retry run; three unit-id requests in all
        // are expected after this single tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(3, InterstitialAd.requestedUnitIds.size());
    }

    @Test
    public void noPlayerChosenOpensTheInAppPlayerWithTheChannelsAgentAndAHint() {
        // A stored "useragentve" is present, but the extra checked below is the channel's own
        // agent argument.
        settings().putString("useragentve", "AKTIVE").commit();
        CategoryItemActivity activity = open("1", "Lajme");
        // playChannel is called directly, which skips the grid and the network lookup of the link.
        activity.playChannel("link1", "http://127.0.0.1/a.m3u8", "Kanal", "ChannelAgent/1");
        Intent play = nextStarted(activity);
        assertEquals(TvPlay.class.getName(), play.getComponent().getClassName());
        assertEquals("ChannelAgent/1", play.getStringExtra("useragent"));
        assertEquals("Nese Doni Te Ndryshoni Player Shkoni Ne Settings", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mxPlayerGetsItsIntentOrTheInstallDialog() {
        player("mxplayer");
        settings().putString("useragentall", "AllAgent/1").commit();
        CategoryItemActivity activity = open("1", "Lajme");
        // With checkActivities on, starting an intent that no installed app handles throws, which
        // drives the screen into its install dialog and toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.playChannel("link1", "http://127.0.0.1/a.m3u8", "Kanal", "ChannelAgent/1");
        assertEquals("Mx Player", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle)).getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Mx Player Nuk eshte instaluar"));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        activity.playChannel("link1", "http://127.0.0.1/a.m3u8", "Kanal", "ChannelAgent/1");
        Intent mx = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("video/*", mx.getType());
        assertEquals("Kanal Live Ne AlbBox Tv", mx.getStringExtra("title"));
        // The headers array alternates name and value, with the agent taken from the stored
        // "useragentall".
        assertArrayEquals(new String[]{"User-Agent", "AllAgent/1", "Extra-Header", "911"}, mx.getStringArrayExtra("headers"));
    }

    @Test
    public void xmtvPlayerGetsItsIntentOrOffersTheStoreAndSettings() {
        player("xmtvplayer");
        CategoryItemActivity activity = open("1", "Lajme");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.playChannel("link1", "http://127.0.0.1/a.m3u8", "Kanal", "ChannelAgent/1");
        // The dialog is already showing, so turning the checks off here only lets its buttons'
        // intents start.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        AlertDialog missing = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Kujdes :)", shadowOf(missing).getTitle());
        // click idles the looper, since the dialog's button handlers run from posted messages.
        click(missing.getButton(BUTTON_POSITIVE));
        assertEquals("https://play.google.com/store/apps/details?id=co.wuffy.player", nextStarted(activity).getDataString());
        // The same dialog is still in use, so its neutral button opens AboutActivity, where the
        // player is chosen.
        click(missing.getButton(BUTTON_NEUTRAL));
        assertEquals(AboutActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        activity.playChannel("link1", "http://127.0.0.1/a.m3u8", "Kanal", "ChannelAgent/1");
        Intent xmtv = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("co.wuffy.player", xmtv.getComponent().getPackageName());
        // With no agent stored, the path ends in "user-agent=" followed by nothing.
        assertEquals("http://127.0.0.1/a.m3u8 user-agent=", xmtv.getStringExtra("path"));
    }

    @Test
    public void facebookButtonOpensTheAppPageOrTheWebPage() {
        CategoryItemActivity activity = open("1", "Lajme");
        // Without the page app installed, the button opens MainActivity.facebookUrl.
        activity.findViewById(R.id.fblikebutton).performClick();
        assertEquals(MainActivity.facebookUrl, nextStarted(activity).getDataString());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        // Once a package with that name is installed, the same button opens the app's page URI
        // built from MainActivity.facebookAppId.
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        activity.findViewById(R.id.fblikebutton).performClick();
        assertEquals("fb://page/" + MainActivity.facebookAppId, nextStarted(activity).getDataString());
    }

    @Test
    public void everyFifthLaunchOffersToRateTheApp() {
        // Starting from 3, the first open stores 4 and shows nothing, and the second stores 5,
        // where 5 % 5 == 0 shows the rating prompt.
        settings().putInt("launchcount", 3).commit();
        open("1", "Lajme");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        CategoryItemActivity fifth = open("1", "Lajme");
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE));
        // The positive button goes through MainActivity.openStorePage to the store's details URI
        // for net.albbox.
        assertEquals("market://details?id=net.albbox", nextStarted(fifth).getDataString());
    }
}
