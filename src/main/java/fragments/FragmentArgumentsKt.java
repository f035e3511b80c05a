package fragments;

import androidx.fragment.app.Fragment;

import fragments.impl.FragmentArgumentProperty;

import kotlin.a0.b_2;
import kotlin.y.d.i;

public final class FragmentArgumentsKt {
   /**
    * The receiver is only null-checked; every call returns a new, separate property.
    */
   public static final <T> b_2<Fragment, T> fragmentArgument(Fragment $this$argument) {
      i.e($this$argument, "$this$argument");
      return new FragmentArgumentProperty<>();
   }
}
