/*
 * Static check that accepts every Checkable, returning true without calling isReady.
 */
package app.ui.resources;

public abstract class Feature {
    public static boolean accepts(Checkable checkable) {
        return true;
    }
}
