/*
 * Settings screen that shows a stored about text and lets the user choose which player plays
 * channels. The text comes from the "aboutpg" entry of the "DBSTOREKANALET" preferences. The radio
 * group is preset from the "server2_player" entry of the preferences file with the same name. Each
 * change writes the chosen key ("albtv", "mxplayer" or "xmtvplayer") back at once, and
 * CategoryItemActivity.playChannel reads that key. The save button shows a toast and goes back; it
 * stores nothing itself.
 */
package com.app.albboxtv;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import net.albbox.R;

public class AboutActivity extends AppCompatActivity {


    TextView aboutText;
    private Button saveButton;

    private RadioButton  mxRadio;
    private RadioButton  xmtvRadio;
    private RadioButton  albtvRadio;
    private RadioGroup serverGroup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Settings");
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // A fixed text is shown when "aboutpg" has never been stored.
        SharedPreferences appPreferences = getSharedPreferences("DBSTOREKANALET", MODE_PRIVATE);
        String abouttext = appPreferences.getString("aboutpg","Developed By Alex Sample ( alexsample.example )" );
        aboutText = findViewById(R.id.abouttxt);

        // The button commits nothing, because every choice is already saved by the radio listener
        // below when it is made.
        saveButton = findViewById(R.id.ruajconfig);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(AboutActivity.this,"Konfigurimi u Ruajt!" , Toast.LENGTH_LONG).show();
                onBackPressed();
            }
        });

        aboutText.setText(abouttext);

        // One editor is created here and reused by every radio change; the editor and the reader
        // below point at the same preferences file.
        SharedPreferences.Editor playerEditor = getSharedPreferences("server2_player",MODE_PRIVATE).edit();
        final SharedPreferences preferences = getSharedPreferences("server2_player", MODE_PRIVATE);
        // radio
        serverGroup = findViewById(R.id.server2_group);
        albtvRadio = findViewById(R.id.server2_player_albtv);
        mxRadio = findViewById(R.id.server2_player_mx);
        xmtvRadio = findViewById(R.id.server2_player_xmtv2);

        // Only one of these three checks can match a stored value. With nothing stored, no button
        // is checked, and playChannel treats that as the built-in player.
        if (preferences.getString("server2_player", "").equals("albtv") ) {
            albtvRadio.setChecked(true);
        }
        if (preferences.getString("server2_player", "").equals("mxplayer") ) {
            mxRadio.setChecked(true);
        }
        if (preferences.getString("server2_player", "").equals("xmtvplayer") ) {
            xmtvRadio.setChecked(true);
        }
        serverGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup rg, int checkedId) {
                if(checkedId == R.id.server2_player_albtv) {
                    playerEditor.putString("server2_player", "albtv");
                } else if(checkedId == R.id.server2_player_mx) {
                    playerEditor.putString("server2_player", "mxplayer");
                } else if(checkedId == R.id.server2_player_xmtv2) {
                    playerEditor.putString("server2_player", "xmtvplayer");
                } else {
                    // Any id outside the three known buttons, such as the -1 a cleared RadioGroup
                    // reports, writes nothing.
                    return;
                }
                // commit writes synchronously, so the choice is on disk before the user can leave
                // and tap a channel.
                playerEditor.commit();

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow behaves like the back button; other items go to the default
        // handling.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
