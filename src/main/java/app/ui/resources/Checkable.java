/*
 * Single-method contract reporting readiness; Feature.accepts takes instances of it.
 */
package app.ui.resources;

public interface Checkable {
    boolean isReady();
}
