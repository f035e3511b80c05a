package lazy;

import kotlin.f_2;
import kotlin.h;
import kotlin.k;
import kotlin.y.d.i;

public final class LazyKt {
   /**
    * Wraps initializer with mode k.NONE; initializer must not be null.
    */
   public static final <T> f_2<T> lazy(kotlin.y.c.a<? extends T> initializer) {
      i.e(initializer, "initializer");
      return h.a(k.NONE, initializer);
   }
}
