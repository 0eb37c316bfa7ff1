/*
 * One page of wallpapers parsed by Gson: the data list plus the has_record and pagi_return
 * strings, which the callbacks forward unchanged. The fields have no defaults, so a missing data
 * key leaves the list null, and the callbacks treat that as a failed refresh.
 */
package app.response;

import com.google.gson.annotations.SerializedName;

import app.model.WallpaperItem;

import java.util.ArrayList;

public final class WallpaperResponse {
    @SerializedName("has_record")
    private String hasRecord;
    @SerializedName("pagi_return")
    private String pagiReturn;
    @SerializedName("data")
    private ArrayList<WallpaperItem> wallpapers;

    public final String getHasRecord() {
        return this.hasRecord;
    }

    public final String getPagiReturn() {
        return this.pagiReturn;
    }

    public final ArrayList<WallpaperItem> getWallpapers() {
        return this.wallpapers;
    }
}
