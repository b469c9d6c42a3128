/*
 * Launches MainActivity against the test backend and waits until the first tab's grid is laid out
 * with every visible thumbnail drawn. It then prints the toolbar title, the tab labels, the
 * category titles and the titles of any showing dialogs, and saves a PNG of the window. The fixed
 * qualifiers and native graphics make the picture come out at a known size with real pixels.
 */
package com.app.albboxtv;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.model.channel.ChannelItem;

import java.io.FileOutputStream;
import java.io.OutputStream;

import net.albbox.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start in its host, Robolectric; not a test (the README's start command runs it alone).
 * It launches MainActivity against the backend stand-in, prints what the screen shows and draws it
 * to target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class AppStart extends BackendTestBase {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // findViewById returns the first match under the pager, which here is the grid of the
        // first tab, the categories.
        final GridView categories = (GridView) activity.findViewById(R.id.pager).findViewById(R.id.lsv_latest);
        // All three checks are needed: cells appear before layout settles, and thumbnails arrive
        // later through separate image requests.
        waitFor(() -> categories.getChildCount() > 0 && !categories.isLayoutRequested() && thumbnailsShown(categories));

        System.out.println("Toolbar: " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText());
        }
        for (int i = 0; i < categories.getAdapter().getCount(); i++) {
            System.out.println("Category: " + ((ChannelItem) categories.getAdapter().getItem(i)).getChannelTitle());
        }
        // getShownDialogs lists every dialog ever shown, so only those still showing are printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Platform AlertDialogs expose their title through the shadow; other dialogs are
                // read from their alertTitle view.
                CharSequence title = dialog instanceof AlertDialog ? shadowOf((AlertDialog) dialog).getTitle()
                        : ((TextView) dialog.findViewById(R.id.alertTitle)).getText();
                System.out.println("Dialog: " + title);
            }
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view already has its laid-out size: 411 by 731 dp at xhdpi's 2x scale gives
        // 822 by 1462 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target must already exist or the run
        // throws here.
        try (OutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/main-screen.png");
    }

    /**
     * True only when every cell on screen has a drawable in its thumbnail view; an empty grid also
     * counts as true, which is why the caller checks the child count first.
     */
    private static boolean thumbnailsShown(GridView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
