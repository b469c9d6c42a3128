/*
 * Checks MainActivity's two pager tabs against the local test backend: the category grid and its
 * tap, the film grid and its tap, and the toast shown when a list fails to load. The grids fill
 * asynchronously, so each check first polls with waitFor until the adapter or the drawn rows are
 * in place.
 */
package com.app.albboxtv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.AppConfig;

import net.albbox.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TabsTest extends BackendTestBase {

    /**
     * Kept so tests can read the intents this activity started.
     */
    private MainActivity activity;

    private GridView tab(int position) throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        final GridView grid = (GridView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        waitFor(() -> grid.getAdapter() != null);
        return grid;
    }

    @Test
    public void categoriesTabListsTheCategoriesAndATapOpensItsChannels() throws InterruptedException {
        final GridView grid = tab(0);
        assertEquals(3, grid.getAdapter().getCount());
        // Also waits for the second row's thumbnail, so the row checked and clicked is fully
        // drawn.
        waitFor(() -> grid.getChildCount() == 3
                && ((ImageView) grid.getChildAt(1).findViewById(R.id.thumbnail)).getDrawable() != null);
        assertEquals("Sport", ((TextView) grid.getChildAt(1).findViewById(R.id.title)).getText().toString());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // The tap is expected to store the category in AppConfig's static fields before opening
        // the channel list.
        assertEquals("2", AppConfig.categoryId);
        assertEquals("Sport", AppConfig.categoryName);
        assertEquals(CategoryItemActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void filmsTabListsTheFilmsAndATapOpensTheLink() throws InterruptedException {
        GridView grid = tab(1);
        assertEquals(2, grid.getAdapter().getCount());
        // A null view works because only the position is expected to matter to the click handler.
        grid.performItemClick(null, 0, 0);
        Intent film = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, film.getAction());
        assertEquals(backend.base + "/film/1", film.getDataString());
    }

    @Test
    public void aFailedLoadShowsTheNoConnectionToast() throws InterruptedException {
        // No key in data.json matches this path, so the backend answers 404; it is set before the
        // activity is built.
        AppConfig.webLinksEndpoint = backend.base + "/missing";
        Robolectric.buildActivity(MainActivity.class).setup();
        String noConnection = RuntimeEnvironment.getApplication().getString(R.string.conn_msg3);
        waitFor(() -> noConnection.equals(ShadowToast.getTextOfLatestToast()));
    }
}
