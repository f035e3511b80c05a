/*
 * Supplies BuiltInsLoader.Companion's lazy instance by asking ServiceLoader, with the interface's
 * own class loader, for registered BuiltInsLoader implementations.
 */
package app.builtins;

import java.util.ServiceLoader;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BuiltInsLoaderProvider extends Lambda implements Function0<BuiltInsLoader>
{
  public static final BuiltInsLoaderProvider INSTANCE = new BuiltInsLoaderProvider();

  public BuiltInsLoaderProvider()
  {
    super(0);
  }

  @Override
  public final BuiltInsLoader invoke()
  {
    ServiceLoader implementations = ServiceLoader.load(BuiltInsLoader.class, BuiltInsLoader.class.getClassLoader());
    Intrinsics.checkNotNullExpressionValue(implementations, "implementations");
    // Only the first implementation in service order is used, and any others are ignored. With
    // none at all, IllegalStateException propagates out of getInstance and the lazy value stays
    // unset, so a later call runs the lookup again.
    BuiltInsLoader loader = (BuiltInsLoader) CollectionsKt.firstOrNull(implementations);
    if (loader == null) {
      throw new IllegalStateException("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager");
    }
    return loader;
  }
}
