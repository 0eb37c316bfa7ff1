/*
 * Robolectric tests of the popular tab, which is page 0 of MainActivity's pager. Wallpapers are
 * laid out three to a row. Scrolling to the last row asks TestService for the next page, and each
 * page forms its own rows. The second test covers the offline panel: retry makes no request while
 * the network is down, and loads once it is back up.
 */
package app.fragment;

import static app.network.TestService.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import app.adapter.WallpaperGridAdapter;
import app.network.TestService;

import com.teldanix.hollywoodwallpapers.R;
import com.teldanix.hollywoodwallpapers.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopularFragmentTest {
    /**
     * Gives the visibility of the view with the given id inside one row.
     */
    static int visibility(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    @Test
    public void popularTabShowsRowsOfThreeAndAppendsTheNextPageAtTheLastRow() throws Exception {
        TestService service = new TestService();
        // With a total of 9 and a page size of 7, the first page serves wallpapers 1 to 7 with
        // has_record "Yes" and pagi_return "7". Seven items make 3 rows.
        service.totals.put("get_popular_wallpapers_HAS", 9);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopularFragment popular = (PopularFragment) main.getViewPagerAdapter().getItem(0);
        ListView list = popular.getPopularList();
        waitFor(() -> list.getAdapter() != null);
        assertTrue(service.calls.contains("get_popular_wallpapers_HAS pagi_perameter=0"));
        assertEquals(3, list.getAdapter().getCount());
        assertEquals(1, service.count("get_popular_wallpapers_HAS"));

        // Selecting row 2, the last one, triggers the next request with pagi_perameter=7, which
        // returns wallpapers 8 and 9.
        list.setSelection(2);
        // The new page is not merged into the lone row. Row 2 keeps 7 by itself, and 8 and 9 form
        // a fourth row, with 9 in the second (recent) slot.
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertTrue(service.calls.contains("get_popular_wallpapers_HAS pagi_perameter=7"));
        assertEquals(2, service.count("get_popular_wallpapers_HAS"));
        WallpaperGridAdapter adapter = (WallpaperGridAdapter) list.getAdapter();
        assertEquals("4", adapter.getItem(1).getPopular().getWId());
        assertEquals("7", adapter.getItem(2).getPopular().getWId());
        assertEquals("9", adapter.getItem(3).getRecent().getWId());
        // 7 items make rows of 3, 3 and 1: the lone item's row hides its empty slots
        View lone = adapter.getView(2, null, list);
        assertEquals(View.VISIBLE, visibility(lone, R.id.rltOne));
        assertEquals(View.GONE, visibility(lone, R.id.rltTwo));
        assertEquals(View.GONE, visibility(lone, R.id.rltThree));
        // wallpaper 5 is new, wallpaper 4 is not
        View second = adapter.getView(1, null, list);
        // Row 1 holds 4, 5 and 6. Wallpaper 5 is a multiple of 5 and is served as new, so only the
        // second slot shows the badge.
        assertEquals(View.GONE, visibility(second, R.id.ivNewOne));
        assertEquals(View.VISIBLE, visibility(second, R.id.ivNewTwo));
        // Building row views by hand must not start another page request.
        assertEquals(2, service.count("get_popular_wallpapers_HAS"));
    }

    @Test
    public void popularTabOfflineShowsTheNoInternetPanelAndRetryLoads() throws Exception {
        TestService service = new TestService();
        // The network is switched off before the activity is built, so the first load never
        // reaches the server.
        TestService.setOnline(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopularFragment popular = (PopularFragment) main.getViewPagerAdapter().getItem(0);
        // Idles the looper once for 20ms so the fragment's startup callbacks can run.
        waitFor(() -> true);
        assertEquals(View.VISIBLE, popular.getNoInternetLayout().getVisibility());
        assertEquals(View.GONE, popular.getPopularList().getVisibility());
        assertEquals(0, service.count("get_popular_wallpapers_HAS"));

        popular.getRetryText().performClick();
        // Retry while still offline sends no request and keeps the panel showing.
        assertEquals(0, service.count("get_popular_wallpapers_HAS"));
        assertEquals(View.VISIBLE, popular.getNoInternetLayout().getVisibility());

        TestService.setOnline(true);
        popular.getRetryText().performClick();
        waitFor(() -> popular.getPopularList().getAdapter() != null);
        assertEquals(View.GONE, popular.getNoInternetLayout().getVisibility());
        assertEquals(View.VISIBLE, popular.getPopularList().getVisibility());
        assertEquals(3, popular.getPopularList().getAdapter().getCount());
    }
}
