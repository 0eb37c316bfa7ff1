/*
 * Receiver for loaded wallpaper lists, refresh on/off changes, user messages and submitted search
 * queries.
 */
package app.listener;

import app.model.WallpaperItem;

import java.util.ArrayList;

public interface ResultListener {
    void onWallpapersLoaded(ArrayList<WallpaperItem> wallpaperItems);

    void onRefreshChanged(boolean refresh);

    void onMessage(String message);

    void onQuerySubmitted(String query);
}
