/*
 * Builds app-wide components once each, in dependency order, and caches them for later lookups. A
 * process-wide instance reads the meta-data of the app's InitializationProvider entry. It keeps
 * the keys whose value matches a configured string and that name Initializer classes, then creates
 * each one after the classes its dependencies() lists. Created objects live in a map keyed by
 * class, so a second request returns the cached object. Reflection, lookup and create failures
 * surface as StartupException.
 */
package startup;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;

import androidx.startup.InitializationProvider;
import androidx.startup.StartupException;
import androidx.tracing.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StartupManager {
    /**
     * Published through double-checked locking; volatile makes a fully built instance visible to
     * threads that skip the lock.
     */
    public static volatile StartupManager INSTANCE;
    public static final Object LOCK = new Object();
    public final Context context;
    /**
     * Maps each initializer class to the object its create returned; containsKey, not a null
     * check, decides whether a class is done, so a null result is still cached.
     */
    public final Map initialized;
    /**
     * Every Initializer class found in meta-data so far; it only grows, so each discovery pass
     * re-walks earlier entries, which the map turns into cache hits.
     */
    public final Set discoveredInitializers;

    public StartupManager(Context context) {
        // Stores the application context, not the caller's, and every initializer's create
        // receives this one.
        this.context = context.getApplicationContext();
        discoveredInitializers = new HashSet<Class>();
        initialized = new HashMap<Class, Object>();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance whatever
     * context they pass.
     */
    public static StartupManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (LOCK) {
                if (INSTANCE == null) {
                    INSTANCE = new StartupManager(context);
                }
            }
        }
        return INSTANCE;
    }

    public void initializeAll() {
        try {
            Trace.beginSection("Startup");
            ComponentName provider = new ComponentName(
                context.getPackageName(),
                InitializationProvider.class.getName()
            );
            // Reads the provider's manifest entry with meta-data attached; if it is not declared
            // for this package, NameNotFoundException is rethrown below as StartupException.
            ProviderInfo providerInfo = context.getPackageManager().getProviderInfo(
                provider,
                PackageManager.GET_META_DATA
            );
            discoverInitializers(providerInfo.metaData);
        } catch (PackageManager.NameNotFoundException e) {
            throw new StartupException(e);
        } finally {
            Trace.endSection();
        }
    }

    // Collects the initializers registered in the provider's meta-data and initializes them.
    public void discoverInitializers(Bundle metaData) {
        // The marker string is loaded before the null check, so even an absent bundle costs one
        // resource lookup.
        String startupValue = context.getString(StartupResources.id0);
        if (metaData == null) {
            return;
        }
        try {
            // One set is shared by the whole pass; initialize removes each component after it
            // succeeds, so the set is empty again between top-level calls.
            Set<Class> initializing = new HashSet<>();
            for (String key : metaData.keySet()) {
                // Only keys whose string value equals the marker count; keys with other values, or
                // with non-string values that make getString return null, are skipped.
                if (startupValue.equals(metaData.getString(key, null))) {
                    // The key itself is the class name; a name that cannot be loaded aborts the
                    // whole pass with StartupException.
                    Class<?> cls = Class.forName(key);
                    // Classes that do not implement Initializer are loaded but ignored.
                    if (Initializer.class.isAssignableFrom(cls)) {
                        discoveredInitializers.add(cls);
                    }
                }
            }
            // HashSet order is unspecified, so creation order among unrelated initializers is not
            // fixed; only dependencies() imposes order.
            for (Class discovered : (Set<Class>) discoveredInitializers) {
                initialize(discovered, initializing);
            }
        } catch (ClassNotFoundException e) {
            throw new StartupException(e);
        }
    }

    public Object getOrCreate(Class component) {
        synchronized (LOCK) {
            Object instance = initialized.get(component);
            // A cached null also reaches this branch, but initialize then finds the key and
            // returns the stored null without creating again.
            if (instance == null) {
                // A fresh set means cycle detection starts clean for each on-demand request.
                instance = initialize(component, new HashSet<>());
            }
            return instance;
        }
    }

    // Creates the component after its dependencies; the set holds the components being initialized to detect cycles.
    public final Object initialize(Class component, Set initializing) {
        Object instance;
        boolean tracing = Trace.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(component.getSimpleName());
            }
            // A class still in the set means it depends on itself through its chain. Example: A
            // lists B and B lists A; initialize(A) adds A and recurses into B, B recurses into A,
            // and A is found here. The exception is caught by B's catch and then by A's, so the
            // caller sees it wrapped twice in StartupException.
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(message);
            }
            // Already-built components are returned from the map without constructing a new
            // initializer.
            if (!initialized.containsKey(component)) {
                initializing.add(component);
                try {
                    // Built through the no-argument constructor; a missing or inaccessible
                    // constructor ends up as StartupException.
                    Initializer initializer = (Initializer) component.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.dependencies();
                    if (!dependencies.isEmpty()) {
                        for (Class dependency : (List<Class>) dependencies) {
                            // Each dependency is built before this component's create runs, so
                            // create can find those objects already in the map.
                            if (!initialized.containsKey(dependency)) {
                                initialize(dependency, initializing);
                            }
                        }
                    }
                    instance = initializer.create(context);
                    // The class leaves the in-progress set and enters the map only after create
                    // returns; if create throws, neither happens.
                    initializing.remove(component);
                    initialized.put(component, instance);
                } catch (Throwable e) {
                    // Every failure inside is wrapped again here, including nested
                    // StartupException and cycle errors from dependencies.
                    throw new StartupException(e);
                }
            } else {
                instance = initialized.get(component);
            }
            return instance;
        } finally {
            Trace.endSection();
        }
    }

    public Object get(Class cls) {
        return getOrCreate(cls);
    }

    public boolean isDiscovered(Class cls) {
        // True only for classes found by a discovery pass, not for ones built on demand through
        // getOrCreate.
        return discoveredInitializers.contains(cls);
    }
}
