/*
 * Base delegate that builds a view binding on first read, caches it, and registers a callback
 * through LifecycleExt.doOnceOnDestroy that clears the cache, so a read after clearing builds a
 * fresh binding. Subclasses only supply the LifecycleOwner to watch. Reads must happen on the main
 * thread, and the cached field is not synchronized.
 */
package viewbinding.impl;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.zenrolio.android.ktx.lifecycle.LifecycleExt;

import kotlin.reflect.KProperty;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public abstract class ViewBindingProperty<R, T extends androidx.viewbinding.ViewBinding> implements kotlin.properties.ReadOnlyProperty<R, T> {
  private T binding;
  
  private final Function1<R, T> viewBinder;
  
  public ViewBindingProperty(Function1<? super R, ? extends T> viewBinder) {
    Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
    this.viewBinder = (Function1)viewBinder;
  }
  
  /**
   * Static accessor that lets the local ClearBinding class write the private binding field;
   * passing null resets the cache.
   */
  public static final void access$setBinding$p(ViewBindingProperty property, androidx.viewbinding.ViewBinding value) {
    property.binding = value;
  }
  
  /**
   * A null owner means no clearing callback is registered, yet the binding is still built and
   * cached.
   */
  protected abstract LifecycleOwner getLifecycleOwner(R thisRef);
  
  @Override
  public T getValue(R thisRef, KProperty<?> property) {
    Intrinsics.checkNotNullParameter(property, "property");
    // Comparing loopers rejects any thread but the main one, including threads without a looper,
    // where myLooper returns null.
    if (!Intrinsics.areEqual(Looper.getMainLooper(), Looper.myLooper())) {
      Thread thread = Thread.currentThread();
      Intrinsics.checkNotNullExpressionValue(thread, "Thread.currentThread()");
      String str = "Expected to be called on the main thread but was " + thread.getName();
      throw new IllegalStateException(str.toString());
    } 
    T cached = this.binding;
    if (cached != null)
      return cached; 
    // Registration happens only when a new binding is built, so one callback is added per cache
    // fill rather than per read.
    LifecycleOwner owner = getLifecycleOwner(thisRef);
    if (owner != null) {
      Lifecycle lifecycle = owner.getLifecycle();
      Intrinsics.checkNotNullExpressionValue(lifecycle, "it.lifecycle");
      // Clears the cached binding when the owner's lifecycle ends.
      final class ClearBinding extends Lambda implements Function1 {
        public final void invoke(LifecycleOwner it) {
          Intrinsics.checkNotNullParameter(it, "it");
          ViewBindingProperty.access$setBinding$p(ViewBindingProperty.this, null);
        }

        @Override
        public Object invoke(Object value) {
          invoke((LifecycleOwner) value);
          return Unit.INSTANCE;
        }

        ClearBinding() {
          super(1);
        }
      }
      LifecycleExt.doOnceOnDestroy(lifecycle, new ClearBinding());
    } 
    // The binder receives the same thisRef the property is read on.
    T newBinding = this.viewBinder.invoke(thisRef);
    this.binding = newBinding;
    return newBinding;
  }
}
