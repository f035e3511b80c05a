/*
 * Combines several TouchDelegates behind one, passing each touch event to every added delegate in
 * insertion order and reporting it handled if any of them did. The superclass is given an empty
 * bounds Rect, so only the added delegates decide what is hit.
 */
package touch;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TouchDelegateGroup extends TouchDelegate {
  private final List<TouchDelegate> delegates;
  
  public TouchDelegateGroup(View view) {
    super(new Rect(), view);
    Intrinsics.checkNotNullParameter(view, "view");
    delegates = new ArrayList();
  }
  
  public final boolean addDelegate(TouchDelegate delegate) {
    Intrinsics.checkNotNullParameter(delegate, "delegate");
    return delegates.add(delegate);
  }
  
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    // Becomes true once any delegate handles the event.
    boolean handled = false;
    float x = event.getX();
    float y = event.getY();
    Iterator iterator = delegates.iterator();
    
    while (iterator.hasNext()) {
      TouchDelegate delegate = (TouchDelegate)iterator.next();
      // A delegate may move the event's location into its own view's space, so the original
      // coordinates are restored before every call.
      event.setLocation(x, y);
      // The delegate call comes first in the condition, so every delegate still receives the event
      // after one has handled it.
      if (delegate.onTouchEvent(event) || handled)
        handled = true; 
    } 
    return handled;
  }
}
