package springs;

import android.view.View;

import c.j.a.b_2;
import c.j.a.d_2;
import c.j.a.e_2;

import ktx.PropertyTagIds;

import kotlin.s;
import kotlin.y.d.i;

public final class SpringAnimationsKt {
   /**
    * Each view property needs its own tag id so one view can hold a separate animation for every
    * property.
    */
   private static final int toViewId(b_2.r $this$toViewId) {
      if(i.a($this$toViewId, b_2.m)) {
         return PropertyTagIds.translationX;
      } else if(i.a($this$toViewId, b_2.n)) {
         return PropertyTagIds.translationY;
      } else if(i.a($this$toViewId, b_2.o)) {
         return PropertyTagIds.translationZ;
      } else if(i.a($this$toViewId, b_2.p)) {
         return PropertyTagIds.scaleX;
      } else if(i.a($this$toViewId, b_2.q)) {
         return PropertyTagIds.scaleY;
      } else if(i.a($this$toViewId, b_2.r)) {
         return PropertyTagIds.rotation;
      } else if(i.a($this$toViewId, b_2.s)) {
         return PropertyTagIds.rotationX;
      } else if(i.a($this$toViewId, b_2.t)) {
         return PropertyTagIds.rotationY;
      } else if(i.a($this$toViewId, b_2.u)) {
         return PropertyTagIds.x;
      } else if(i.a($this$toViewId, b_2.v_2)) {
         return PropertyTagIds.y;
      } else if(i.a($this$toViewId, b_2.w)) {
         return PropertyTagIds.z;
      } else if(i.a($this$toViewId, b_2.x)) {
         return PropertyTagIds.alpha;
      } else if(i.a($this$toViewId, b_2.y)) {
         return PropertyTagIds.scrollX;
      } else if(i.a($this$toViewId, b_2.z)) {
         return PropertyTagIds.scrollY;
      } else {
         StringBuilder message = new StringBuilder();
         message.append("Unknown ViewProperty: ");
         message.append($this$toViewId);
         // IllegalAccessException is checked; sneakyThrow lets this method throw it without
         // declaring it.
         throw sneakyThrow(new IllegalAccessException(message.toString()));
      }
   }

   /**
    * Reuses the object stored in the view's tag under the property's id, so repeated calls retune
    * one animation instead of stacking new ones.
    */
   public static final d_2 spring(View viewRoot, b_2.r property, float stiffness, float dampingRatio, Float finalPosition) {
      i.e(viewRoot, "$this$spring");
      i.e(property, "property");
      int key = toViewId(property);
      Object tag = viewRoot.getTag(key);
      Object animation = tag;
      // A tag of any other type is ignored and later overwritten.
      if(!(tag instanceof d_2)) {
         animation = null;
      }

      if(animation == null) {
         animation = new d_2(viewRoot, property);
         viewRoot.setTag(key, animation);
      }

      // A spring is created only when none is attached; the damping and stiffness set below always
      // replace earlier values.
      if(((d_2)animation).r() == null) {
         ((d_2)animation).u(new e_2());
      }

      e_2 spring = ((d_2)animation).r();
      i.b(spring, "spring");
      spring.d(dampingRatio);
      spring.f(stiffness);
      // A null finalPosition leaves any earlier final position in place.
      if(finalPosition != null) {
         ((d_2)animation).m(finalPosition.floatValue());
      }

      return (d_2)animation;
   }

   // Applies the default arguments whose bits are set in mask.
   public static d_2 spring$default(View view, b_2.r property, float stiffness, float dampingRatio, Float finalPosition, int mask, Object marker) {
      // Bit 2 defaults stiffness to 500, bit 4 defaults dampingRatio to 1, and bit 8 clears
      // finalPosition; a mask of 6 keeps only the given finalPosition.
      if((mask & 2) != 0) {
         stiffness = 500.0F;
      }

      if((mask & 4) != 0) {
         dampingRatio = 1.0F;
      }

      if((mask & 8) != 0) {
         finalPosition = null;
      }

      return spring(view, property, stiffness, dampingRatio, finalPosition);
   }

   public static final d_2 withEndAction(final d_2 $this$withEndAction, final kotlin.y.c.a<s> action) {
      i.e($this$withEndAction, "$this$withEndAction");
      i.e(action, "action");
      // The callback runs action whether or not the end was a cancel, then passes this listener to
      // i.
      $this$withEndAction.b(new b_2.p() {
         @Override
         public void a(b_2<? extends b_2<?>> animation, boolean canceled, float value, float velocity) {
            action.c();
            $this$withEndAction.i(this);
         }
      });
      return $this$withEndAction;
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
