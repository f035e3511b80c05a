/*
 * Integer color resource identifiers, held as non-final static fields.
 */
package resources;

public abstract class ColorResources {
    public static int id0 = 2131099725;
    public static int id1 = 2131099726;
    public static int id2 = 2131100302;
}
