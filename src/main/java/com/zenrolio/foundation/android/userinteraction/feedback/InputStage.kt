/*
 * A stage that carries only its title string resource and is shown as a free-text input screen; it
 * parcels that single int, and CREATOR reads it back.
 */
package com.zenrolio.foundation.android.userinteraction.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

class InputStage(
    @StringRes override val stageTitleRes: Int,
) : TitledStage(stageTitleRes) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {


        dest.writeInt(stageTitleRes)
    }

    /**
     * The companion is named CREATOR so it serves as the static CREATOR field that Android's
     * Parcel looks up.
     */
    companion object CREATOR : Parcelable.Creator<InputStage> {
        override fun createFromParcel(parcel: Parcel): InputStage {
            return InputStage(parcel.readInt())
        }

        override fun newArray(size: Int): Array<InputStage?> {
            return arrayOfNulls(size)
        }
    }
}
