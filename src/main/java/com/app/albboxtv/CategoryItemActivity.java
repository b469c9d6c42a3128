/*
 * Lists the channels of one category in a grid and plays the one the user taps. ChannelListTask
 * fetches JSON from AppConfig.categoryEndpoint plus AppConfig.categoryId, falls back once to the
 * backup endpoint, and fills items for populateGrid. A tap sets selectedItem and streamUrl;
 * channels that need a token first run UrlTextTask. If an interstitial is loaded, it is shown and
 * its onAdClosed plays the channel; otherwise playChannel runs at once and hands the url to the
 * player chosen in AboutActivity. The list is loaded in onCreate and again in onResume.
 */
package com.app.albboxtv;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import com.common.AppConfig;
import com.data.model.channel.ChannelItem;
import com.ui.adapter.ChannelGridAdapter;
import com.util.AlertHelper;
import com.util.NetworkUtils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.albbox.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryItemActivity extends AppCompatActivity {

    private ImageView fbLikeButton;

    /**
     * Set on every tap and read later by onAdClosed and UrlTextTask.onPostExecute, so it always
     * refers to the most recent tap.
     */
    ChannelItem selectedItem;
    List<ChannelItem> items;
    ChannelGridAdapter adapter;
    GridView gridView;
	private AdView adView;
    InterstitialAd interstitialAd;
    ProgressBar progressBar;
    String bannerId;
    /**
     * The url picked for the last tap; onAdClosed plays it after the interstitial is dismissed.
     */
    String streamUrl;
    String token;
    String popupId;
    /**
     * Built once in onCreate and reused for every interstitial load, the retry in the listener
     * included.
     */
    AdRequest keywordRequest;
    AlertHelper alertHelper = new AlertHelper();

    /**
     * A package counts as installed when PackageManager returns its info; NameNotFoundException
     * means it is absent.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Downloads a token from the URL stored under "albaniantv_tokendown" off the UI thread. When
     * it arrives, UrlTextTask.onPostExecute appends it to the selected channel's url and plays it;
     * on failure the token is null and the user gets a toast instead.
     */
    private void fetchToken(){
	SharedPreferences appPreferences = getSharedPreferences("DBSTOREKANALET", MODE_PRIVATE);
	
		UrlTextTask tokenTask = new UrlTextTask();
		// An unset endpoint gives an empty string, which URL rejects, so downloadText returns null
		// and onPostExecute shows the connection toast.
		String tokenendpoint = appPreferences.getString("albaniantv_tokendown", "");
        tokenTask.execute(new String[]{tokenendpoint});
	}
	
	public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
	
    /**
     * Picks the user agent, then launches the player stored under "server2_player". Empty or
     * "albtv" opens TvPlay, while "mxplayer" and "xmtvplayer" open external apps. Any other
     * value launches nothing. The checks are separate ifs, but a stored value matches at most one
     * of them.
     */
    public void playChannel(String channelDesc,String url, String title, String specUA){        
			SharedPreferences preferences = getSharedPreferences("server2_player", MODE_PRIVATE);
			SharedPreferences appPreferences = getSharedPreferences("DBSTOREKANALET", MODE_PRIVATE);
			String useragentForPlayer;
		// The per-channel user agent (channel_ref) is used only when "useragentve" equals
		// "aktive", ignoring case. Otherwise the global "useragentall" value is used, which is
		// empty if unset.
		if (appPreferences.getString("useragentve", "").toLowerCase().equals("aktive"))
			{ useragentForPlayer = specUA; }
		else
			{ useragentForPlayer = appPreferences.getString("useragentall",""); }
			Log.e("ALLDATA: ", "Description: "+channelDesc+"\n"+"ChannelUrl: "+url+"\n"+"ChannelName: "+title+"\n"+"specUA: "+specUA+"\n"+"useragentForPlayer: "+useragentForPlayer);

    // With no stored choice the built-in TvPlay activity is used, and a toast points the user to
    // the settings screen.
    if (preferences.getString("server2_player", "").isEmpty())
    {
    Intent intent = new Intent(CategoryItemActivity.this, TvPlay.class);
    intent.putExtra("url", url);
    intent.putExtra("channelname", title);
    intent.putExtra("useragent", useragentForPlayer);
    Toast.makeText(CategoryItemActivity.this,"Nese Doni Te Ndryshoni Player Shkoni Ne Settings" , Toast.LENGTH_LONG).show();
    startActivity(intent);
    }
    if (preferences.getString("server2_player", "").equals("albtv") )
    {
    Intent intent = new Intent(CategoryItemActivity.this, TvPlay.class);
    intent.putExtra("url", url);
    intent.putExtra("channelname", title);
    intent.putExtra("useragent", useragentForPlayer);
    startActivity(intent);
    }
	if (preferences.getString("server2_player", "").equals("mxplayer") )
    {		
        // For the first external player the url becomes the intent data with a video mime type,
        // and the user agent travels in a headers array of alternating names and values.
        Intent mxIntent = new Intent("android.intent.action.VIEW");
        Uri videouri = Uri.parse(url);
        mxIntent.putExtra("decode_mode", (byte) 2);
        mxIntent.setDataAndType(videouri, "video/*");
        mxIntent.putExtra("position", 0);
        mxIntent.putExtra("return_result",true);
        mxIntent.putExtra("video_zoom", 0);
        String[] headers        = new String[]{"User-Agent",useragentForPlayer,"Extra-Header","911"};
        mxIntent.putExtra("headers",headers);
		mxIntent.putExtra("title",title+" Live Ne AlbBox Tv");
        mxIntent.putExtra("secure_uri", true);
        try {
        // Setting both package and class means only that app can take the intent, so
        // ActivityNotFoundException is thrown when it is missing.
        mxIntent.setPackage("com.mxtech.videoplayer.ad");
        mxIntent.setClassName("com.mxtech.videoplayer.ad", "com.mxtech.videoplayer.ad.ActivityScreen");
        startActivityForResult(mxIntent, 0);

        } catch (ActivityNotFoundException e) {
		
		// The dialog with an install button appears only when the package is absent; the toast
		// below is shown in either case.
		if(!isPackageInstalled("com.mxtech.videoplayer.ad")){
            android.support.v7.app.AlertDialog.Builder dialogBuilder;
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this,android.R.style.Theme_Material_Light_Dialog);
                } else {
                    dialogBuilder = new android.support.v7.app.AlertDialog.Builder(this);
                }
                dialogBuilder.setTitle("Mx Player");
                dialogBuilder.setMessage("Mx Player Nuk eshte instaluar klikoni butonin me poshte per ta shkarkuar ose perdorni Player Tjeter");
                dialogBuilder.setPositiveButton("Instalo",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                Intent goToMarket = new Intent(
                                        Intent.ACTION_VIEW)
                                        .setData(Uri.parse("market://details?id=com.mxtech.videoplayer.ad"));
                                startActivity(goToMarket);
                            }
                        });
                dialogBuilder.setNegativeButton("Mbylle",new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                dialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
                dialogBuilder.show();
            } catch (ActivityNotFoundException e0) {
                e0.printStackTrace();
            }
        }
        Toast.makeText(getApplicationContext(),"Mx Player Nuk eshte instaluar klikoni butonin me poshte per ta shkarkuar ose perdorni Player Tjeter", Toast.LENGTH_LONG).show();
        }

    }
	if (preferences.getString("server2_player", "").equals("xmtvplayer") )
    {
        Log.e("urlvideo",url);
		Bundle wuffy = new Bundle();
		// The second external player gets the user agent appended to the path as " user-agent=..."
		// rather than sent as a header.
		wuffy.putString("path", url+" user-agent="+useragentForPlayer);			
		wuffy.putString("name", title+" Live Ne AlbBox Tv");
		wuffy.putBoolean("HiddenMode", true);
		wuffy.putBoolean("NoExitPrompt", true);
		wuffy.putBoolean("HideBufferLine", true);

    try{			
		Intent i = new Intent();
		i.setClassName("co.wuffy.player", "org.wuffy.videoplayer.WuffyPlayer");
		i.putExtras(wuffy);
		startActivityForResult(i, 100);

        }catch (ActivityNotFoundException e) {

		// When that package is missing, the dialog offers its store page or AboutActivity, where
		// another player can be chosen.
		if(!isPackageInstalled("co.wuffy.player")){
        try
        {		
			AlertDialog.Builder dialogBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                dialogBuilder = new AlertDialog.Builder(this,android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                 dialogBuilder = new AlertDialog.Builder(this);
            }
            dialogBuilder.setTitle("Kujdes :)");
            dialogBuilder.setCancelable(true);
            dialogBuilder.setIcon(R.drawable.ic_launcher);
            dialogBuilder.setMessage("Player Qe Zgjodhet Nuk Eshte i Instaluar Ju Lutem Provoni Player Tjeter Ose Instaloni Player Qe Zgjodhet :)");
			dialogBuilder.setPositiveButton("Instalo Tani",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                        DialogInterface dialog,
                            int which) {
				try {
					Intent goToMarket = new Intent(Intent.ACTION_VIEW)
						.setData(Uri.parse("https://play.google.com/store/apps/details?id=co.wuffy.player"));
					startActivity(goToMarket);
				}
                catch (Exception ed) {
					ed.printStackTrace();
					Intent goToMarket = new Intent(Intent.ACTION_VIEW)
                                .setData(Uri.parse("https://play.google.com/store/apps/details?id=co.wuffy.player"));
                    startActivity(goToMarket);
                }
			}
			});
			
			dialogBuilder.setNeutralButton("Ndrysho Player",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                        DialogInterface dialog,
                            int which) {
			
			// Opens the settings screen. The next tap reads the newly chosen player, since
			// playChannel reads the preference on every call.
			Intent intent = new Intent(CategoryItemActivity.this, AboutActivity.class);
            startActivity(intent);
			}
			});
			
            dialogBuilder.show();
        }
        catch (Exception ez)
        {
            ez.printStackTrace();
        } 
		}		
        }
    }
	}

    /**
     * A new Random on each call gives every tap an even chance of either link of a "link2"
     * channel.
     */
    public boolean randomBoolean(){
        Random rand = new Random();
        return rand.nextBoolean();
    }

     @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categoryitem_new);

        Toolbar toolbar = findViewById(R.id.toolbar);

        // The title, endpoint and id come from static AppConfig fields, which must be set before
        // this activity starts.
        toolbar.setTitle(AppConfig.categoryName);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        progressBar = findViewById(R.id.progressBar1);
        gridView = findViewById(R.id.lsv_latest);
        items = new ArrayList<ChannelItem>();
        
        SharedPreferences appPreferences = getSharedPreferences("DBSTOREKANALET", MODE_PRIVATE);

        // ad unit ids are stored encrypted
        try {
// Decrypts the stored ad unit ids with AppConfig.encryptionKey; if decryption fails, both ids stay
// null. The banner below uses the id stored as "bannerid" and the interstitial the one stored as
// "popupid".
org.a.a.d decoder=new org.a.a.d(AppConfig.encryptionKey,256);
popupId=decoder.b(appPreferences.getString("popupid", ""));
bannerId=decoder.b(appPreferences.getString("bannerid", ""));
        } catch (Exception e) {
        e.printStackTrace();
             }
// String.valueOf logs "null" when decryption failed and the id was never assigned.
Log.d("bannerid",String.valueOf(bannerId));
Log.d("popupid",String.valueOf(popupId));
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(bannerId);

	
	    fbLikeButton = findViewById(R.id.fblikebutton);
	    fbLikeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent facebookIntent = new Intent(Intent.ACTION_VIEW);
                facebookIntent.setData(Uri.parse(getFacebookUrl(getApplicationContext())));
                startActivity(facebookIntent);
            }
        });
        // The banner is added to the layout first, so that getLayoutParams returns RelativeLayout
        // params that can pin it to the bottom.
        final RelativeLayout layout = findViewById(R.id.relativeLayout);
        layout.addView(adView);
        RelativeLayout.LayoutParams adViewParams = (RelativeLayout.LayoutParams) adView
                .getLayoutParams();

        adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);

        adView.setLayoutParams(adViewParams);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errCode) {
                // A banner that fails to load hides the whole relativeLayout container it sits in.
                layout.setVisibility(View.GONE);
            }
        });

         AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        // When runLaunchHelper equals 1, LaunchHelper runs each time this activity is created.
        if (AppConfig.runLaunchHelper ==1){ LaunchHelper.run(this);}

        // Without network no fetch starts here and the grid keeps its current items.
        if (NetworkUtils.isNetworkAvailable(this)) {
            new ChannelListTask().execute(AppConfig.categoryEndpoint + AppConfig.categoryId);
        }
        interstitialAd = new InterstitialAd(this);
		
        interstitialAd.setAdUnitId(popupId);

    // One request with fixed keywords, marked neither family-designed nor child-directed, serves
    // every interstitial load.
    keywordRequest = new AdRequest.Builder()
                .addKeyword("mesothelioma lawyer directory")
                .addKeyword("lawyer")
                .addKeyword("host")
                .addKeyword("sport")
                .addKeyword("premium channels")
                .addKeyword("Hosting")
                .addKeyword("Claim")
                .addKeyword("Trading")
                .addKeyword("security")
                .addKeyword("bitcoin")
                .addKeyword("cryptocurrency")
                .addKeyword("car")
                .addKeyword("gas")
                .addKeyword("electricity")
                .addKeyword("mortage")
                .addKeyword("loans")
                .addKeyword("donate")
                .addKeyword("credit")
                .addKeyword("conference")
                .addKeyword("degree")
                .addKeyword("Attorney")
                .addKeyword("software")
                .addKeyword("rehab")
                .addKeyword("transfer")
                .addKeyword("classes")
                .addKeyword("cord blood")
                .addKeyword("recovery")
                .addKeyword("seo")
                .addKeyword("marketing")
                .setIsDesignedForFamilies(false)
                .tagForChildDirectedTreatment(false)
                .build();
        interstitialAd.setAdListener(new AdListener() {
            // The counter belongs to this listener and is never reset by a success, so only the
            // first failure in the activity's life triggers the retry.
            int failedLoads;

            @Override
            public void onAdFailedToLoad(int errCode) {

                // A failed load is retried once with the same request; later loads come with the
                // next channel tap.
                if (failedLoads++ == 0) {
                    interstitialAd.loadAd(keywordRequest);
                }

            }

            @Override
            public void onAdLoaded() {
            }
			
			@Override public void onAdClosed() {
                        // This is where playback happens for taps that showed an ad. It uses
                        // whatever selectedItem and streamUrl hold at close time.
                        playChannel(selectedItem.getChannelDesc(),streamUrl,selectedItem.getChannelTitle(),selectedItem.getChannelRef());
                        }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selected Channel
                selectedItem = items.get(position);
                // channel_desc, compared in lower case, chooses the url: "link2" picks
                // channel_link or channel_url at random, "altv" needs a token first, and anything
                // else uses channel_url.
                if (selectedItem.getChannelDesc().toLowerCase().equals("link2")){
                    if(randomBoolean()){
                        streamUrl=selectedItem.getChannelLink(); // Link 1
                    }else{
                        streamUrl=selectedItem.getChannelUrl(); // Link 2
                    }
                } else if (selectedItem.getChannelDesc().toLowerCase().equals("altv")){
                   	// The token is fetched off the UI thread; UrlTextTask.onPostExecute plays the
                   	// channel once it arrives.
                   	fetchToken();
					return;
                }
				else{
                        streamUrl=selectedItem.getChannelUrl(); // Link 2
                    }
                //Interstetial Ads Logic//
				if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
						interstitialAd.loadAd(keywordRequest);
                // Play Channel
                playChannel(selectedItem.getChannelDesc(),streamUrl,selectedItem.getChannelTitle(),selectedItem.getChannelRef());
                }
				// Another load is requested after every non-token tap, whichever branch ran above.
				interstitialAd.loadAd(keywordRequest);
            }
        });
    }

	/**
	 * Downloads a URL as text, the token that onPostExecute plays the selected channel with. As a
	 * raw AsyncTask its parameters arrive as Object[] and are cast to String[].
	 */
	public class UrlTextTask extends AsyncTask {

        /**
         * Field initializers run when the task is constructed, which happens in fetchToken on the
         * UI thread, so the user agent is read before the download starts.
         */
        SharedPreferences appPreferences = CategoryItemActivity.this.getSharedPreferences("DBSTOREKANALET", MODE_PRIVATE);
		String useragent = appPreferences.getString("albaniantv_useragent", "");

		protected String downloadText(String... urls) {
			HttpURLConnection urlConnection = null;
			try {
				String response = "";
                // http.agent is a process-wide system property, so this user agent also applies to
                // HttpURLConnection requests opened later anywhere in the app.
                System.setProperty("http.agent", useragent);

				urlConnection = (HttpURLConnection) new URL(
						urls[0]).openConnection();
				InputStream in = urlConnection.getInputStream();

				InputStreamReader reader = new InputStreamReader(in);
				int data;
				// Reads one char at a time with the default charset. Any exception, HTTP errors
				// included, returns null.
				while ((data = reader.read()) != -1) {
					char current = (char) data;
					response += current;
				}
				reader.close();

				// The whole body becomes the token, including any trailing newline or spaces.
				return response;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			} finally {
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
		}

		@Override
		protected Object doInBackground(Object[] params) {

			// The cast succeeds because fetchToken passes a String[] to execute.
			return downloadText((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			token = (String) result;
			// the token itself is not written to the log
			Log.i("TOKENAlbacast", token != null ? "token received" : "no token");
			// A null token stops here, so neither playback nor an ad follows a failed download.
			if (token == null) {
				showToast(getString(R.string.conn_msg4));
				return;
			}
			// The token is appended to channel_url with no separator: a channel_url of "A" and a
			// token of "B" give "AB".
			streamUrl = selectedItem.getChannelUrl() + token; // Link AlbaniaTV
			// Same ad-or-play logic as a normal tap: a loaded ad defers playback to onAdClosed,
			// otherwise the channel plays now.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			} else {
				interstitialAd.loadAd(keywordRequest);
				playChannel(selectedItem.getChannelDesc(), streamUrl, selectedItem.getChannelTitle(), selectedItem.getChannelRef());
			}
			// A further load follows every token play, whichever branch ran.
			interstitialAd.loadAd(keywordRequest);
		}
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
		// onResume also runs right after onCreate, so the first display starts two list fetches.
		if (NetworkUtils.isNetworkAvailable(this)) { // Start Load Channels
          new ChannelListTask().execute(AppConfig.categoryEndpoint + AppConfig.categoryId);
         }
    }

    private class ChannelListTask extends AsyncTask<String, String, String> {

        /**
         * Kept so onPostExecute can tell a failure of the primary endpoint from a failure of the
         * backup.
         */
        String url;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(String... aurl) {
            url = aurl[0];
            // Runs off the UI thread; the returned string, possibly null or empty, is handed to
            // onPostExecute on the UI thread.
            return NetworkUtils.getJsonFromUrl(aurl[0]);
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            progressBar.setVisibility(View.INVISIBLE);
            // The grid is shown before items are cleared and refilled; populateGrid then sets a
            // fresh adapter.
            gridView.setVisibility(View.VISIBLE);

            // Clear items
            items.clear();

            // A null or empty result tries the backup endpoint once when the network is up.
            // Otherwise, or when the backup fails too, the user gets a toast and an alert.
            if (result == null || result.length() == 0) {

                // The startsWith check keeps a failed backup fetch from starting another backup,
                // so at most one fallback runs per failure.
                if (NetworkUtils.isNetworkAvailable(CategoryItemActivity.this) && !url.startsWith(AppConfig.backupCategoryEndpoint)) {
                    // Start Backup Category
                    new ChannelListTask().execute(AppConfig.backupCategoryEndpoint + AppConfig.categoryId);
                }
                // None
                else {
                    // Alert no connectivity
                    showToast(getString(R.string.conn_msg3));
                    // Reached when the network is down or when the backup endpoint also returned
                    // nothing.
                    alertHelper.showAlertDialog(CategoryItemActivity.this, getString(R.string.conn_msg4), getString(R.string.conn_msg2), false);
                }
                return;
            }

            // Parsing json
            try {
                // Expects a top-level "albboxtv" array. Each element needs all seven keys, and id
                // must be an int.
                JSONObject obj = new JSONObject(result);

                // Populate channel list
                JSONArray channels = obj.getJSONArray("albboxtv");
                for (int i = 0; i < channels.length(); i++) {
                    JSONObject channelObj = channels.getJSONObject(i);
                    ChannelItem channelItem = new ChannelItem();
                    channelItem.setId(channelObj.getInt("id"));
                    channelItem.setChannelTitle(channelObj.getString("channel_title"));
                    channelItem.setChannelUrl(channelObj.getString("channel_url"));
                    channelItem.setChannelDesc(channelObj.getString("channel_desc"));
                    channelItem.setChannelThumbnail(channelObj.getString("channel_thumbnail"));
                    channelItem.setChannelLink(channelObj.getString("channel_link"));
                    channelItem.setChannelRef(channelObj.getString("channel_ref"));
					
                    // Add to array
                    items.add(channelItem);
                }

            } catch (JSONException e) {
                // A JSON error stops parsing at the bad element. Channels parsed before it stay in
                // items and are still shown.
                e.printStackTrace();
            }
            // Populate grid view
            populateGrid();
        }
    }
	 public void populateGrid() {
        // A new adapter is built on every load over the same items list, which ChannelListTask
        // clears and refills in place.
        adapter = new ChannelGridAdapter(this, R.layout.list_row_new_kanalet, items);
        gridView.setAdapter(adapter);
    }
	
    public String getFacebookUrl(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String facebookUrl;
        String facebookEmbedId = MainActivity.facebookAppId;
        try {
            int versionCode = packageManager.getPackageInfo("com.facebook.katana", 0).versionCode;
            // Both branches build the same link, so the installed version code does not change the
            // result.
            if (versionCode >= 3002850) { //newer versions of fb app
                facebookUrl = "fb://page/" + facebookEmbedId;
            } else { //older versions of fb app
                facebookUrl = "fb://page/" + facebookEmbedId;
            }
        } catch (PackageManager.NameNotFoundException e) {
            facebookUrl = MainActivity.facebookUrl;
        }
        return facebookUrl;
    }
}
