/*
 * Provides read-only property delegates that build a view binding for an activity, a fragment or a
 * RecyclerView view holder. Each function only null-checks its receiver and hands viewBinder to
 * the matching binding property class. The receiver fixes the owner type; the owner object itself
 * reaches the delegate later, as thisRef in getValue.
 */
package viewbinding;

import androidx.core.app.ComponentActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.lifecycle.activity.ActivityBindingProperty;
import app.ui.lifecycle.fragment.FragmentBindingProperty;
import app.ui.lifecycle.viewholder.ViewHolderBindingProperty;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewBindingKt {
   public static final <A extends ComponentActivity, T extends androidx.viewbinding.ViewBinding> kotlin.properties.ReadOnlyProperty<A, T> viewBindingActivity(A activity, Function1<? super A, ? extends T> viewBinder) {
      Intrinsics.checkNotNullParameter(activity, "$this$viewBinding");
      Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
      // A new delegate is created per call, so each declared property keeps its own cached
      // binding.
      return new ActivityBindingProperty<>(viewBinder);
   }

   public static final <F extends Fragment, T extends androidx.viewbinding.ViewBinding> kotlin.properties.ReadOnlyProperty<F, T> viewBindingFragment(F fragment, Function1<? super F, ? extends T> viewBinder) {
      Intrinsics.checkNotNullParameter(fragment, "$this$viewBinding");
      Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
      return new FragmentBindingProperty<>(viewBinder);
   }

   public static final <V extends RecyclerView.ViewHolder, T extends androidx.viewbinding.ViewBinding> kotlin.properties.ReadOnlyProperty<V, T> viewBindingViewHolder(V viewHolder, Function1<? super V, ? extends T> viewBinder) {
      Intrinsics.checkNotNullParameter(viewHolder, "$this$viewBinding");
      Intrinsics.checkNotNullParameter(viewBinder, "viewBinder");
      return new ViewHolderBindingProperty<>(viewBinder);
   }
}
