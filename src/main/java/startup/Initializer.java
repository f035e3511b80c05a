/*
 * Contract for a startup component: create runs after every class listed by dependencies() is
 * built.
 */
package startup;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public interface Initializer {
    List dependencies();

    Object create(Context context) throws PackageManager.NameNotFoundException;
}
