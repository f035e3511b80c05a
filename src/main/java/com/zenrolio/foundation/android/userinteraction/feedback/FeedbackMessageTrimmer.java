package com.zenrolio.foundation.android.userinteraction.feedback;

import kotlin.y.c.l;
import kotlin.y.d.j;

/**
 * Applied to each extra param when the header is built. It holds no state, so one shared instance
 * serves all calls.
 */
final class FeedbackMessageTrimmer extends j<CharSequence> implements l<String, CharSequence> {
    public static final FeedbackMessageTrimmer INSTANCE = new FeedbackMessageTrimmer();

    FeedbackMessageTrimmer() {
        super(1);
    }

    @Override // kotlin.y.c.l
    public final CharSequence l(String str) {
        kotlin.y.d.i.e(str, "it");
        return kotlin.f0.d_2.I(str).toString();
    }
}
