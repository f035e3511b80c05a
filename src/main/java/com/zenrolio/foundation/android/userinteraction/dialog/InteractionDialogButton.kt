/*
 * A Parcelable holding one string resource id for a dialog button. Writing and reading the parcel
 * touch only that int, so both sides must change together.
 */
package com.zenrolio.foundation.android.userinteraction.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

public data class InteractionDialogButton(
    @StringRes val textResId: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(textResId)
    }

    /**
     * Zero because the object carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    public companion object CREATOR : Parcelable.Creator<InteractionDialogButton> {
        override fun createFromParcel(parcel: Parcel): InteractionDialogButton {
            return InteractionDialogButton(parcel.readInt())
        }

        override fun newArray(size: Int): Array<InteractionDialogButton?> {
            return arrayOfNulls(size)
        }
    }
}
