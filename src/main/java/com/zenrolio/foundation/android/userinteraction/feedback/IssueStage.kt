/*
 * A stage created for each issue added to the builder, holding only its title string resource;
 * like InputStage, it parcels as one int and is shown as a text input.
 */
package com.zenrolio.foundation.android.userinteraction.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

class IssueStage(
    @StringRes override val stageTitleRes: Int,
) : TitledStage(stageTitleRes) {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(stageTitleRes)
    }

    companion object CREATOR : Parcelable.Creator<IssueStage> {
        override fun createFromParcel(parcel: Parcel): IssueStage {
            return IssueStage(parcel.readInt())
        }

        override fun newArray(size: Int): Array<IssueStage?> {
            return arrayOfNulls(size)
        }
    }


}
