/*
 * Exercises the full-screen wallpaper viewer, always opened the way a user opens it: by tapping a
 * slot in a row of the Popular tab. openFromPopular makes a new TestService with nine popular
 * wallpapers and builds the main screen. It waits until the list has the row and taps the slot,
 * then builds FullActivity from the intent that tap started. The tests then drive paging,
 * favourites, the category panel, download, share, set-as and delete, and read results from
 * toasts, started intents, the favourites database and the calls TestService records.
 */
package com.teldanix.hollywoodwallpapers.activity;

import static app.network.TestService.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import app.ads.AdsManager;
import app.database.FavoriteDatabase;
import app.fragment.PopularFragment;
import app.model.WallpaperItem;
import app.network.TestService;

import com.teldanix.hollywoodwallpapers.R;

import java.io.File;
import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullActivityTest {
    /**
     * Set by openFromPopular, so each test that opens the viewer gets its own service.
     */
    TestService service;

    /** Opens the viewer the way a user does: a tap on a slot of a row of the Popular tab. */
    FullActivity openFromPopular(int row, int slot) throws Exception {
        service = new TestService();
        // Nine wallpapers exist in total. The tests below see seven after the first request and
        // all nine after paging.
        service.totals.put("get_popular_wallpapers_HAS", 9);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ((PopularFragment) main.getViewPagerAdapter().getItem(0)).getPopularList();
        // Waits until the list is filled and has more child rows than the requested row index, so
        // getChildAt(row) below is not null.
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > row);
        // Advances the main looper clock by 1.1 s so that delayed main-thread work on the Popular
        // screen runs before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        // Rows hold three slots, so row 1 with slot rltThree is item 1*3+2=5, and row 0 with
        // rltTwo is item 1. Their wallpaper ids are one more than the index, "6" and "2".
        list.getChildAt(row).findViewById(slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Leaves the main screen's queue of started activities empty once the viewer's intent has
        // been taken.
        shadowOf(main).clearNextStartedActivities();
        return Robolectric.buildActivity(FullActivity.class, intent).setup().get();
    }

    /**
     * Returns the resource id the ImageView's drawable was created from. It expects an ImageView
     * whose drawable came from a resource.
     */
    static int imageOf(android.view.View view) {
        return shadowOf(((android.widget.ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tappingASlotOpensThatWallpaperAndPagingNearTheEndLoadsMore() throws Exception {
        FullActivity full = openFromPopular(1, R.id.rltThree);
        ViewPager pager = full.findViewById(R.id.viewPager);
        // The pager opens on the tapped item, index 5, out of the seven items loaded so far.
        assertEquals(5, pager.getCurrentItem());
        assertEquals(7, pager.getAdapter().getCount());
        assertEquals("6", full.getWallpapers().get(5).getWId());
        TextView label = full.findViewById(R.id.tvBottomCateName);
        waitFor(() -> "Category 1".equals(label.getText().toString()));

        // Moving to index 4 of 7 updates the category label at once and is close enough to the end
        // to request the next page. That request starts at pagi_perameter=7, and the two remaining
        // wallpapers bring the count to 9.
        pager.setCurrentItem(4);
        assertEquals("Category 2", label.getText().toString());
        waitFor(() -> pager.getAdapter().getCount() == 9);
        assertTrue(service.calls.contains("get_popular_wallpapers_HAS pagi_perameter=7"));
        assertEquals("9", full.getWallpapers().get(8).getWId());
    }

    @Test
    public void heartAddsAndRemovesTheFavouriteAndPagingShowsEachOnesState() throws Exception {
        FullActivity full = openFromPopular(0, R.id.rltOne);
        FavoriteDatabase favorites = new FavoriteDatabase(full);
        android.view.View heart = full.findViewById(R.id.imgFavourite);
        // The favourite is stored under the wallpaper's image, and the heart shows ic_fav_sel.
        // Paging to another item shows that item's own state, and paging back restores the filled
        // heart.
        heart.performClick();
        assertTrue(favorites.isFavorite(full.getWallpapers().get(0).getImage()));
        assertEquals(R.drawable.ic_fav_sel, imageOf(heart));

        ViewPager pager = full.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        assertEquals(R.drawable.ic_fav, imageOf(heart));
        pager.setCurrentItem(0);
        assertEquals(R.drawable.ic_fav_sel, imageOf(heart));
        heart.performClick();
        assertFalse(favorites.isFavorite(full.getWallpapers().get(0).getImage()));
        assertEquals(R.drawable.ic_fav, imageOf(heart));
    }

    @Test
    public void categoryButtonTogglesThePanelWhoseOpenActionShowsTheCategory() throws Exception {
        FullActivity full = openFromPopular(0, R.id.rltTwo);
        android.view.View panel = full.findViewById(R.id.rltViewCategory);
        // The first two clicks open and close the panel; the third opens it again so that btnClose
        // can be shown to close it too.
        full.findViewById(R.id.btnCategoryView).performClick();
        assertEquals(android.view.View.VISIBLE, panel.getVisibility());
        full.findViewById(R.id.btnCategoryView).performClick();
        assertEquals(android.view.View.GONE, panel.getVisibility());
        full.findViewById(R.id.btnCategoryView).performClick();
        full.findViewById(R.id.btnClose).performClick();
        assertEquals(android.view.View.GONE, panel.getVisibility());

        // The category action starts the category screen for the current wallpaper's category,
        // with paging starting at "0".
        full.findViewById(R.id.btnCategory).performClick();
        Intent intent = shadowOf(full).getNextStartedActivity();
        assertEquals(WallpaperByCategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("cate_id"));
        assertEquals("Category 1", intent.getStringExtra("cate_name"));
        assertEquals("0", intent.getStringExtra("pagi_perameter"));
    }

    FullActivity openWithStoragePermission() throws Exception {
        FullActivity full = openFromPopular(0, R.id.rltOne);
        // Permissions are granted after the viewer is open, so they only need to be in place by
        // the time a button is clicked.
        shadowOf(full.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return full;
    }

    /**
     * Every test that saves a file opens slot rltOne, so they all expect this same file under
     * external storage.
     */
    static File saved() {
        return new File(Environment.getExternalStorageDirectory(), "Wallpapers/w1.jpg");
    }

    @Test
    public void downloadSavesTheJpegInTheAppFolderAndMediaStoreWithAnInterstitialEveryFourth() throws Exception {
        FullActivity full = openWithStoragePermission();
        // Each click waits until its own toast has appeared, so click i is checked when the toast
        // count equals i. The interstitial dialog exists only after the fourth download. shown
        // copies i because the lambda needs an effectively final value.
        for (int i = 1; i <= 4; i++) {
            full.findViewById(R.id.btnDownload).performClick();
            int shown = i;
            waitFor(() -> ShadowToast.shownToastCount() == shown);
            assertEquals("Download Successfully", ShadowToast.getTextOfLatestToast());
            assertEquals(i == 4, AdsManager.Companion.getDialog() != null);
        }
        // offline the interstitial fails to load: its dialog closes and the download goes on
        TestService.setOnline(false);
        // The fifth download must still report success and leave a dialog that is not showing. The
        // saved file must decode as an image and have a MediaStore row whose DATA column holds its
        // absolute path.
        AdsManager.Companion.setLimit(3);
        full.findViewById(R.id.btnDownload).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 5);
        assertFalse(AdsManager.Companion.getDialog().isShowing());
        assertTrue(BitmapFactory.decodeFile(saved().getPath()).getWidth() > 0);
        assertTrue(service.media.rows.stream().anyMatch(row ->
                saved().getAbsolutePath().equals(row.getAsString(MediaStore.Images.Media.DATA))));
    }

    @Test
    public void downloadWithoutPermissionAsksForItAndSavesNothing() throws Exception {
        FullActivity full = openFromPopular(0, R.id.rltOne);
        full.findViewById(R.id.btnDownload).performClick();
        // Without permission the click only requests it with code 111, so no file is written and
        // no toast is shown.
        assertEquals(111, shadowOf(full).getLastRequestedPermission().requestCode);
        waitFor(() -> true);
        assertFalse(saved().exists());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void shareSavesTheWallpaperAndSendsItsProviderUri() throws Exception {
        FullActivity full = openWithStoragePermission();
        full.findViewById(R.id.btnShare).performClick();
        waitFor(() -> shadowOf(full).peekNextStartedActivity() != null);
        Intent send = shadowOf(full).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared Uri comes from the app's FileProvider authority, and its path ends with the
        // same file the download writes, which must also exist on disk.
        assertEquals("com.teldanix.hollywoodwallpapers.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith("/Wallpapers/w1.jpg"));
        assertTrue(saved().length() > 0);
    }

    @Test
    public void setAsWallpaperStartsTheSetAsChooserAndReportsTheChange() throws Exception {
        FullActivity full = openWithStoragePermission();
        full.findViewById(R.id.btnSetWallpaper).performClick();
        waitFor(() -> shadowOf(full).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(full).getNextStartedActivityForResult();
        // Set-as is started for result with code 86, through a chooser titled "Set As" that wraps
        // an ATTACH_DATA image intent.
        assertEquals(86, chooser.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        assertEquals("Set As", chooser.intent.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        assertTrue(saved().length() > 0);

        // Passing back the same chooser intent lets Robolectric match this result to request 86,
        // and RESULT_OK must produce the success toast.
        shadowOf(full).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals("Wallpaper Successfully Changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteAfterYesSendsTheWallpaperIdDropsItsFavouriteAndSaysSo() throws Exception {
        FullActivity full = openFromPopular(0, R.id.rltTwo);
        WallpaperItem wallpaper = full.getWallpapers().get(1);
        FavoriteDatabase favorites = new FavoriteDatabase(full);
        favorites.addFavorite(wallpaper);

        // Delete asks for confirmation first. After Yes, the service must receive delete_image for
        // id 2 and the local favourite must be gone.
        full.findViewById(R.id.btnDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Image Delete".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(service.calls.stream().anyMatch(call -> call.startsWith("delete_image") && call.contains("w_id=2")));
        assertFalse(favorites.isFavorite(wallpaper.getImage()));
    }

    @Test
    public void failedDeleteKeepsTheFavouriteAndSaysFailed() throws Exception {
        FullActivity full = openFromPopular(0, R.id.rltOne);
        FavoriteDatabase favorites = new FavoriteDatabase(full);
        favorites.addFavorite(full.getWallpapers().get(0));

        // first the service answers with an HTTP error, then it can't be reached
        service.answers.put("delete_image", new MockResponse().setResponseCode(500));
        // Round 1 gets the HTTP 500 answer, and round 2 runs after the server is shut down so the
        // request cannot connect. Both must toast "Failed" and keep the favourite.
        for (int i = 1; i <= 2; i++) {
            if (i == 2) {
                service.server.shutdown();
            }
            full.findViewById(R.id.btnDelete).performClick();
            ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            int shown = i;
            waitFor(() -> ShadowToast.shownToastCount() == shown);
            assertEquals("Failed", ShadowToast.getTextOfLatestToast());
            assertTrue(favorites.isFavorite(full.getWallpapers().get(0).getImage()));
        }
    }
}
