/*
 * Reads the dialog configuration from the activity's launching intent under a given key. It first
 * checks that the extra exists, then tests a fixed target class against a chain of types and calls
 * the typed getter for the first match. The target is always InteractionDialogConfig, which
 * implements Parcelable, so the Parcelable branch is the one taken. The value it returns is then
 * cast to InteractionDialogConfig.
 */
package com.zenrolio.foundation.android.userinteraction.dialog

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.content.IntentCompat
import errors.throwError
import intents.stringExtra
import java.io.Serializable

internal class IntentExtraReader(private val activity: Activity, private val key: String) :
    () -> InteractionDialogConfig {
    override fun invoke(): InteractionDialogConfig {
        // Fails with IllegalStateException naming the key when the extra is absent, instead of
        // letting a getter return its default value.
        check(activity.intent.hasExtra(key)) {
            "Intent does not contain a value with the key: $key."
        }

        val intent = activity.intent
        val type = InteractionDialogConfig::class.java
        // Picks the extra getter matching the requested value type
        val value: Any? = when {
            Boolean::class.java.isAssignableFrom(type) -> intent.getBooleanExtra(key, false)
            Byte::class.java.isAssignableFrom(type) -> intent.getByteExtra(key, 0.toByte())
            Short::class.java.isAssignableFrom(type) -> intent.getShortExtra(key, 0.toShort())
            Char::class.java.isAssignableFrom(type) -> intent.getCharExtra(key, ' ')
            Int::class.java.isAssignableFrom(type) -> intent.getIntExtra(key, 0)
            Long::class.java.isAssignableFrom(type) -> intent.getLongExtra(key, 0L)
            Float::class.java.isAssignableFrom(type) -> intent.getFloatExtra(key, 0f)
            Double::class.java.isAssignableFrom(type) -> intent.getDoubleExtra(key, 0.0)
            // String is tested before CharSequence because every String is a CharSequence and the
            // first matching branch wins.
            String::class.java.isAssignableFrom(type) -> intent.stringExtra(key)
            CharSequence::class.java.isAssignableFrom(type) -> intent.getCharSequenceExtra(key)
            Parcelable::class.java.isAssignableFrom(type) ->
                IntentCompat.getParcelableExtra(intent, key, Parcelable::class.java)
            Serializable::class.java.isAssignableFrom(type) ->
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra(key, Serializable::class.java)
                } else {
                    intent.getSerializableExtra(key) as? Serializable
                }
            Bundle::class.java.isAssignableFrom(type) -> intent.getBundleExtra(key)
            BooleanArray::class.java.isAssignableFrom(type) -> intent.getBooleanArrayExtra(key)
            ByteArray::class.java.isAssignableFrom(type) -> intent.getByteArrayExtra(key)
            CharArray::class.java.isAssignableFrom(type) -> intent.getCharArrayExtra(key)
            DoubleArray::class.java.isAssignableFrom(type) -> intent.getDoubleArrayExtra(key)
            FloatArray::class.java.isAssignableFrom(type) -> intent.getFloatArrayExtra(key)
            IntArray::class.java.isAssignableFrom(type) -> intent.getIntArrayExtra(key)
            LongArray::class.java.isAssignableFrom(type) -> intent.getLongArrayExtra(key)
            ShortArray::class.java.isAssignableFrom(type) -> intent.getShortArrayExtra(key)
            else -> throwError("Illegal value type $type for key \"$key\"")
        }

        // This cast throws if the value is null or is a Parcelable of another type.
        return value as InteractionDialogConfig
    }
}
