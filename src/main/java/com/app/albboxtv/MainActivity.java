/*
 * Hosts the app's main screen: a two-tab pager of category and film fragments under a toolbar, a
 * bottom banner ad, and a chain of gate dialogs driven by values in the "DBSTOREKANALET"
 * preferences. onCreate first calls updateAdCounter, so the "popupid" and "bannerid" values it
 * reads next already reflect this launch's ad-id choice. It then builds the pager, places the
 * banner, starts OneSignal and runs the status, permission, piracy, country and ad-blocker checks,
 * and several of their dialog buttons end the activity. Interstitial or secondary ads are only
 * requested while a network is connected, and the back key is intercepted to ask for confirmation
 * or offer the store page.
 */
package com.app.albboxtv;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.AppConfig;
import com.github.javiersantos.adblockeradvise.AdBlockerAdvise;
import com.github.javiersantos.piracychecker.PiracyChecker;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerCallback;
import com.github.javiersantos.piracychecker.enums.PiracyCheckerError;
import com.github.javiersantos.piracychecker.enums.PirateApp;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.onesignal.OneSignal;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.albbox.R;
import org.a.a.d;

public class MainActivity extends AppCompatActivity {

    Toolbar toolbar;
    /**
     * Ad unit ids set in onCreate from the stored "bannerid" and "popupid" after they pass through
     * d; both stay null when that step throws.
     */
    String bannerId;
    String popupId;
    private InterstitialAd interstitialAd;
    private AdView adView;
    public static String facebookUrl = "https://www.facebook.com/sampleapp";
    public static String facebookAppId = "YOUR_FACEBOOK_APP_ID";

    // With the stored probability only counts the launch; otherwise copies the alternate ad ids into the active slots.
    public static void updateAdCounter(Context context) {
        // All ad settings live in the private "DBSTOREKANALET" file, and missing keys read as
        // empty strings, so on a fresh install neither branch below matches and nothing is
        // written.
        final SharedPreferences appPreferences = context.getSharedPreferences("DBSTOREKANALET", Context.MODE_PRIVATE);
        final String function = appPreferences.getString("maktivefunction", "");
        final String popupId = appPreferences.getString("maktivepo", "");
        final String bannerId = appPreferences.getString("maktiveban", "");
        String bannerIdMesec = appPreferences.getString("maktivebnnsec", "");
        final String aktive = appPreferences.getString("maktive", "");
        // Compared against nextFloat, which returns values from 0 inclusive to 1 exclusive. With
        // the default of 0, the counting branch runs only on a draw of exactly 0, so nearly every
        // call takes a copying path.
        final float onePerc = appPreferences.getFloat("float", 0);
        Random rand = new Random();

        SharedPreferences.Editor e;
        if (function.equals("a")) {
            long adscount = appPreferences.getLong("adscount", 0);
            e = appPreferences.edit();
            float f = rand.nextFloat();
            // Example with onePerc 0.3: a draw of 0.12 raises adscount from 2 to 3 and returns
            // with the active ids untouched, while a draw of 0.8 falls to the branches below.
            if (f <= onePerc) {
                e.putLong("adscount", adscount + 1);
                e.apply();

                Log.e("Random", "ANTMI GENR: " + f);
                Log.e("Random", "ANR : " + adscount);
                return;
            } else if(adscount > 3) {
                e.putString("popupid", popupId);
                e.putString("bannerid", bannerId);
                e.putString("banneridmesec", bannerIdMesec);
                e.remove("adscount");
                e.apply();
                Log.e("Random", "ARES");
                return;
            } else {
                Log.e("Random", "AIM GNR: " + f);
            }
        } else if (aktive.equals("a")) {
            e = appPreferences.edit();
            Log.e("Random", "AIM");
        } else {
            return;
        }
        // Shared tail for the two fall-through cases; the early returns above skip it, leaving the
        // active ids as they were.
        e.putString("popupid", popupId);
        e.putString("bannerid", bannerId);
        e.putString("banneridmesec", bannerIdMesec);
        e.apply();
    }

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private int[] tabIcons = {
            R.drawable.ic_launcher,
            R.drawable.filmatabic
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.actionbarName));
        setSupportActionBar(toolbar);

        // Must run before the "popupid" and "bannerid" reads below; otherwise this launch would
        // use the ids written by the previous one.
        updateAdCounter(this);
        SharedPreferences appPreferences = getSharedPreferences("DBSTOREKANALET", MODE_PRIVATE);
        final String appStatus = appPreferences.getString("appstatus", "");
        String appStatusTitle = appPreferences.getString("appstatustitle", "");
        String appStatusMessage = appPreferences.getString("appstatusmesazh", "");
        String appStatusButton = appPreferences.getString("appstatusbuton", "");
        String appStatusContactButton = appPreferences.getString("appstatusbutonkontakto", "");
        final String appStatusButtonUrl = appPreferences.getString("appstatusbutonurl", "");
        final String appStatusOneButton= appPreferences.getString("appstatusonebutton", "");
        String bannerMesec = appPreferences.getString("bannermesec", "");
        String adsmesec = appPreferences.getString("adsmesec", "");
        String adBlock = appPreferences.getString("adblock", "");
        String country = appPreferences.getString("country", "");
        String bllokoshtetet = appPreferences.getString("bllokoshtetet", "");
        String bllokoshtetettitulli = appPreferences.getString("bllokoshtetettitulli", "");
        String bllokoshtetetmesazhi = appPreferences.getString("bllokoshtetetmesazhi", "");
        String bllokoshtetetbutoni = appPreferences.getString("bllokoshtetetbutoni", "");

        // If building d or either call throws, the exception is only printed, and any field not
        // yet assigned stays null and is still passed to setAdUnitId later.
        try {
            d decoder = new d(AppConfig.encryptionKey, 256);
            this.popupId = decoder.b(appPreferences.getString("popupid", ""));
            this.bannerId = decoder.b(appPreferences.getString("bannerid", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The pager needs its adapter before setupWithViewPager so that the tabs are created from
        // its page titles, and setupTabIcons needs those tabs to exist.
        this.viewPager = this.findViewById(R.id.pager);
        this.setupViewPager(this.viewPager);

        this.tabLayout = this.findViewById(R.id.tabs);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.setupTabIcons();

        // The banner is created in code and added to the root RelativeLayout. The cast of
        // getLayoutParams relies on addView having given it RelativeLayout params.
        this.adView = new AdView(this);
        this.adView.setAdSize(AdSize.SMART_BANNER);
        this.adView.setAdUnitId(bannerId);

        final RelativeLayout layout = findViewById(R.id.relativeLayout);
        layout.addView(adView);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adView.getLayoutParams();
        // Pins the banner to the bottom edge of the layout.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adView.setLayoutParams(params);

        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        OneSignal
                .startInit(this)
                .autoPromptLocation(true)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .init();

        // Status gate: when "appstatus" equals "joaktive", a dialog that an outside touch cannot
        // dismiss is shown, and its first button closes the activity.
        if(appStatus.equals("joaktive")) {
            NiftyDialogBuilder statusDialog = NiftyDialogBuilder.getInstance(MainActivity.this);
            statusDialog
                    .withTitle(appStatusTitle)
                    .withMessage(appStatusMessage)
                    .withTitleColor("#FFFFFF")
                    .withDividerColor("#11000000")
                    .withMessageColor("#FFFFFFFF")
                    .withDialogColor("#FFE74C3C")
                    .withDuration(700)
                    .withEffect(Effectstype.RotateBottom)
                    .withButton1Text(appStatusButton)
                    .isCancelableOnTouchOutside(false)
                    .setButton1Click(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });

            // The second button is added only when "appstatusonebutton" equals "aktive". It opens
            // the stored URL and then finishes, even when no app could handle the link.
            if (appStatusOneButton.equals("aktive")) {
                statusDialog.withButton2Text(appStatusContactButton);
                statusDialog.setButton2Click(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(appStatusButtonUrl));
                                try {
                                    startActivity(i);
                                } catch (ActivityNotFoundException e) {
                                    e.printStackTrace();
                                }
                                finish();
                            }
                        });
            }
            statusDialog.show();
        }

        // Both results are ignored, so a denied storage permission does not stop the rest of
        // onCreate.
        PermissionListener permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

            }

            @Override
            public void onPermissionDenied(ArrayList<String> arrayList) {

            }
        };

        TedPermission.with(this)
                .setPermissionListener(permissionlistener)
                .setDeniedMessage("Garantoni Lejen Pasi Sherben Vetem Per Te Shfaqur Iconat e Kategorive/Kanaleve")
                .setPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .check();

        // key3 is produced from two AppConfig values through d and handed to the PiracyChecker
        // chain below.
        String key = AppConfig.creditsText;
        String toDec3 = AppConfig.encodedDigest;
        d t3 = new d(key);
        String key3 = t3.b(toDec3);

        new PiracyChecker(this)
                .a(key3)
                .a()
                .callback(new PiracyCheckerCallback() {

                    // Builds a dialog that an outside touch cannot dismiss. Its contact button
                    // opens a messaging link and its close button ends the activity, so both
                    // buttons finish MainActivity.
                    @Override public void a(PiracyCheckerError piracyCheckerError, PirateApp pirateApp) {

                        NiftyDialogBuilder modifiedDialog = NiftyDialogBuilder.getInstance(MainActivity.this);
                        modifiedDialog
                                .withTitle((CharSequence) (getString(R.string.app_name) + " eshte Modifikuar"))
                                .withMessage((CharSequence) ("Ky App Eshte Modifikuar\n\n" +

                                        "Kjo Siguri Dhe Ky App Eshte Krijuar Nga Filan Fisteku" +
                                        "\n\n" +

                                        "Nese Doni Te Shtoni Kete Siguri Ne App-ne Tuaj Ose Ndonje Funksion Tjeter, Te Keni " +
                                        "App-ne Tuaj Me Kontaktoni Ne Butonat Me Poshte"))
                                .withTitleColor("#e0003b")
                                .withDividerColor("#e00091")
                                .withMessageColor("#FFFFFFFF")
                                .withDialogColor("#230b5b")
                                .withDuration(700)
                                .withEffect(Effectstype.RotateBottom)
                                .withButton1Text((CharSequence) "Me Kontakto")
                                .isCancelableOnTouchOutside(false)
                                .setButton1Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        String url = "https://m.me/sample.developer";
                                        Intent i = new Intent(Intent.ACTION_VIEW);
                                        i.setData(Uri.parse(url));
                                        startActivity(i);
                                        finish();
                                    }
                                });

                        modifiedDialog.withButton2Text((CharSequence) "Mbylle");
                        modifiedDialog.setButton2Click(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {

                                        finish();
                                    }
                                });
                        modifiedDialog.show();

                    }

                    // The other two callbacks take no action.
                    @Override public void a(PiracyCheckerError piracyCheckerError) {
                    }

                    @Override public void a() {

                    }
                })
                .b();

        // Region gate: the flag and the stored country are both lowercased, so "Aktive" or
        // "ALBANIA" also match. The dialog cannot be cancelled, and its only button finishes the
        // activity.
        if (bllokoshtetet.toLowerCase().equals("aktive")) {

            if (country.toLowerCase().equals("albania") || country.toLowerCase().equals("kosovo") || country.toLowerCase().equals("kosova")) {
                android.app.AlertDialog.Builder alertDialog;
                // The Material alert theme is used only on API 21 and up, where it exists; older
                // devices get the default dialog theme.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new android.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    alertDialog = new android.app.AlertDialog.Builder(this);
                }
                alertDialog.setTitle(bllokoshtetettitulli);
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.ic_launcher);
                alertDialog.setMessage(bllokoshtetetmesazhi);
                alertDialog.setPositiveButton(bllokoshtetetbutoni, new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                alertDialog.show();
            }
        }

        // Ad-blocker gate, compared case-sensitively, unlike the region flag. Its text is fixed in
        // code rather than read from preferences, and its only button finishes the activity.
        if (adBlock.equals("aktive")) {
            if (AdBlockerAdvise.isAdBlockerActivated()) {
                android.app.AlertDialog.Builder alertDialog;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    alertDialog = new android.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
                } else {
                    alertDialog = new android.app.AlertDialog.Builder(this);
                }
                alertDialog.setTitle("Kujdes!");
                alertDialog.setCancelable(false);
                alertDialog.setIcon(R.drawable.ic_launcher);
                alertDialog.setMessage("Çkemi.\n" +
                        "Ju Keni Aktive Nje Bllokues Reklamash :( \n\n Ju Lutem Caktivizojeni Pasi Reklamat Jane Ato Qe Mbajne "
                        + getResources().getString(R.string.app_name) + " Aktive" +
                        " \n\n" +
                        "Ju Lutem Caktivizoni Bllokuesin e Reklamave Dhe Hapni Serisht "
                        + getResources().getString(R.string.app_name) + "\n");
                alertDialog.setPositiveButton("Faleminderit", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                alertDialog.show();
            }
        }

        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // keeps the ad requests below from running offline.
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // When "adsmesec" equals "aktive", the interstitial is skipped entirely, and
            // SecondaryAds loads only if "bannermesec" is also "aktive". Any other value loads an
            // interstitial with popupId.
            if (adsmesec.equals("aktive")) {
                if (bannerMesec.equals("aktive")) {
                    SecondaryAds.load(this);
                }
            }else {
                this.interstitialAd = new InterstitialAd(this);
                this.interstitialAd.setAdUnitId(this.popupId);
                this.interstitialAd.loadAd(new AdRequest.Builder().build());
                // The interstitial is shown as soon as it finishes loading rather than being held
                // for a later moment.
                this.interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        if (interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        }
                    }
                });
            }
        }
    }

    @Override public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Back is consumed by returning true, so the activity closes only through the "Po" button. The
     * rating button opens the store page and leaves this screen open.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            android.app.AlertDialog.Builder alertDialog;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                alertDialog = new android.app.AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
            } else {
                alertDialog = new android.app.AlertDialog.Builder(this);
            }
            alertDialog.setTitle(getString(R.string.app_name));
            alertDialog.setIcon(R.drawable.ic_launcher);

            alertDialog.setMessage("Jeni Te Sigurte Qe Deshironi Te hiqni " + getString(R.string.app_name));
            alertDialog.setPositiveButton("Po", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            alertDialog.setNegativeButton("Vlersoje App", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    openStorePage(MainActivity.this);
                }
            });
            alertDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    // The app's store page, or its web page when no store app answers.
    static void openStorePage(Activity activity) {
        final String appPackageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Only the about entry is handled here; every other item goes to the superclass.
            case R.id.about:
                Intent n = new Intent(this, AboutActivity.class);
                startActivity(n);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Page order fixes the tab indexes: position 0 is the category fragment and 1 is the web links
     * fragment, matching tabIcons and setupTabIcons.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new CategoryFragment(), "Kategorite");
        adapter.addFragment(new WebLinksFragment(), "Filma");
        viewPager.setAdapter(adapter);
    }

    /**
     * Assumes exactly the two tabs added in setupViewPager. Adding a page without extending
     * tabIcons leaves it without an icon, and removing one makes getTabAt return null.
     */
    private void setupTabIcons() {
        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
    }
    /**
     * Keeps fragments and titles in two parallel lists indexed by page position. addFragment is
     * the only writer and appends to both, so the lists stay the same length and getPageTitle can
     * use the same index as getItem.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
