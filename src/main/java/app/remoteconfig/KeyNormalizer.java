/*
 * Maps one name part to lower case with Locale.ROOT, so the result does not depend on the device
 * locale, and exposes this through invoke for use as toSnakeCase's transform.
 */
package app.remoteconfig;

import W5.r_2;
import W5.s_2;

import java.util.Locale;

public final class KeyNormalizer extends s_2 implements V5.l_2 {
    public static final KeyNormalizer INSTANCE = new KeyNormalizer();

    public KeyNormalizer() {
        super(1);
    }

    public final CharSequence normalize(String it) {
        r_2.f(it, "it");
        String lowerCase = it.toLowerCase(Locale.ROOT);
        r_2.e(lowerCase, "toLowerCase(...)");
        return p7.o_2.Q0(lowerCase).toString();
    }

    @Override
    public Object invoke(Object obj) {
        return normalize((String) obj);
    }
}
