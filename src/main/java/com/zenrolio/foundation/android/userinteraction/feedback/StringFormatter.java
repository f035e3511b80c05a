package com.zenrolio.foundation.android.userinteraction.feedback;

import java.util.ArrayList;
import java.util.Collection;

public final class StringFormatter {
    public static final String trim(String str) {
        return androidx.core.text.HtmlCompat.fromHtml(str, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY).toString().trim();
    }

    // Upper-cased first letters of at most four whitespace-separated words
    public static final String toInitials(String str) {
        // Outer whitespace is dropped first, so only an empty string gives an empty piece.
        Iterable split = kotlin.collections.CollectionsKt.take(new kotlin.text.Regex("\\s+").split(str.trim(), 0), 4);
        Collection initials = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(split, 10));
        for (String word : (Iterable<String>) split) {
            if (!word.isEmpty()) {
                initials.add(Character.valueOf(Character.toUpperCase(word.charAt(0))));
            }
        }
        return kotlin.collections.CollectionsKt.joinToString(initials, "", "", "", -1, "...", null);
    }
}
