/*
 * Plays a stream full screen, taking the URL and a User-Agent header from the launching intent's
 * "url" and "useragent" extras. A spinner and caption stay visible until the player is prepared,
 * and playback starts from the prepared callback. The first successful prepare on the device also
 * shows a one-time notice recorded in the "playerinfo" preferences, while any player error shows a
 * toast and closes the screen.
 */
package com.app.albboxtv;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.common.AppConfig;

import java.util.Collections;

import net.albbox.R;

public class TvPlay extends Activity {
    VideoView videoView;
    ProgressBar progressBar;
    TextView statusText;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, which the framework enforces.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.tvplay);
        videoView = findViewById(R.id.videoView);
        progressBar = findViewById(R.id.progressBar);
        statusText = findViewById(R.id.statusText);
        String url = getIntent().getStringExtra("url");
        statusText.setText(AppConfig.loadingCaption + "\n\nPo Ngarkohet...");
        // Exceptions from parsing or setting the source are caught here, so onCreate still goes on
        // to register the listeners.
        try {
            MediaController mediaController = new MediaController(this);
            mediaController.setAnchorView(videoView);
            Uri video = Uri.parse(url);
            videoView.setMediaController(mediaController);
            // The header map carries the "useragent" extra as given, and singletonMap accepts a
            // null value when that extra is absent.
            videoView.setVideoURI(video, Collections.singletonMap("User-Agent", getIntent().getStringExtra("useragent")));

        } catch (Exception e) {
            Log.e("Error", e.getMessage());
            e.printStackTrace();
        }
        videoView.requestFocus();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override public void onPrepared(MediaPlayer mediaPlayer) {
                progressBar.setVisibility(View.GONE);
                statusText.setVisibility(View.GONE);
                // The flag defaults to false and is written as true right after the notice is
                // shown, so the notice appears once per install until app data is cleared.
                SharedPreferences appPreferences = getSharedPreferences("playerinfo", MODE_PRIVATE);
                boolean playerinfo = appPreferences.getBoolean("playerinfo", false);
                if(!playerinfo) {
                    android.app.AlertDialog.Builder alertDialog;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        alertDialog = new android.app.AlertDialog.Builder(TvPlay.this, android.R.style.Theme_Material_Light_Dialog_Alert);
                    } else {
                        alertDialog = new android.app.AlertDialog.Builder(TvPlay.this);
                    }
                    alertDialog.setTitle("KUJDES!!!!");
                    alertDialog.setCancelable(false);
                    alertDialog.setIcon(R.drawable.ic_launcher);
                    alertDialog.setMessage("Ne Qofte Se Kanali Nuk Ka Figure Por Ka Ze Ju Lutem PERDORNI XMTV Player Pasi Paisja Juaj Nuk e Suporton Kete Kanal");
                    alertDialog.setPositiveButton("Mbylle", new android.content.DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    alertDialog.show();

                    SharedPreferences.Editor e = appPreferences.edit();
                    e.putBoolean("playerinfo", true);
                    e.apply();
                }
                // Playback starts at once, whether or not the notice is still open.
                videoView.start();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                // Every error ends the activity after the toast, so the user is returned to the
                // previous screen.
                Toast.makeText(TvPlay.this, "Kanali Per Momentin Nuk Punon Ose Provoni MX Player", Toast.LENGTH_SHORT).show();
                finish();

                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes immediately and is consumed, so unlike MainActivity no confirmation is
        // asked.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
