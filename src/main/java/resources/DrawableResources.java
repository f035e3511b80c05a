/*
 * Integer drawable resource identifiers, held as non-final static fields.
 */
package resources;

public abstract class DrawableResources {
    public static int id0 = 2131231017;
    public static int id1 = 2131231019;
    public static int id2 = 2131231021;
    public static int id3 = 2131231109;
}
