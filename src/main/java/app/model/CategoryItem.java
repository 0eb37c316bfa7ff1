package app.model;

import b.c.d.a.c_2;

/**
 * Plain data holder with getters only. Every field starts as null, so callers must allow for null
 * values.
 */
public final class CategoryItem {
    @c_2("cate_id")
    private String cateId;
    @c_2("cate_name")
    private String cateName;
    @c_2("cate_image")
    private String cateImage;
    @c_2("pdf")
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
     * Declared after the getters but still paired with the "is_new" key like the other fields.
     */
    @c_2("is_new")
    private String isNew;

    public final String getIsNew() {
        return this.isNew;
    }
}
