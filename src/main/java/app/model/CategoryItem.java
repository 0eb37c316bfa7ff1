/*
 * Read-only holder for one category entry that Gson fills from the category list JSON. Each field
 * maps to a snake_case key, and since the fields have no initial values, a key missing from the
 * JSON leaves its getter returning null.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public final class CategoryItem {
    @SerializedName("cate_id")
    private String cateId;
    @SerializedName("cate_name")
    private String cateName;
    @SerializedName("cate_image")
    private String cateImage;
    @SerializedName("pdf")
    private String pdf;

    public final String getCateId() {
        return this.cateId;
    }

    public final String getCateImage() {
        return this.cateImage;
    }

    public final String getCateName() {
        return this.cateName;
    }

    public final String getPdf() {
        return this.pdf;
    }
    /**
     * Kept as the raw JSON text; nothing here parses it into a boolean.
     */
    @SerializedName("is_new")
    private String isNew;

    public final String getIsNew() {
        return this.isNew;
    }
}
