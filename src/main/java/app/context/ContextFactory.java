/*
 * Wraps an Android Context in a new ContextComponent, creating a separate instance on each call.
 */
package app.context;

import W5.r_2;

import android.content.Context;

import app.component.ContextComponent;

public abstract class ContextFactory {
    public static final ContextComponent create(Context context) {
        r_2.f(context, "<this>");
        return new ContextComponent(context);
    }
}
