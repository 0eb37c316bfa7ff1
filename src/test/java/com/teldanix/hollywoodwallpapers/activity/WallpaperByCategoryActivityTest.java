/*
 * Checks the screen that lists one category's wallpapers, built directly from an intent made by
 * categoryIntent. PDFReaderActivityTest builds the same intent. One test follows the first
 * request, the next page loaded when the last row is on screen, the title, the info button and
 * back. The other starts offline with no PDF and checks the no-connection panel until retry loads
 * the list.
 */
package com.teldanix.hollywoodwallpapers.activity;

import static app.network.TestService.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.WallpaperGridAdapter;
import app.network.TestService;

import com.teldanix.hollywoodwallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperByCategoryActivityTest {
    /**
     * All extras are strings. Paging starts at "0", and an empty PDF address hides the info
     * button, as the second test checks.
     */
    static Intent categoryIntent(String pdf) {
        Intent intent = new Intent();
        intent.putExtra("pagi_perameter", "0");
        intent.putExtra("cate_id", "2");
        intent.putExtra("cate_name", "Diana Films");
        intent.putExtra("PDF", pdf);
        return intent;
    }

    @Test
    public void categoryScreenListsItsWallpapersWithPagingTitleInfoAndBack() throws Exception {
        TestService service = new TestService();
        // Nine wallpapers exist in this category, so paging has more to fetch after the first
        // page.
        service.totals.put("get_wallpapers_by_cate_id_HAS", 9);
        WallpaperByCategoryActivity screen = Robolectric.buildActivity(WallpaperByCategoryActivity.class,
                categoryIntent("http://localhost/a.pdf")).setup().get();
        ListView list = screen.findViewById(R.id.lvCategoryImage);
        // Waits for the first request, then checks that it asked for category 2.
        waitFor(() -> !service.calls.isEmpty());
        assertEquals("Diana Films", ((TextView) screen.findViewById(R.id.tvCateName)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ivInfo).getVisibility());
        assertTrue(service.calls.get(0).startsWith("get_wallpapers_by_cate_id_HAS"));
        assertTrue(service.calls.get(0).contains("cate_id=2"));

        // the last row is on screen, so the next page is asked for and appended
        list.setSelection(2);
        // As with the Popular list, the next request starts at pagi_perameter=7. The adapter grows
        // to four rows, and row 3 carries wallpaper "9".
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertTrue(service.calls.stream().anyMatch(call -> call.contains("cate_id=2") && call.contains("pagi_perameter=7")));
        assertEquals("9", ((WallpaperGridAdapter) list.getAdapter()).getItem(3).getRecent().getWId());

        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void categoryWithoutPdfHidesInfoAndOfflineShowsThePanelUntilRetry() throws Exception {
        TestService service = new TestService();
        // Going offline before the screen is built makes it show the no-connection panel and hide
        // the list.
        TestService.setOnline(false);
        WallpaperByCategoryActivity screen = Robolectric.buildActivity(WallpaperByCategoryActivity.class, categoryIntent("")).setup().get();
        ListView list = screen.findViewById(R.id.lvCategoryImage);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.ivInfo).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llNoInternet).getVisibility());
        assertEquals(View.GONE, list.getVisibility());

        TestService.setOnline(true);
        // Retry after going back online must load the list. The single by-category call shows that
        // the offline start sent no request.
        screen.findViewById(R.id.txtRetry).performClick();
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.llNoInternet).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, service.count("get_wallpapers_by_cate_id_HAS"));
    }
}
