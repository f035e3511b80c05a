package viewbinding.impl;

import android.os.Looper;

import androidx.lifecycle.h;
import androidx.lifecycle.o;

import com.zenrolio.android.ktx.lifecycle.LifecycleExt;

import kotlin.d0.g_2;
import kotlin.s;
import kotlin.y.c.l;
import kotlin.y.d.i;
import kotlin.y.d.j;

/**
 * Caches one binding per property instance until the owner's lifecycle is destroyed.
 */
public abstract class ViewBindingProperty<R, T extends c.t.a> implements kotlin.a0.a<R, T> {
  private T binding;
  
  private final l<R, T> viewBinder;
  
  public ViewBindingProperty(l<? super R, ? extends T> viewBinder) {
    i.e(viewBinder, "viewBinder");
    this.viewBinder = (l)viewBinder;
  }
  
  /**
   * Lets the local class clear the private cached binding.
   */
  public static final void access$setBinding$p(ViewBindingProperty property, c.t.a value) {
    property.binding = value;
  }
  
  protected abstract o getLifecycleOwner(R thisRef);
  
  @Override
  public T a(R thisRef, g_2<?> property) {
    i.e(property, "property");
    // Main thread only; the unsynchronized cache relies on that.
    if (!i.a(Looper.getMainLooper(), Looper.myLooper())) {
      Thread thread = Thread.currentThread();
      i.d(thread, "Thread.currentThread()");
      String str = "Expected to be called on the main thread but was " + thread.getName();
      throw new IllegalStateException(str.toString());
    } 
    T cached = this.binding;
    if (cached != null)
      return cached; 
    // With a null owner, the binding is cached but never cleared.
    o owner = getLifecycleOwner(thisRef);
    if (owner != null) {
      h lifecycle = owner.b();
      i.d(lifecycle, "it.lifecycle");
      // Clears the cached binding when the owner's lifecycle ends.
      final class ClearBinding extends j implements l {
        public final void invoke(o it) {
          i.e(it, "it");
          ViewBindingProperty.access$setBinding$p(ViewBindingProperty.this, null);
        }

        @Override
        public Object l(Object value) {
          invoke((o) value);
          return s.a;
        }

        ClearBinding() {
          super(1);
        }
      }
      // Registered on every cache miss, so a binding rebuilt after a clear is cleared again later.
      LifecycleExt.doOnceOnDestroy(lifecycle, new ClearBinding());
    } 
    // The binder runs only on a cache miss.
    T newBinding = this.viewBinder.l(thisRef);
    this.binding = newBinding;
    return newBinding;
  }
}
