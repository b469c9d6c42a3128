/*
 * Robolectric tests of the about/settings screen. They check that MainActivity's about menu item
 * opens it, that it shows the stored "aboutpg" text or a default, and that each radio button
 * writes its player name to the "server2_player" preferences at once. They also check that the
 * save button and Home finish the screen.
 */
package com.app.albboxtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.widget.RadioGroup;
import android.widget.TextView;

import net.albbox.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AboutActivityTest extends BackendTestBase {

    @Test
    public void menuItemAboutOpensSettings() {
        // setup drives the activity through create, start and resume, so its options menu exists
        // before the click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.about);
        assertEquals(AboutActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void showsTheStoredTextAndPlayerAndSavesEachChange() {
        // The player choice lives in its own preferences file, whose only key has the same name as
        // the file.
        SharedPreferences player = RuntimeEnvironment.getApplication().getSharedPreferences("server2_player", 0);
        // commit writes synchronously, so the values are in place before the activity reads them
        // in onCreate.
        settings().putString("aboutpg", "Rreth nesh").commit();
        player.edit().putString("server2_player", "mxplayer").commit();
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        assertEquals("Rreth nesh", ((TextView) about.findViewById(R.id.abouttxt)).getText().toString());
        RadioGroup group = (RadioGroup) about.findViewById(R.id.server2_group);
        // The stored "mxplayer" maps to the server2_player_mx button, which shows that the screen
        // checks the saved choice on start.
        assertEquals(R.id.server2_player_mx, group.getCheckedRadioButtonId());
        about.findViewById(R.id.server2_player_xmtv2).performClick();
        // Each click saves on its own, with no save button in between: xmtv2 writes "xmtvplayer"
        // and albtv writes "albtv".
        assertEquals("xmtvplayer", player.getString("server2_player", ""));
        about.findViewById(R.id.server2_player_albtv).performClick();
        assertEquals("albtv", player.getString("server2_player", ""));
        about.findViewById(R.id.server2_player_mx).performClick();
        assertEquals("mxplayer", player.getString("server2_player", ""));

        // The player was already saved by the clicks; the save button shows its toast and finishes
        // the screen.
        about.findViewById(R.id.ruajconfig).performClick();
        assertEquals("Konfigurimi u Ruajt!", ShadowToast.getTextOfLatestToast());
        assertTrue(about.isFinishing());
    }

    @Test
    public void defaultTextNoPlayerCheckedAndHomeUpReturns() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        // With no "aboutpg" stored, the screen falls back to the built-in developer line.
        assertEquals("Developed By Alex Sample ( alexsample.example )",
                ((TextView) about.findViewById(R.id.abouttxt)).getText().toString());
        // -1 is RadioGroup's value for no checked button, so an unset player leaves all three
        // unchecked.
        assertEquals(-1, ((RadioGroup) about.findViewById(R.id.server2_group)).getCheckedRadioButtonId());
        // The Home/up item finishes the screen instead of starting a new one.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
