/*
 * A feedback stage made only of a title string resource, stored in a Parcel as that single int.
 */
package com.zenrolio.foundation.android.userinteraction.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class TitleStage extends Stage {
    /**
     * Android rebuilds the stage through this static CREATOR field.
     */
    public static final Parcelable.Creator<TitleStage> CREATOR = new TitleStageCreator();
    private final int titleRes;

    public static final class TitleStageCreator implements Parcelable.Creator<TitleStage> {
        @Override // android.os.Parcelable.Creator
        public final TitleStage createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads back the one int that writeToParcel writes; the two must stay in step.
            return new TitleStage(in.readInt());
        }

        @Override // android.os.Parcelable.Creator
        public final TitleStage[] newArray(int size) {
            return new TitleStage[size];
        }
    }

    public TitleStage(int titleRes) {
        // Stage keeps nothing, so the titleRes field below is where the title lives.
        super(titleRes, null);
        this.titleRes = titleRes;
    }

    public int getTitleRes() {
        return this.titleRes;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.titleRes);
    }
}
