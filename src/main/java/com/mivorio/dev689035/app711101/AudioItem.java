/*
 * A Parcelable type with no fields: writeToParcel writes nothing and createFromParcel reads
 * nothing and returns a new instance, so a trip through a Parcel carries no data.
 */
package com.mivorio.dev689035.app711101;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        public final AudioItem createFromParcel(Parcel source) {
            return new AudioItem();
        }

        public final AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
    }
}
