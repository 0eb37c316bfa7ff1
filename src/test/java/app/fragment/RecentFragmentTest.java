/*
 * A Robolectric test of the recent tab, which is page 1 of MainActivity's pager. It checks that
 * the first page comes back as rows of three. It then checks that scrolling to the last row, with
 * the tab made current, appends the next page as a new row.
 */
package app.fragment;

import static app.network.TestService.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import app.adapter.WallpaperGridAdapter;
import app.network.TestService;

import com.teldanix.hollywoodwallpapers.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecentFragmentTest {
    @Test
    public void recentTabShowsTheRecentListAndAppendsTheNextPageAtTheLastRow() throws Exception {
        TestService service = new TestService();
        // A total of 8 with page size 7 gives wallpapers 1 to 7 first, in rows of 3, 3 and 1; the
        // second page holds only wallpaper 8.
        service.totals.put("get_recent_wallpapers_HAS", 8);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecentFragment recent = (RecentFragment) main.getViewPagerAdapter().getItem(1);
        ListView list = recent.getRecentList();
        waitFor(() -> list.getAdapter() != null);
        assertTrue(service.calls.contains("get_recent_wallpapers_HAS pagi_perameter=0"));
        assertEquals(3, list.getAdapter().getCount());

        ((android.support.v4.view.ViewPager) main.findViewById(com.teldanix.hollywoodwallpapers.R.id.viewPagerTab)).setCurrentItem(1);
        list.setSelection(2);
        // The request with pagi_perameter=7 adds one row, taking the count from 3 to 4.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertTrue(service.calls.contains("get_recent_wallpapers_HAS pagi_perameter=7"));
        // Wallpaper 8 sits alone on the fourth row, in its first (popular) slot.
        assertEquals("8", ((WallpaperGridAdapter) list.getAdapter()).getItem(3).getPopular().getWId());
    }
}
