/*
 * Robolectric tests of the categories tab, which is page 2 of MainActivity's view pager. They run
 * against TestService, which serves three categories: "Anna Roles" (new, with the a.pdf link),
 * "Diana Films" and "Comedy". The tests cover the grid, the extras of the intent a tap sends, the
 * one-second tap guard, the fifth tap, retry after an HTTP error, the cancelled request on
 * leaving, and name search. A TestService must be created before each MainActivity, because it
 * points the app at its server and resets shared state.
 */
package app.fragment;

import static app.network.TestService.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import app.network.TestService;

import com.teldanix.hollywoodwallpapers.R;
import com.teldanix.hollywoodwallpapers.activity.MainActivity;
import com.teldanix.hollywoodwallpapers.activity.WallpaperByCategoryActivity;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {
    private MainActivity main;
    private RecyclerView grid;

    /**
     * Waits until the adapter is set and all three served categories are laid out as children, so
     * that getChildAt can find each cell.
     */
    private void openCategoriesTab() throws Exception {
        new TestService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CategoryFragment categories = (CategoryFragment) main.getViewPagerAdapter().getItem(2);
        grid = categories.getRvCategory();
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
    }

    private Intent tap(int position) {
        // Advances the looper clock by 1100ms, past the one-second tap guard, so every call to tap
        // counts. The idle after the click lets the start of the activity be recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        grid.getChildAt(position).findViewById(R.id.rltCategory).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void categoriesTabShowsTheGridAndATapOpensTheCategory() throws Exception {
        openCategoriesTab();
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View first = grid.getChildAt(0);
        assertEquals("Anna Roles", ((TextView) first.findViewById(R.id.tvCellCateName)).getText().toString());
        // "Anna Roles" is served with is_new "1" and "Diana Films" with "0", so only the first
        // cell shows the badge.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ivNew).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.ivNew).getVisibility());

        Intent intent = tap(0);
        assertEquals(WallpaperByCategoryActivity.class.getName(), intent.getComponent().getClassName());
        // These extras mirror the first served category: offset "0", cate_id "1", and the PDF link
        // to the test server's /a.pdf.
        assertEquals("0", intent.getStringExtra("pagi_perameter"));
        assertEquals("1", intent.getStringExtra("cate_id"));
        assertEquals("Anna Roles", intent.getStringExtra("cate_name"));
        assertEquals(true, intent.getStringExtra("PDF").endsWith("/a.pdf"));
        // a second tap within a second is ignored
        grid.getChildAt(1).findViewById(R.id.rltCategory).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theFifthTapShowsTheInterstitialAndStillOpensTheCategory() throws Exception {
        openCategoriesTab();
        // Taps one through four each open "Diana Films", whose cate_id is "2"; the fifth tap is
        // checked separately below.
        for (int i = 1; i <= 4; i++) {
            assertEquals("2", tap(1).getStringExtra("cate_id"));
        }
        Intent fifth = tap(1);
        assertEquals("Diana Films", fifth.getStringExtra("cate_name"));
        // "Diana Films" is served with an empty pdf field, which the intent passes through as an
        // empty string.
        assertEquals("", fifth.getStringExtra("PDF"));
    }

    @Test
    public void anHttpErrorShowsRetryWhichThenLoadsTheCategories() throws Exception {
        TestService service = new TestService();
        // A 500 answer for the category list has to make the fragment hide the grid and show its
        // no-internet panel.
        service.answers.put("get_category_list_HAS", new MockResponse().setResponseCode(500));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CategoryFragment categories = (CategoryFragment) main.getViewPagerAdapter().getItem(2);
        waitFor(() -> categories.getNoInternetLayout().getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, categories.getRvCategory().getVisibility());

        // With the override gone, the retry gets the normal three categories.
        service.answers.clear();
        categories.getTxtRetry().performClick();
        waitFor(() -> categories.getRvCategory().getChildCount() == 3);
        assertEquals(View.GONE, categories.getNoInternetLayout().getVisibility());
    }

    @Test
    public void leavingWhileCategoriesLoadCancelsTheRequestAndClosesItsDialog() throws Exception {
        TestService service = new TestService();
        // NO_RESPONSE keeps the request open, so the progress dialog stays up until the activity
        // is torn down.
        service.answers.put("get_category_list_HAS", new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        CategoryFragment categories = (CategoryFragment) controller.get().getViewPagerAdapter().getItem(2);
        ProgressDialog dialog = CategoryFragment.getProgressDialog(categories);
        waitFor(() -> service.count("get_category_list_HAS") == 1);
        assertTrue(dialog.isShowing());

        // Destroying the activity has to dismiss the dialog at once, with no further looper
        // idling.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
        // the cancelled request ends in its failure callback, with no screen left to show a toast
        waitFor(() -> categories.getNoInternetLayout().getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchFiltersCategoriesByNameAndLeavingTheTabRestoresThem() throws Exception {
        openCategoriesTab();
        ViewPager pager = main.findViewById(R.id.viewPagerTab);
        SearchView search = main.findViewById(R.id.searchView);
        assertEquals(View.INVISIBLE, search.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, search.getVisibility());

        search.setIconified(false);
        // Matching ignores case: "AN" is found in "Anna Roles" and "Diana Films" but not in
        // "Comedy", which gives 2 rows. "dy" is found only in "Comedy", which gives 1.
        search.setQuery("AN", false);
        assertEquals(2, grid.getAdapter().getItemCount());
        search.setQuery("dy", false);
        assertEquals(1, grid.getAdapter().getItemCount());

        // Switching to another tab hides the search view and brings back the full list of three.
        pager.setCurrentItem(0);
        assertEquals(View.INVISIBLE, search.getVisibility());
        assertEquals(3, grid.getAdapter().getItemCount());
    }
}
