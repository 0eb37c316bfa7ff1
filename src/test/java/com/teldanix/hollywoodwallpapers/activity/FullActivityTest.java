package com.teldanix.hollywoodwallpapers.activity;

import static app.network.TestService.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import app.database.FavoriteDatabase;
import app.fragment.PopularFragment;
import app.model.WallpaperItem;
import app.network.TestService;

import com.teldanix.hollywoodwallpapers.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FullActivityTest {
    TestService service;

    /** Opens the viewer the way a user does: a tap on a slot of a row of the Popular tab. */
    FullActivity openFromPopular(int row, int slot) throws Exception {
        service = new TestService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = ((PopularFragment) main.getViewPagerAdapter().getItem(0)).getPopularList();
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        list.getChildAt(row).findViewById(slot).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(FullActivity.class, intent).setup().get();
    }

    @Test
    public void deleteAfterYesSendsTheWallpaperIdDropsItsFavouriteAndSaysSo() throws Exception {
        FullActivity full = openFromPopular(0, R.id.rltTwo);
        WallpaperItem wallpaper = full.getWallpapers().get(1);
        FavoriteDatabase favorites = new FavoriteDatabase(full);
        favorites.addFavorite(wallpaper);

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

        service.server.shutdown();
        full.findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Failed".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(favorites.isFavorite(full.getWallpapers().get(0).getImage()));
    }
}
