/*
 * Supplies a read-write property delegate for fragment arguments; the fragment receiver is only
 * null-checked and is not passed to the new FragmentArgumentProperty.
 */
package fragments;

import androidx.fragment.app.Fragment;

import fragments.impl.FragmentArgumentProperty;

import kotlin.jvm.internal.Intrinsics;
import kotlin.properties.ReadWriteProperty;

public final class FragmentArgumentsKt {
   public static final <T> ReadWriteProperty<Fragment, T> fragmentArgument(Fragment fragment) {
      Intrinsics.checkNotNullParameter(fragment, "$this$argument");
      return new FragmentArgumentProperty<>();
   }
}
