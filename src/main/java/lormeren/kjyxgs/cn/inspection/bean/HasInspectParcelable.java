/*
 * Implements Parcelable with no fields, so writeToParcel writes nothing and describeContents
 * returns 0.
 */
package lormeren.kjyxgs.cn.inspection.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An inspected risk as the "hasInspectArray" extra would hand it over; nothing writes that extra.
 */
public class HasInspectParcelable implements Parcelable {

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
