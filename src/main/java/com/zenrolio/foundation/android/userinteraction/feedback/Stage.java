/*
 * Abstract Parcelable base for feedback stages; the title passed to its constructors is not stored
 * here.
 */
package com.zenrolio.foundation.android.userinteraction.feedback;

import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class Stage implements Parcelable {
    private Stage(int titleRes) {
    }

    public /* synthetic */ Stage(int titleRes, DefaultConstructorMarker marker) {
        this(titleRes);
    }
}
