/*
 * Returns the value held by a wrapper, rejecting a null wrapper before the call.
 */
package util;

import kotlin.jvm.internal.Intrinsics;

import model.Value;

public abstract class ExtensionsKt {
    public static final Value unwrap(Wrapper wrapper) {
        Intrinsics.checkNotNullParameter(wrapper, "<this>");
        return wrapper.getValue();
    }
}
