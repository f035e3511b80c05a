/*
 * Lazily creates a view binding from its owner object on first read and caches it until the
 * owner's lifecycle is destroyed. getValue runs viewBinder on the object the property belongs to
 * and stores the result in binding. It also registers a destroy callback that resets binding to
 * null, so the next read builds a fresh one. Subclasses choose which LifecycleOwner to watch
 * through getLifecycleOwner.
 */
package app.binding;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.properties.ReadOnlyProperty;

import androidx.lifecycle.LifecycleOwner;

import com.zenrolio.androidx.lifecycle.Lifecycle;

import threading.MainThreadHolder;

import androidx.viewbinding.ViewBinding;

import kotlin.reflect.KProperty;

public abstract class ViewBindingProperty implements ReadOnlyProperty {

    public final Function1 viewBinder;
    public ViewBinding binding;

    public ViewBindingProperty(Function1 viewBinder) {
        Intrinsics.checkNotNullParameter(viewBinder , "viewBinder");
        this.viewBinder = viewBinder;
    }

    @Override
    public ViewBinding getValue(Object thisRef, KProperty property) {
        Intrinsics.checkNotNullParameter(property , "property");
        // Reads are allowed only on the thread recorded in MainThreadHolder.mainThread; any other
        // thread gets an IllegalStateException before the cache is touched.
        if (MainThreadHolder.mainThread != Thread.currentThread()) {
            String message = "Expected to be called on the main thread but was " + Thread.currentThread().getName();
            throw new IllegalStateException(message.toString());
        }
        ViewBinding cantidad = binding;
        if (cantidad != null) {
            return cantidad;
        }

        // When no owner is returned, no destroy callback is registered, so the binding stays
        // cached for the life of this property.
        LifecycleOwner owner = getLifecycleOwner(thisRef);
        if (owner != null) {
            // Drop the cached binding once the owner's lifecycle ends
            Lifecycle.doOnDestroy(owner.getLifecycle(),
                    new Function1() {
                        @Override
                        public Object invoke(Object owner2) {
                            clearBinding((LifecycleOwner) owner2);
                            return Unit.INSTANCE;
                        }

                        public final void clearBinding(LifecycleOwner owner2) {
                            Intrinsics.checkNotNullParameter(owner2 , "it");
                            binding = null;
                        }
                    });
        }


        ViewBinding vb = (ViewBinding)viewBinder.invoke(thisRef);
        binding = vb;
        return binding;
    }

    public abstract LifecycleOwner getLifecycleOwner(Object thisRef);
}
