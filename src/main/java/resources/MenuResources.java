/*
 * Holds the single menu resource identifier as a non-final static int.
 */
package resources;

public abstract class MenuResources {
    public static int id0 = 2131492923;
}
