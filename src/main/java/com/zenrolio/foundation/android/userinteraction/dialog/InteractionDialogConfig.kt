/*
 * Holds every setting of an interaction dialog and flattens it into a Parcel so it can travel in
 * an intent extra. writeToParcel and createFromParcel walk the fields in one fixed order. A change
 * to one must be mirrored in the other, or every later field is read from the wrong position.
 */
package com.zenrolio.foundation.android.userinteraction.dialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import androidx.annotation.StyleRes
import views.ViewProvider

public class InteractionDialogConfig(
    val title: CharSequence?,
    val message: CharSequence?,
    val image: InteractionDialogImage?,
    val primaryButton: InteractionDialogButton?,
    val secondaryButton: InteractionDialogButton?,
    val isCancelable: Boolean,
    val isShowClose: Boolean,
    val isDarkTheme: Boolean,
    val isVibrationEnabled: Boolean,
    val isSoundEnabled: Boolean,
    val isConfetti: Boolean,
    @StyleRes val styleResId: Int,
    val type: InteractionDialog.Type,
    val viewProvider: ViewProvider? = null,
    val customParams: Bundle?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        TextUtils.writeToParcel(title, parcel, flags)
        TextUtils.writeToParcel(message, parcel, flags)
        // Nullable nested objects are prefixed with a 1 or 0 presence flag; createFromParcel reads
        // the flag first and then either reads the object's int or returns null for 0.
        if (image == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            image.writeToParcel(parcel, flags)
        }
        if (primaryButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            primaryButton.writeToParcel(parcel, flags)
        }
        if (secondaryButton == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            secondaryButton.writeToParcel(parcel, flags)
        }
        // Booleans are written as 1 or 0 and are read back as true for any nonzero int.
        parcel.writeInt(if (isCancelable) 1 else 0)
        parcel.writeInt(if (isShowClose) 1 else 0)
        parcel.writeInt(if (isDarkTheme) 1 else 0)
        parcel.writeInt(if (isVibrationEnabled) 1 else 0)
        parcel.writeInt(if (isSoundEnabled) 1 else 0)
        parcel.writeInt(if (isConfetti) 1 else 0)
        parcel.writeInt(styleResId)
        // The enum is stored by name, so reordering constants does not change what is read back,
        // but a renamed constant makes valueOf throw IllegalArgumentException.
        parcel.writeString(type.name)
        // The viewProvider slot is always written as a null serializable, so a config rebuilt from
        // a parcel has viewProvider null.
        parcel.writeSerializable(null)
        // The bundle is read back with this class's class loader so custom Parcelable values
        // inside it can be found.
        parcel.writeBundle(customParams)
    }

    override fun describeContents(): Int = 0

    public companion object CREATOR : Parcelable.Creator<InteractionDialogConfig> {
        override fun createFromParcel(parcel: Parcel): InteractionDialogConfig {
            val title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            val message = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            val image = if (parcel.readInt() == 0) null else InteractionDialogImage.createFromParcel(parcel)
            val primaryButton = if (parcel.readInt() == 0) null else InteractionDialogButton.createFromParcel(parcel)
            val secondaryButton = if (parcel.readInt() == 0) null else InteractionDialogButton.createFromParcel(parcel)
            val isCancelable = parcel.readInt() != 0
            val isShowClose = parcel.readInt() != 0
            val isDarkTheme = parcel.readInt() != 0
            val isVibrationEnabled = parcel.readInt() != 0
            val isSoundEnabled = parcel.readInt() != 0
            val isConfetti = parcel.readInt() != 0
            val styleResId = parcel.readInt()
            // readString() is not null here because writeToParcel always writes type.name at this
            // position.
            val type = InteractionDialog.Type.valueOf(parcel.readString()!!)
            val viewProvider = parcel.readSerializable() as ViewProvider?
            val customParams = parcel.readBundle(InteractionDialogConfig::class.java.classLoader)
            return InteractionDialogConfig(
                title,
                message,
                image,
                primaryButton,
                secondaryButton,
                isCancelable,
                isShowClose,
                isDarkTheme,
                isVibrationEnabled,
                isSoundEnabled,
                isConfetti,
                styleResId,
                type,
                viewProvider,
                customParams
            )
        }

        override fun newArray(size: Int): Array<InteractionDialogConfig?> {
            return arrayOfNulls(size)
        }
    }
}
