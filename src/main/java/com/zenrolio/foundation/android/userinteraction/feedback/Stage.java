package com.zenrolio.foundation.android.userinteraction.feedback;

import android.os.Parcelable;

import kotlin.y.d.e_2;

public abstract class Stage implements Parcelable {
    /**
     * Ignores titleRes, so subclasses keep their own title fields.
     */
    private Stage(int titleRes) {
    }

    public /* synthetic */ Stage(int titleRes, e_2 marker) {
        this(titleRes);
    }
}
