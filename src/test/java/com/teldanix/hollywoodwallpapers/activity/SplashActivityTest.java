/*
 * Checks that the splash screen hands over to the main screen only after real time has passed. The
 * main screen it opens must have four pages and four tabs in a fixed order with matching titles.
 */
package com.teldanix.hollywoodwallpapers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import app.fragment.CategoryFragment;
import app.fragment.FavoriteFragment;
import app.fragment.PopularFragment;
import app.fragment.RecentFragment;

import com.teldanix.hollywoodwallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void splashOpensMainScreenWithItsFourPagesInOrder() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper is not enough: nothing has been started before wall-clock time passes.
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        Thread.sleep(2200);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself after starting the main screen.
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Class<?>[] pages = {PopularFragment.class, RecentFragment.class, CategoryFragment.class, FavoriteFragment.class};
        String[] titles = {"Popular", "Recent", "Categories", "Favorite"};
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals(4, main.getViewPagerAdapter().getCount());
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < pages.length; i++) {
            // Each page's fragment class and its tab title must line up by position, Popular first
            // and Favorite last.
            assertEquals(pages[i], main.getViewPagerAdapter().getItem(i).getClass());
            assertEquals(titles[i], ((TextView) tabs.getTabAt(i).getCustomView()).getText().toString());
        }
    }
}
