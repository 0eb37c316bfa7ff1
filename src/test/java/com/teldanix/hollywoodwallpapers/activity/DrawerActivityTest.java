/*
 * Checks each row of the main screen's side menu by clicking it the way a user does and inspecting
 * the intent, dialog or toast it produces. Every test builds a fresh main screen. choose() finds a
 * menu row by its label, clicks it and returns the next started activity, so each call consumes
 * one recorded intent. onlyAppFor() turns on Robolectric's activity resolution check so that only
 * one intent can launch, which forces the app's fallback branch. settle() steps the drawer's slide
 * animation by hand.
 */
package com.teldanix.hollywoodwallpapers.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import app.network.TestService;

import com.teldanix.hollywoodwallpapers.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerActivityTest {
    /**
     * Both fields are set again before every test by openMainScreen.
     */
    MainActivity main;
    ListView menu;

    @Before
    public void openMainScreen() throws Exception {
        // A new TestService is created before the activity is built. The object is not kept, and
        // tests reach it later only through its static setOnline.
        new TestService();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu = main.findViewById(R.id.listOfMenuItem);
        // Drops any activity started during setup, so that choose() returns only what the clicked
        // row started.
        shadowOf(main).clearNextStartedActivities();
    }

    /**
     * Each row is inflated fresh with a null convertView and compared by its txtItem text. The
     * matching row is clicked with its index as both position and id, and the main looper is idled
     * so posted work runs. The method returns null when the click started no activity, and it
     * throws an AssertionError naming the label when no row matches.
     */
    Intent choose(String label) {
        for (int i = 0; i < menu.getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (label.equals(((TextView) row.findViewById(R.id.txtItem)).getText().toString())) {
                menu.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return shadowOf(main).getNextStartedActivity();
            }
        }
        throw new AssertionError(label);
    }

    /** Lets only the given intent find an app, as on a device without the other apps. */
    static void onlyAppFor(Intent intent) {
        // With checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. Registering one ResolveInfo therefore leaves only the
        // matching intent launchable, so the app's first choice fails and its fallback is what
        // gets recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "some.app";
        info.activityInfo.name = "some.app.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    /** Runs the drawer's slide animation frame by frame, as drawing does on a device. */
    static void settle(DrawerLayout drawer) {
        // Sixty frames of 16 ms advance the looper clock by 960 ms. Robolectric does not draw, so
        // computeScroll is called by hand to move the drawer's scroller each frame.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * The menu button must collapse an expanded search before the drawer opens. The drawer has ten
     * rows, and row 5 is a divider that shows only txtLines, with its label and icon GONE.
     */
    @Test
    public void menuButtonCollapsesTheSearchAndOpensTheDrawerWhoseRowsShowIconsLabelsAndDividers() {
        DrawerLayout drawer = main.getDrawerLayout();
        SearchView search = main.findViewById(R.id.searchView);
        search.setIconified(false);
        main.findViewById(R.id.ivMenu).performClick();
        assertTrue(search.isIconified());
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        assertEquals(10, menu.getCount());
        View home = menu.getAdapter().getView(0, null, menu);
        assertEquals("Home", ((TextView) home.findViewById(R.id.txtItem)).getText().toString());
        assertTrue(((android.widget.ImageView) home.findViewById(R.id.imgItem)).getDrawable() != null);
        assertEquals(View.GONE, home.findViewById(R.id.txtLines).getVisibility());
        View line = menu.getAdapter().getView(5, null, menu);
        assertEquals(View.VISIBLE, line.findViewById(R.id.txtLines).getVisibility());
        assertEquals(View.GONE, line.findViewById(R.id.txtItem).getVisibility());
        assertEquals(View.GONE, line.findViewById(R.id.imgItem).getVisibility());

        // Home starts no activity, but its click still closes the drawer, which settle() then
        // animates shut.
        assertNull(choose("Home"));
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void feedbackGoesToTheMailAppFirstAndToAnyMailAppWhenThatFails() {
        // The first attempt targets the Gmail package directly. No checking is on yet, so it is
        // recorded as is.
        Intent mail = choose("Send Feedback");
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("com.google.android.gm", mail.getPackage());
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Wallpapers", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        onlyAppFor(new Intent(Intent.ACTION_SEND).setType("*/*"));
        Intent any = choose("Send Feedback");
        assertNull(any.getPackage());
        assertEquals("*/*", any.getType());
        assertEquals("Wallpapers", any.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareRateAndMoreAppOpenTheStorePages() {
        String listing = "https://play.google.com/store/apps/details?id=com.teldanix.hollywoodwallpapers";
        Intent share = choose("Share This App");
        // Share wraps a plain-text intent carrying the store listing link inside a chooser.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals(listing, text.getStringExtra(Intent.EXTRA_TEXT));

        assertEquals("market://details?id=com.teldanix.hollywoodwallpapers", choose("Rate This App").getDataString());
        assertTrue(choose("More App").getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

        // Once only the https listing can open, the market: link fails and Rate falls back to that
        // same web address.
        onlyAppFor(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(listing)));
        assertEquals(listing, choose("Rate This App").getDataString());
    }

    @Test
    public void exitAsksFirstNoKeepsTheScreenAndYesFinishesIt() {
        // The Exit row starts no activity; it shows a confirmation dialog. The negative button
        // must dismiss it and leave the screen running, and the positive button finishes the
        // screen.
        choose("Exit");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure to exit ?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());

        choose("Exit");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void disclaimerAndPrivacyOpenTheirPagesOnlineAndKeepLinksInside() {
        String[] labels = {"Disclaimer", "Privacy Policy"};
        String[] urls = {main.getString(R.string.disclaimer_url), main.getString(R.string.privacy_policy_url)};
        Class<?>[] pages = {DisclaimerActivity.class, PrivacyPolicyActivity.class};
        // Both pages get the same checks: the intent names the right activity, which loads its URL
        // from string resources with JavaScript on. Its WebViewClient returns true for a link and
        // loads that link in the same WebView, and the back button finishes the page.
        for (int i = 0; i < 2; i++) {
            Intent open = choose(labels[i]);
            assertEquals(pages[i].getName(), open.getComponent().getClassName());
            android.app.Activity page = Robolectric.buildActivity(pages[i].asSubclass(android.app.Activity.class), open).setup().get();
            WebView web = page.findViewById(R.id.webView);
            assertEquals(urls[i], shadowOf(web).getLastLoadedUrl());
            assertTrue(web.getSettings().getJavaScriptEnabled());
            assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://localhost:8080/other.html"));
            assertEquals("http://localhost:8080/other.html", shadowOf(web).getLastLoadedUrl());
            page.findViewById(R.id.btnBack).performClick();
            assertTrue(page.isFinishing());
        }

        // Offline, neither row starts an activity, and a toast reports the missing connection.
        TestService.setOnline(false);
        assertNull(choose("Disclaimer"));
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertNull(choose("Privacy Policy"));
    }
}
