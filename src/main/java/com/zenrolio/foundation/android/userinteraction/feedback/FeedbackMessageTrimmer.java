/*
 * Kotlin function object that trims surrounding whitespace from a string and rejects null input.
 * FeedbackMessage passes its single INSTANCE to joinToString so each extra email param is cleaned
 * before it is bracketed.
 */
package com.zenrolio.foundation.android.userinteraction.feedback;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FeedbackMessageTrimmer extends Lambda<CharSequence> implements Function1<String, CharSequence> {
    public static final FeedbackMessageTrimmer INSTANCE = new FeedbackMessageTrimmer();

    FeedbackMessageTrimmer() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final CharSequence invoke(String str) {
        Intrinsics.checkNotNullParameter(str, "it");
        return kotlin.text.StringsKt.trim((CharSequence) str).toString();
    }
}
