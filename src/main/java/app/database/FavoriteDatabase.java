/*
 * Keeps favorite wallpapers in a local SQLite table through SQLiteOpenHelper, mapping each row to
 * and from a WallpaperItem through six named text columns. Reads either list all rows, highest ID
 * first, or test whether a path is present, and writes insert or delete single rows. Schema
 * changes drop and recreate the table, so stored favorites do not survive a version bump.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.WallpaperItem;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FavoriteDatabase extends SQLiteOpenHelper {
    /**
     * Returns a new list on each call, and an empty table yields an empty list rather than null.
     * SQLite assigns ID on insert, normally one above the largest, so descending order puts the
     * latest additions first.
     */
    public final ArrayList<WallpaperItem> getFavorites() {
        ArrayList<WallpaperItem> favoriteList = new ArrayList<>();
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor res = database.rawQuery("select * from TABLE_FAVORITE ORDER BY ID DESC", null);
        Intrinsics.checkExpressionValueIsNotNull(res, "res");
        // The count guard avoids moveToFirst on an empty cursor. The loop then advances one row
        // per pass until isAfterLast.
        if (res.getCount() > 0) {
            res.moveToFirst();

            while(!res.isAfterLast()) {
                WallpaperItem data = new WallpaperItem();
                // Columns are looked up by name, so their order in the CREATE statement does not
                // matter. A NULL in any of the six columns makes the Kotlin runtime check throw.
                String value = res.getString(res.getColumnIndex("W_ID"));
                Intrinsics.checkExpressionValueIsNotNull(value, "res.getString(res.getColumnIndex(Constant.W_ID))");
                data.setWId(value);
                value = res.getString(res.getColumnIndex("PATH"));
                Intrinsics.checkExpressionValueIsNotNull(value, "res.getString(res.getColumnIndex(Constant.PATH))");
                data.setImage(value);
                value = res.getString(res.getColumnIndex("THUMB"));
                Intrinsics.checkExpressionValueIsNotNull(value, "res.getString(res.getColumnIndex(Constant.THUMB))");
                data.setThumbImage(value);
                value = res.getString(res.getColumnIndex("W_CATE_NAME"));
                Intrinsics.checkExpressionValueIsNotNull(value, "res.getString(res.getCol…ex(Constant.W_CATE_NAME))");
                data.setCateName(value);
                value = res.getString(res.getColumnIndex("cate_id"));
                Intrinsics.checkExpressionValueIsNotNull(value, "res.getString(res.getCol…nIndex(Constant.CATE_ID))");
                data.setCateId(value);
                value = res.getString(res.getColumnIndex("PDF"));
                Intrinsics.checkExpressionValueIsNotNull(value, "res.getString(res.getColumnIndex(Constant.PDF))");
                data.setPdf(value);
                favoriteList.add(data);
                res.moveToNext();
            }
        }

        res.close();
        database.close();
        return favoriteList;
    }

    /**
     * Each call inserts a new row even when the same W_ID is already stored. ID is not supplied,
     * so SQLite assigns it.
     */
    public final void addFavorite(WallpaperItem modelWallpaper) {
        Intrinsics.checkParameterIsNotNull(modelWallpaper, "modelWallpaper");
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("W_ID", modelWallpaper.getWId());
        cv.put("PATH", modelWallpaper.getImage());
        cv.put("THUMB", modelWallpaper.getThumbImage());
        cv.put("W_CATE_NAME", modelWallpaper.getCateName());
        cv.put("cate_id", modelWallpaper.getCateId());
        cv.put("PDF", modelWallpaper.getPdf());
        database.insert("TABLE_FAVORITE", null, cv);
    }

    public final boolean isFavorite(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        SQLiteDatabase database = this.getReadableDatabase();
        // The path is bound as an argument, not spliced into the SQL. Any count of matching rows
        // above zero counts as a favorite.
        Cursor res = database.rawQuery("select * from TABLE_FAVORITE where PATH=?", new String[]{path});
        Intrinsics.checkExpressionValueIsNotNull(res, "res");
        boolean isFav = res.getCount() > 0;
        res.close();
        database.close();
        return isFav;
    }

    public final void removeFavorite(String wallId) {
        Intrinsics.checkParameterIsNotNull(wallId, "wallId");
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes every row with this W_ID, so duplicates from repeated adds all go at once. An
        // unknown id deletes nothing.
        database.execSQL("delete from TABLE_FAVORITE where W_ID=?", new Object[]{wallId});
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        db.execSQL("DROP TABLE IF EXISTS TABLE_FAVORITE");
        db.execSQL("CREATE TABLE TABLE_FAVORITE(ID INTEGER PRIMARY KEY,W_ID TEXT,PATH TEXT,W_CATE_NAME TEXT,cate_id TEXT,PDF TEXT,THUMB TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        Intrinsics.checkParameterIsNotNull(db, "db");
        // Both version numbers are ignored: any upgrade discards all favorites and rebuilds the
        // table empty.
        db.execSQL("DROP TABLE IF EXISTS TABLE_FAVORITE");
        this.onCreate(db);
    }

    public FavoriteDatabase(Context context) {
        // On first open, SQLiteOpenHelper compares this version, 2, with the one stored in the
        // file. A higher number here runs onUpgrade and clears the table.
        super(context, "DB_HOLLYWOOD_ACTRESS_WALLPAPER", null, 2);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }
}
