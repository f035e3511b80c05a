/*
 * Contract for creating an H_2 from storage, a module, factories and two filters. One process-wide
 * implementation is found lazily by BuiltInsLoaderProvider and read through Companion.getInstance.
 */
package app.builtins;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import m6.D_2;
import m6.H_2;

public interface BuiltInsLoader
{
  Companion COMPANION = Companion.INSTANCE;

  H_2 createBuiltIns(c7.n_2 storage, D_2 module, Iterable factories, o6.c_2 filter, o6.a_2 partsProvider, boolean fallback);

  final class Companion {
    public static final Companion INSTANCE = new Companion();
    /**
     * In PUBLICATION mode, racing threads may each run the lookup, but all callers then see the
     * first stored result.
     */
    public static final Lazy instance = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, BuiltInsLoaderProvider.INSTANCE);

    public final BuiltInsLoader getInstance()
    {
      return (BuiltInsLoader) instance.getValue();
    }
  }
}
