/*
 * Opens TvPlay with the url, channel name and user agent extras that playChannel passes, then
 * checks the loading caption, the stream and header handed to VideoView, the first-play warning,
 * and how an error or back ends the player. No media plays under Robolectric, so the VideoView's
 * prepared and error listeners are taken from its shadow and fired by hand.
 */
package com.app.albboxtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.common.AppConfig;

import java.util.Map;

import net.albbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TvPlayTest {

    private static final String URL = "http://127.0.0.1/live/a.m3u8";

    /** Opens the player as playChannel does. */
    private static TvPlay open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvPlay.class)
                .putExtra("url", URL).putExtra("channelname", "Kanal").putExtra("useragent", "Agent/1");
        return Robolectric.buildActivity(TvPlay.class, intent).setup().get();
    }

    @Test
    public void playsTheUrlWithItsUserAgentAndWarnsTheFirstTimeOnly() {
        TvPlay player = open();
        TextView status = (TextView) player.findViewById(R.id.statusText);
        assertEquals(AppConfig.loadingCaption + "\n\nPo Ngarkohet...", status.getText().toString());
        VideoView video = (VideoView) player.findViewById(R.id.videoView);
        // mUri and mHeaders are private VideoView fields, read by reflection because VideoView
        // exposes no getter for what setVideoURI received.
        assertEquals(Uri.parse(URL), ReflectionHelpers.getField(video, "mUri"));
        assertEquals("Agent/1", ((Map<?, ?>) ReflectionHelpers.getField(video, "mHeaders")).get("User-Agent"));

        // A null player is passed, which the prepared listener must tolerate.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, player.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, status.getVisibility());
        assertEquals("KUJDES!!!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        ShadowAlertDialog.reset();
        // The second player is a new activity, so the missing warning shows the first play is
        // remembered beyond one instance.
        VideoView again = (VideoView) open().findViewById(R.id.videoView);
        shadowOf(again).getOnPreparedListener().onPrepared(null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(ShadowVideoView.START, shadowOf(again).getCurrentVideoState());
    }

    @Test
    public void anErrorOrBackClosesThePlayer() {
        TvPlay player = open();
        // What 1 is MediaPlayer.MEDIA_ERROR_UNKNOWN and extra 0; any error is expected to toast
        // and finish the player.
        shadowOf((VideoView) player.findViewById(R.id.videoView)).getOnErrorListener().onError(null, 1, 0);
        assertEquals("Kanali Per Momentin Nuk Punon Ose Provoni MX Player", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());

        TvPlay other = open();
        // Back is expected to finish at once, with no confirm dialog as MainActivity has.
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());
    }
}
