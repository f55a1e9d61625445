/*
 * A photo address that can travel in a Parcel, for example in an Intent between screens.
 * writeToParcel writes the one string, and the Parcel constructor reads it back.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One photo of a report, as the server keeps it in scenePhotos.
 */
public class DangerUrlBean implements Parcelable {
    private String dangerPhotoUrl;

    public DangerUrlBean() {
    }

    /**
     * Reads exactly the field that writeToParcel writes. Any field added later must be written and
     * read in the same order in both places.
     */
    protected DangerUrlBean(Parcel in) {
        dangerPhotoUrl = in.readString();
    }

    public String getDangerPhotoUrl() {
        return dangerPhotoUrl;
    }

    public void setDangerPhotoUrl(String dangerPhotoUrl) {
        this.dangerPhotoUrl = dangerPhotoUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dangerPhotoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel. Without it, the
     * class cannot be read back out of an Intent.
     */
    public static final Creator<DangerUrlBean> CREATOR = new Creator<DangerUrlBean>() {
        @Override
        public DangerUrlBean createFromParcel(Parcel in) {
            return new DangerUrlBean(in);
        }

        @Override
        public DangerUrlBean[] newArray(int size) {
            return new DangerUrlBean[size];
        }
    };
}
