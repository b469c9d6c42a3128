/*
 * Shows an alert with the given title and message and a single OK button; status picks between the
 * app icon and the system warning icon.
 */
package com.util;

import android.app.AlertDialog;
import android.content.Context;

import net.albbox.R;

/**
 * A plain alert with an OK button; status picks the icon (true the app's, false a warning).
 */
public class AlertHelper {

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setIcon(status ? R.drawable.ic_launcher : android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", null)
                .show();
    }
}
