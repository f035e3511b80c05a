/*
 * Wraps an Android Context in a new ContextComponent, creating a separate instance on each call.
 */
package app.context;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.component.ContextComponent;

public abstract class ContextFactory {
    public static final ContextComponent create(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return new ContextComponent(context);
    }
}
