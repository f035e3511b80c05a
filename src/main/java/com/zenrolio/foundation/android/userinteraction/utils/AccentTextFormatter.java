/*
 * Loads a string resource and colors each range annotated with key "color" and value "colorAccent"
 * in the theme's accent color. Annotation spans are read from the loaded text, and the text is
 * copied into a new SpannableString. A ForegroundColorSpan is then added to the copy over the same
 * start and end as each matching annotation. Other annotations get no color, and text without
 * annotations comes back as an uncolored copy.
 */
package com.zenrolio.foundation.android.userinteraction.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.Annotation;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;

import com.zenrolio.foundation.android.resources.ThemeValues;

import kotlin.jvm.internal.Intrinsics;

public final class AccentTextFormatter {

    public static final AccentTextFormatter INSTANCE = new AccentTextFormatter();

    private AccentTextFormatter() {
    }

    public final SpannableString formatText(Context context, int textRes) {
        CharSequence chars = context.getText(textRes);
        SpannableString text = new SpannableString(chars);

        Annotation[] annotations = text.getSpans(0, text.length(), Annotation.class);
        // Spans are added to this copy, while start and end positions are still looked up in text,
        // where the annotations come from.
        SpannableString styledText = new SpannableString(text);

        for (Annotation annotation : annotations) {
            if (Intrinsics.areEqual(annotation.getKey(), "color") && Intrinsics.areEqual(annotation.getValue(), "colorAccent")) {
                int colorAttr = ThemeValues.colorAccent;

                TypedValue outValue = new TypedValue();
                Resources.Theme theme = context.getTheme();
                // With resolveRefs true, the attribute's reference is followed, so outValue.data
                // holds the final color value and not a resource id.
                theme.resolveAttribute(colorAttr, outValue, true);
                int textColor = outValue.data;
                // Exclusive on both ends means text later inserted at either edge of the range
                // does not take the color.
                styledText.setSpan(new ForegroundColorSpan(textColor), text.getSpanStart(annotation), text.getSpanEnd(annotation), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return styledText;
    }
}
