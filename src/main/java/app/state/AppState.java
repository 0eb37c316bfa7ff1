/*
 * Holds app-wide settings and lists in static fields reached through the INSTANCE singleton. These
 * include fixed key strings for view types and positions, the search query and history, the API
 * base URL, the scroll position and the grid column count. There are also four WallpaperGroup
 * lists for recent, popular, favorite and per-category content. Everything lives only in memory
 * and returns to the static-block defaults whenever the class is loaded again in a new process.
 */
package app.state;

import app.model.WallpaperGroup;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AppState {
    /**
     * The accessors are instance methods over static fields, so every call through INSTANCE reads
     * and writes the same shared values.
     */
    public static final AppState INSTANCE;
    /**
     * Starts at 0 until setColumnCount runs. No range check is applied, so whatever count is
     * stored is returned as is.
     */
    private static int columnCount;
    private static int scrollPosition;
    /**
     * These key strings are assigned once in the static block and have no setters, so they stay
     * constant for the process.
     */
    private static String viewTypeKey;
    private static String recentTypeKey;
    private static String popularTypeKey;
    private static String favoriteTypeKey;
    private static String cateWiseTypeKey;
    /**
     * Starts as the empty string, not null, so readers can use it before any search is set.
     */
    private static String searchQuery;
    /**
     * The wallpaper service that ApiClient calls; the base_url system property overrides it.
     */
    private static String baseUrl;
    private static ArrayList<String> searchHistory;
    private static String itemPositionKey;
    private static String nestedPositionKey;
    private static ArrayList<WallpaperGroup> recentWallpapers;
    private static ArrayList<WallpaperGroup> popularWallpapers;
    private static ArrayList<WallpaperGroup> favoriteWallpapers;
    private static ArrayList<WallpaperGroup> cateWiseWallpapers;

    public final String getItemPositionKey() {
        return itemPositionKey;
    }

    public final String getNestedPositionKey() {
        return nestedPositionKey;
    }

    public final String getViewTypeKey() {
        return viewTypeKey;
    }

    public final String getRecentTypeKey() {
        return recentTypeKey;
    }

    public final String getPopularTypeKey() {
        return popularTypeKey;
    }

    public final String getFavoriteTypeKey() {
        return favoriteTypeKey;
    }

    public final String getCateWiseTypeKey() {
        return cateWiseTypeKey;
    }

    public final String getSearchQuery() {
        return searchQuery;
    }

    public final String getBaseUrl() {
        return baseUrl;
    }

    public final void setBaseUrl(String value) {
        // The Kotlin runtime check rejects null, which keeps the non-null defaults of the static
        // block valid for every string and list setter here.
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        baseUrl = value;
    }

    public final void setSearchQuery(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        searchQuery = value;
    }

    public final void setSearchHistory(ArrayList<String> value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        searchHistory = value;
    }

    public final int getScrollPosition() {
        return scrollPosition;
    }

    public final void setScrollPosition(int value) {
        scrollPosition = value;
    }

    public final int getColumnCount() {
        return columnCount;
    }

    public final void setColumnCount(int value) {
        columnCount = value;
    }

    public final ArrayList<WallpaperGroup> getRecentWallpapers() {
        return recentWallpapers;
    }

    /**
     * Replaces the reference only, so code still holding the previous list keeps seeing that list,
     * not the new one.
     */
    public final void setRecentWallpapers(ArrayList<WallpaperGroup> value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        recentWallpapers = value;
    }

    public final ArrayList<WallpaperGroup> getPopularWallpapers() {
        return popularWallpapers;
    }

    public final void setPopularWallpapers(ArrayList<WallpaperGroup> value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        popularWallpapers = value;
    }

    public final ArrayList<WallpaperGroup> getFavoriteWallpapers() {
        return favoriteWallpapers;
    }

    public final void setFavoriteWallpapers(ArrayList<WallpaperGroup> value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        favoriteWallpapers = value;
    }

    public final ArrayList<WallpaperGroup> getCateWiseWallpapers() {
        return cateWiseWallpapers;
    }

    public final void setCateWiseWallpapers(ArrayList<WallpaperGroup> value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        cateWiseWallpapers = value;
    }

    private AppState() {
    }

    static {
        String itemPosition = "ItemPosition";
        String nestedPosition = "NestedPosition";
        INSTANCE = new AppState();
        itemPositionKey = itemPosition;
        nestedPositionKey = nestedPosition;
        viewTypeKey = "TYPE_OF_VIEW";
        recentTypeKey = "TYPE_RECENT";
        popularTypeKey = "TYPE_POPULAR";
        favoriteTypeKey = "TYPE_FAVORITE";
        cateWiseTypeKey = "TYPE_CATE_WISE";
        searchQuery = "";
        // Read once at class load, so setting the base_url property afterwards has no effect.
        // setBaseUrl can still change it at runtime.
        baseUrl = System.getProperty("base_url", "http://localhost:8080/");
        searchHistory = new ArrayList<>();
        itemPositionKey = itemPosition;
        nestedPositionKey = nestedPosition;
        // The lists start empty, so their getters never return null before a setter runs.
        recentWallpapers = new ArrayList<>();
        popularWallpapers = new ArrayList<>();
        favoriteWallpapers = new ArrayList<>();
        cateWiseWallpapers = new ArrayList<>();
    }
}
