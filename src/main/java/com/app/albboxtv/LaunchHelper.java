/*
 * Keeps a launch counter in the DBSTOREKANALET preferences and, on every fifth call to run, shows
 * a dialog whose positive button opens the app's store page through MainActivity.openStorePage.
 */
package com.app.albboxtv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import net.albbox.R;

/**
 * Counts the channel screen's launches in DBSTOREKANALET; every fifth one offers to rate the app.
 */
public class LaunchHelper {

    public static void run(final Activity activity) {
        SharedPreferences appPreferences = activity.getSharedPreferences("DBSTOREKANALET", Activity.MODE_PRIVATE);
        // Worked example: a stored 4 becomes 5, 5 % 5 is 0, so the dialog shows; the calls that
        // store 6 through 9 return early.
        int launches = appPreferences.getInt("launchcount", 0) + 1;
        // The count is saved before the check, so it rises even on the calls that show nothing.
        appPreferences.edit().putInt("launchcount", launches).apply();
        if (launches % 5 != 0) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage("Ju Pelqen " + activity.getString(R.string.app_name) + "? Na Vlersoni Ne Dyqan")
                .setIcon(R.drawable.ic_launcher)
                .setPositiveButton("Vlersoje App", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity.openStorePage(activity);
                    }
                })
                .setNegativeButton("Me Vone", null)
                .show();
    }
}
