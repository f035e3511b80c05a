/*
 * A Parcelable wrapping one drawable resource id for the dialog's image. The parcel holds just
 * that int, written by writeToParcel and read back unchanged by createFromParcel.
 */
package com.zenrolio.foundation.android.userinteraction.dialog

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes

public data class InteractionDialogImage(
    @DrawableRes
    val resId: Int
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(resId)
    }

    override fun describeContents(): Int = 0

    public companion object CREATOR : Parcelable.Creator<InteractionDialogImage> {
        override fun createFromParcel(parcel: Parcel): InteractionDialogImage {
            return InteractionDialogImage(parcel.readInt())
        }

        /**
         * Creates the empty typed array that Parcelable.Creator requires for arrays of this type.
         */
        override fun newArray(size: Int): Array<InteractionDialogImage?> {
            return arrayOfNulls(size)
        }
    }
}
