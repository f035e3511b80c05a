package lazy;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

public final class LazyKt {
   /**
    * Wraps initializer with mode LazyThreadSafetyMode.NONE; initializer must not be null.
    */
   public static final <T> Lazy<T> lazy(kotlin.jvm.functions.Function0<? extends T> initializer) {
      Intrinsics.checkNotNullParameter(initializer, "initializer");
      return kotlin.LazyKt.lazy(LazyThreadSafetyMode.NONE, initializer);
   }
}
