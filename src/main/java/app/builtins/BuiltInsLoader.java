/*
 * Contract for creating a PackageFragmentProvider from storage, a module, factories and two
 * filters. One process-wide implementation is found lazily by BuiltInsLoaderProvider and read
 * through Companion.getInstance.
 */
package app.builtins;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider;
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider;
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;

public interface BuiltInsLoader
{
  Companion COMPANION = Companion.INSTANCE;

  PackageFragmentProvider createBuiltIns(StorageManager storage, ModuleDescriptor module, Iterable factories, PlatformDependentDeclarationFilter filter, AdditionalClassPartsProvider partsProvider, boolean fallback);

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
