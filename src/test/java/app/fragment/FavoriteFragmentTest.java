/*
 * A Robolectric test of the favourites tab, which is page 3 of MainActivity's pager. Wallpapers
 * are saved through FavoriteDatabase while the activity is running, and a pause and resume makes
 * the tab reload them. The test then checks the row layout, newest first, and that tapping a cell
 * opens FullActivity at that wallpaper within the whole favourites list.
 */
package app.fragment;

import static app.network.TestService.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import app.adapter.WallpaperGridAdapter;
import app.database.FavoriteDatabase;
import app.model.WallpaperItem;
import app.network.TestService;

import com.teldanix.hollywoodwallpapers.R;
import com.teldanix.hollywoodwallpapers.activity.FullActivity;
import com.teldanix.hollywoodwallpapers.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavoriteFragmentTest {
    /**
     * Builds a bare WallpaperItem. Its image URLs use port 1 on localhost rather than the test
     * server, and its category name is "Category " plus the id.
     */
    static WallpaperItem wallpaper(String id) {
        WallpaperItem item = new WallpaperItem();
        item.setWId(id);
        item.setImage("http://localhost:1/image/" + id + ".jpg");
        item.setThumbImage("http://localhost:1/thumb/" + id + ".jpg");
        item.setCateName("Category " + id);
        return item;
    }

    @Test
    public void favoriteTabListsSavedWallpapersNewestFirstAndReloadsWhenTheMainScreenReturns() throws Exception {
        new TestService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        FavoriteFragment favorite = (FavoriteFragment) controller.get().getViewPagerAdapter().getItem(3);
        ListView list = controller.get().findViewById(R.id.lvFavoriteWall);
        // With no favourites saved yet, the empty panel shows and the list is hidden.
        assertEquals(View.VISIBLE, favorite.getLlNoFavorite().getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        FavoriteDatabase favorites = new FavoriteDatabase(controller.get());
        for (String id : new String[] {"1", "2", "3", "4"}) {
            favorites.addFavorite(wallpaper(id));
        }
        // The tab reads the database again only when the main screen comes back, which a pause
        // followed by a resume brings about.
        controller.pause().resume();
        assertEquals(View.GONE, favorite.getLlNoFavorite().getVisibility());
        WallpaperGridAdapter adapter = (WallpaperGridAdapter) list.getAdapter();
        // The four favourites, newest first, are 4, 3, 2 and 1. They fill rows of three slots,
        // named popular, recent and category. Row 0 holds 4, 3 and 2, and row 1 holds 1 alone,
        // which makes 2 adapter items.
        assertEquals(2, adapter.getCount());
        assertEquals("4", adapter.getItem(0).getPopular().getWId());
        assertEquals("2", adapter.getItem(0).getCategory().getWId());
        assertEquals("1", adapter.getItem(1).getPopular().getWId());

        waitFor(() -> list.getChildCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // rltTwo is the second slot of row 0, which is wallpaper 3. FullActivity therefore opens
        // at index 1 of the full list of four.
        list.getChildAt(0).findViewById(R.id.rltTwo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(controller.get()).getNextStartedActivity();
        FullActivity full = Robolectric.buildActivity(FullActivity.class, open).setup().get();
        assertEquals(1, full.<android.support.v4.view.ViewPager>findViewById(R.id.viewPager).getCurrentItem());
        assertEquals("3", full.getWallpapers().get(1).getWId());
        assertEquals(4, full.getWallpapers().size());
    }
}
