/*
 * Carries an update offer between components as a Parcelable. writeToParcel writes code,
 * countries, url, title and content in that order. The protected Parcel constructor, reached
 * through CREATOR, reads them back in the same order.
 */
package com.brirevel.kb.popupwindow.update;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A newer version of the app on offer: its version code, where to get it, the countries it is
 * offered in and the text the update prompt shows.
 */
public class UpdateInfoBean implements Parcelable {
    /** Version code of the offered build. */
    public int code;
    /** Countries the update is offered in, comma separated; empty means everywhere. */
    public String countries;
    public String url;
    public String title;
    public String content;

    public UpdateInfoBean() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. Swapping two readString calls would
     * silently swap those fields, and a new field needs the same change on both sides.
     */
    protected UpdateInfoBean(Parcel in) {
        code = in.readInt();
        countries = in.readString();
        url = in.readString();
        title = in.readString();
        content = in.readString();
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(countries);
        dest.writeString(url);
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel carries no special objects such as file descriptors.
        return 0;
    }

    public static final Creator<UpdateInfoBean> CREATOR = new Creator<UpdateInfoBean>() {
        @Override
        public UpdateInfoBean createFromParcel(Parcel in) {
            return new UpdateInfoBean(in);
        }

        @Override
        public UpdateInfoBean[] newArray(int size) {
            // Android uses this to build a typed array when it reads an array of these from a
            // parcel.
            return new UpdateInfoBean[size];
        }
    };
}
