/*
 * Stand-in for AndroidX ViewBinding's one interface (its artifact is served only from Google's
 * repository, which this build cannot reach).
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
