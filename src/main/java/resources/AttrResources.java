/*
 * Integer attribute resource identifiers, held as non-final static fields.
 */
package resources;

public abstract class AttrResources {
    public static int id0 = 2130968672;
    public static int id1 = 2130969212;
    public static int id2 = 2130969420;
}
