/*
 * Creates or reuses one SpringAnimation per view and property by caching it as a view tag under a
 * per-property id, so repeated calls retarget the same animation instead of stacking new ones.
 * spring reapplies damping and stiffness on each call and optionally starts the animation toward a
 * final position. spring$default fills omitted arguments from a bit mask before delegating to
 * spring. withEndAction attaches a one-shot end callback and returns the same animation for
 * chaining.
 */
package springs;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import ktx.PropertyTagIds;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SpringAnimationsKt {
   /**
    * Maps each of the fourteen supported ViewProperty constants to its own PropertyTagIds field,
    * which spring uses as the tag key for that property's cached animation.
    */
   private static final int toViewId(DynamicAnimation.ViewProperty property) {
      if(Intrinsics.areEqual(property, DynamicAnimation.TRANSLATION_X)) {
         return PropertyTagIds.translationX;
      } else if(Intrinsics.areEqual(property, DynamicAnimation.TRANSLATION_Y)) {
         return PropertyTagIds.translationY;
      } else if(Intrinsics.areEqual(property, DynamicAnimation.TRANSLATION_Z)) {
         return PropertyTagIds.translationZ;
      } else if(Intrinsics.areEqual(property, DynamicAnimation.SCALE_X)) {
         return PropertyTagIds.scaleX;
      } else if(Intrinsics.areEqual(property, DynamicAnimation.SCALE_Y)) {
         return PropertyTagIds.scaleY;
      } else if(Intrinsics.areEqual(property, DynamicAnimation.ROTATION)) {
         return PropertyTagIds.rotation;
      } else if(Intrinsics.areEqual(property, DynamicAnimation.ROTATION_X)) {
         return PropertyTagIds.rotationX;
      } else if(Intrinsics.areEqual(property, DynamicAnimation.ROTATION_Y)) {
         return PropertyTagIds.rotationY;
      } else if(Intrinsics.areEqual(property, DynamicAnimation.X)) {
         return PropertyTagIds.x;
      } else if(Intrinsics.areEqual(property, DynamicAnimation.Y)) {
         return PropertyTagIds.y;
      } else if(Intrinsics.areEqual(property, DynamicAnimation.Z)) {
         return PropertyTagIds.z;
      } else if(Intrinsics.areEqual(property, DynamicAnimation.ALPHA)) {
         return PropertyTagIds.alpha;
      } else if(Intrinsics.areEqual(property, DynamicAnimation.SCROLL_X)) {
         return PropertyTagIds.scrollX;
      } else if(Intrinsics.areEqual(property, DynamicAnimation.SCROLL_Y)) {
         return PropertyTagIds.scrollY;
      } else {
         // Any other property, such as a custom ViewProperty, ends in an IllegalAccessException
         // thrown through sneakyThrow, so it reaches callers even though no throws clause declares
         // it.
         StringBuilder message = new StringBuilder();
         message.append("Unknown ViewProperty: ");
         message.append(property);
         throw sneakyThrow(new IllegalAccessException(message.toString()));
      }
   }

   public static final SpringAnimation spring(View viewRoot, DynamicAnimation.ViewProperty property, float stiffness, float dampingRatio, Float finalPosition) {
      Intrinsics.checkNotNullParameter(viewRoot, "$this$spring");
      Intrinsics.checkNotNullParameter(property, "property");
      int key = toViewId(property);
      // A missing tag, or a tag holding some other kind of object, counts as no cached animation
      // and is replaced by a new one below.
      Object tag = viewRoot.getTag(key);
      Object animation = tag;
      if(!(tag instanceof SpringAnimation)) {
         animation = null;
      }

      if(animation == null) {
         animation = new SpringAnimation(viewRoot, property);
         viewRoot.setTag(key, animation);
      }

      // Ensures a SpringForce exists before its parameters are set.
      if(((SpringAnimation)animation).getSpring() == null) {
         ((SpringAnimation)animation).setSpring(new SpringForce());
      }

      SpringForce spring = ((SpringAnimation)animation).getSpring();
      Intrinsics.checkNotNullExpressionValue(spring, "spring");
      // Applied on every call, so a reused animation picks up the latest values.
      spring.setDampingRatio(dampingRatio);
      spring.setStiffness(stiffness);
      // With a null finalPosition the animation is only configured and returned, not started.
      if(finalPosition != null) {
         ((SpringAnimation)animation).animateToFinalPosition(finalPosition.floatValue());
      }

      return (SpringAnimation)animation;
   }

   // Applies the default arguments whose bits are set in mask.
   public static SpringAnimation spring$default(View view, DynamicAnimation.ViewProperty property, float stiffness, float dampingRatio, Float finalPosition, int mask, Object marker) {
      // Bit 2 selects the stiffness default, 4 the damping default and 8 the final-position
      // default; for example mask 14 gives stiffness 500, damping 1 and no final position.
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

   public static final SpringAnimation withEndAction(final SpringAnimation springAnimation, final kotlin.jvm.functions.Function0<Unit> action) {
      Intrinsics.checkNotNullParameter(springAnimation, "$this$withEndAction");
      Intrinsics.checkNotNullParameter(action, "action");
      // The callback runs action whether or not the end was a cancel, then removes this listener.
      springAnimation.addEndListener(new DynamicAnimation.OnAnimationEndListener() {
         @Override
         public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
            action.invoke();
            // Removing itself inside the callback makes the action fire at most once per
            // withEndAction call, even if the animation runs again later.
            springAnimation.removeEndListener(this);
         }
      });
      return springAnimation;
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast is unchecked and erased, so the original exception object is thrown unchanged;
      // the RuntimeException return type only lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
