/*
 * A category with an id, label and slug that can be passed through a Parcel. writeToParcel writes
 * the fields as id, label, slug. createFromParcel must read them back in that same order, or the
 * fields would swap.
 */
package com.bridevan.score.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A sub-category of a home tab. */
public class CategoryBean implements Parcelable {
    private int id;
    private String label;
    private String slug;

    public CategoryBean(int id, String label, String slug) {
        this.id = id;
        this.label = label;
        this.slug = slug;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getSlug() {
        return slug;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(label);
        dest.writeString(slug);
    }

    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads match the order in which
            // writeToParcel wrote them.
            return new CategoryBean(in.readInt(), in.readString(), in.readString());
        }

        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };
}
