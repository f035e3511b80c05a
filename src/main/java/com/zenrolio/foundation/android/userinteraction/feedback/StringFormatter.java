package com.zenrolio.foundation.android.userinteraction.feedback;

import java.util.ArrayList;
import java.util.Collection;

public final class StringFormatter {
    public static final String trim(String str) {
        String obj = androidx.core.text.HtmlCompat.fromHtml(str, 0).toString().trim();
        return obj;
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
        String result = kotlin.collections.CollectionsKt.joinToString(initials, "", "", "", -1, "...", null);
        return result;
    }
}
