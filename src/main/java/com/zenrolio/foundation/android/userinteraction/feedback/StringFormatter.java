package com.zenrolio.foundation.android.userinteraction.feedback;

import java.util.ArrayList;
import java.util.Collection;

public final class StringFormatter {
    public static final String trim(String str) {
        String obj = c.g.m.b_2.a(str, 0).toString();
        return obj;
    }

    // Upper-cased first letters of at most four whitespace-separated words
    public static final String toInitials(String str) {
        // Every word piece must be non-empty, since its first character is read directly.
        Iterable split = kotlin.u.g_2.q(new kotlin.f0.c_2("\\s+").a(str, 0), 4);
        Collection initials = new ArrayList(kotlin.u.g_2.h(split, 10));
        for (String word : (Iterable<String>) split) {
            initials.add(Character.valueOf(Character.toUpperCase(word.charAt(0))));
        }
        String result = kotlin.u.g_2.o(initials, "", null, null, 0, null, null, 62, null);
        return result;
    }
}
