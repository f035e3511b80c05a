/*
 * A stage holding a title resource and the string resources of the choices listed under it; it
 * parcels as the title, a count, and then one int per choice.
 */
package com.zenrolio.foundation.android.userinteraction.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes

data class QuestionStage(
    @StringRes override val stageTitleRes: Int,
    var questionTextItemsRes: List<Int>,
) : TitledStage(stageTitleRes) {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeInt(stageTitleRes)
        // The count comes first so createFromParcel knows how many ints to read; for example,
        // choices [x, y] write title, 2, x, y.
        dest.writeInt(questionTextItemsRes.size)
        questionTextItemsRes.forEach { itemRes ->
            dest.writeInt(itemRes)
        }
    }

    companion object CREATOR : Parcelable.Creator<QuestionStage> {
        override fun createFromParcel(parcel: Parcel): QuestionStage {
            return QuestionStage(
                stageTitleRes = parcel.readInt(),
                questionTextItemsRes = buildList<Int> {
                    repeat(parcel.readInt()) {
                        add(parcel.readInt())
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<QuestionStage?> {
            return arrayOfNulls(size)
        }
    }


}
