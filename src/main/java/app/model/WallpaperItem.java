/*
 * Serializable wallpaper record that Gson fills from each element of a response's data list and
 * that setters can also populate. Every field starts non-null, so a key absent from the JSON keeps
 * its initial value rather than becoming null. Each setter throws on null through the Kotlin
 * runtime check, which keeps that rule after construction. Only image_name and is_new have no
 * setter here; Gson or Java serialization are the only ways they change.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class WallpaperItem implements Serializable {
    @SerializedName("pdf")
    private String pdf = "";
    @SerializedName("cate_id")
    private String cateId = "";
    @SerializedName("cate_name")
    private String cateName = "";
    @SerializedName("image")
    private String image = "";
    /**
     * deleteImage sends its form field under this same w_id key.
     */
    @SerializedName("w_id")
    private String wId = "";
    /**
     * There is a getter but no setter for this field in this class.
     */
    @SerializedName("image_name")
    private String imageName = "";
    @SerializedName("thumb_image")
    private String thumbImage = "";

    public final String getPdf() {
        return this.pdf;
    }

    /**
     * The check runs before the assignment, so a null argument throws and leaves the old value in
     * place.
     */
    public final void setPdf(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.pdf = value;
    }

    public final String getCateId() {
        return this.cateId;
    }

    public final void setCateId(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.cateId = value;
    }

    public final String getCateName() {
        return this.cateName;
    }

    public final void setCateName(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.cateName = value;
    }

    public final String getImage() {
        return this.image;
    }

    public final void setImage(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.image = value;
    }

    public final String getWId() {
        return this.wId;
    }

    public final void setWId(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.wId = value;
    }

    public final String getImageName() {
        return this.imageName;
    }

    /**
     * The thumb_image setter sits after the image_name getter but follows the same null rule as
     * the other setters.
     */
    public final void setThumbImage(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.thumbImage = value;
    }

    public final String getThumbImage() {
        return this.thumbImage;
    }

    /**
     * Declared after the accessors but mapped by Gson the same way. Like image_name, it has no
     * setter.
     */
    @SerializedName("is_new")
    private String isNew = "";

    public final String getIsNew() {
        return this.isNew;
    }
}
