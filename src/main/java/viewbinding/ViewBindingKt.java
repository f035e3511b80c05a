package viewbinding;

import androidx.core.app.g_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.lifecycle.activity.ActivityBindingProperty;
import app.ui.lifecycle.fragment.FragmentBindingProperty;
import app.ui.lifecycle.viewholder.ViewHolderBindingProperty;

import kotlin.y.c.l;
import kotlin.y.d.i;

public final class ViewBindingKt {
   /**
    * The receiver is only null-checked; it fixes A so the binder receives the activity.
    */
   public static final <A extends g_2, T extends c.t.a> kotlin.a0.a<A, T> viewBindingActivity(A $this$viewBinding, l<? super A, ? extends T> viewBinder) {
      i.e($this$viewBinding, "$this$viewBinding");
      i.e(viewBinder, "viewBinder");
      return new ActivityBindingProperty<>(viewBinder);
   }

   /**
    * Same as the activity form, but the binding is tied to the fragment's lifecycle owner.
    */
   public static final <F extends Fragment, T extends c.t.a> kotlin.a0.a<F, T> viewBindingFragment(F $this$viewBinding, l<? super F, ? extends T> viewBinder) {
      i.e($this$viewBinding, "$this$viewBinding");
      i.e(viewBinder, "viewBinder");
      return new FragmentBindingProperty<>(viewBinder);
   }

   /**
    * Same again for a view holder; each call returns a new property with its own cached binding.
    */
   public static final <V extends RecyclerView.e0, T extends c.t.a> kotlin.a0.a<V, T> viewBindingViewHolder(V $this$viewBinding, l<? super V, ? extends T> viewBinder) {
      i.e($this$viewBinding, "$this$viewBinding");
      i.e(viewBinder, "viewBinder");
      return new ViewHolderBindingProperty<>(viewBinder);
   }
}
