/*
 * Stores a value of any supported runtime type into a Bundle by passing it to the matching typed
 * put call, and throws IllegalArgumentException for anything else. The order of the branches sets
 * priority: a value that matches several types goes to the first one listed, so a Bundle, which is
 * also Parcelable, goes to putBundle.
 */
package bundle.ext

import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

fun Bundle.putValue(key: String, value: Any?) {
    when (value) {
        // Null is stored as a null String, so the key exists but holds no typed value.
        null -> putString(key, null)
        is Int -> putInt(key, value)
        is Long -> putLong(key, value)
        is Boolean -> putBoolean(key, value)
        is Float -> putFloat(key, value)
        is Double -> putDouble(key, value)
        is Byte -> putByte(key, value)
        is Char -> putChar(key, value)
        is Short -> putShort(key, value)
        is Bundle -> putBundle(key, value)
        is CharSequence -> putCharSequence(key, value)
        is Parcelable -> putParcelable(key, value)
        // Array types
        is BooleanArray -> putBooleanArray(key, value)
        is ByteArray -> putByteArray(key, value)
        is CharArray -> putCharArray(key, value)
        is DoubleArray -> putDoubleArray(key, value)
        is FloatArray -> putFloatArray(key, value)
        is IntArray -> putIntArray(key, value)
        is LongArray -> putLongArray(key, value)
        is ShortArray -> putShortArray(key, value)
        is Array<*> -> {
            // Arrays are sorted by their declared element class, not by what they hold, so an
            // Array<Any> that holds only strings reaches the else branch and throws.
            val componentType = value.javaClass.componentType
            when {
                Parcelable::class.java.isAssignableFrom(componentType) -> {
                    @Suppress("UNCHECKED_CAST") // Checked by reflection.
                    putParcelableArray(key, value as Array<Parcelable>)
                }

                // String is tested before CharSequence because String is a CharSequence and would
                // otherwise go to putCharSequenceArray.
                String::class.java.isAssignableFrom(componentType) -> {
                    @Suppress("UNCHECKED_CAST") // Checked by reflection.
                    putStringArray(key, value as Array<String>)
                }

                CharSequence::class.java.isAssignableFrom(componentType) -> {
                    @Suppress("UNCHECKED_CAST") // Checked by reflection.
                    putCharSequenceArray(key, value as Array<CharSequence>)
                }

                // Other arrays with Serializable elements, such as Array<Int>, are stored whole,
                // because an array object is itself Serializable.
                Serializable::class.java.isAssignableFrom(componentType) -> {
                    putSerializable(key, value)
                }

                else -> {
                    val valueType = componentType.canonicalName
                    throw IllegalArgumentException(
                        "Illegal value array type $valueType for key \"$key\""
                    )
                }
            }
        }
        is Serializable -> putSerializable(key, value)
        is IBinder -> putBinder(key, value)
        else -> {
            // The Size and SizeF puts exist only from API 21, so older versions reject these
            // values like any other unknown type.
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    when (value) {
                        is Size -> putSize(key, value)
                        is SizeF -> putSizeF(key, value)
                        else -> throw IllegalArgumentException(
                            "Illegal value type ${value.javaClass.canonicalName} for key \"$key\""
                        )
                    }
                }
                else -> throw IllegalArgumentException(
                    "Illegal value type ${value.javaClass.canonicalName} for key \"$key\""
                )
            }
        }
    }
}
