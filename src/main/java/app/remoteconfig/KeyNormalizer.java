/*
 * Maps one name part to lower case with Locale.ROOT, so the result does not depend on the device
 * locale, and exposes this through invoke for use as toSnakeCase's transform.
 */
package app.remoteconfig;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Locale;

public final class KeyNormalizer extends Lambda implements Function1 {
    public static final KeyNormalizer INSTANCE = new KeyNormalizer();

    public KeyNormalizer() {
        super(1);
    }

    public final CharSequence normalize(String part) {
        Intrinsics.checkNotNullParameter(part, "it");
        String lowerCase = part.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        return kotlin.text.StringsKt.trim((CharSequence) lowerCase).toString();
    }

    @Override
    public Object invoke(Object obj) {
        return normalize((String) obj);
    }
}
