/*
 * Integer raw resource identifiers, held as non-final static fields.
 */
package resources;

public abstract class RawResources {
    public static int id0 = 2131624105;
    public static int id1 = 2131624106;
    public static int id2 = 2131624113;
}
