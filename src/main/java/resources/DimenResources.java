/*
 * Integer dimension resource identifiers in ascending order, held as non-final static ints that
 * any code can reassign at runtime.
 */
package resources;

public abstract class DimenResources {
    public static int id0 = 2131165324;
    public static int id1 = 2131165325;
    public static int id2 = 2131165848;
    public static int id3 = 2131165851;
    public static int id4 = 2131165854;
    public static int id5 = 2131165856;
    public static int id6 = 2131165857;
    public static int id7 = 2131165858;
    public static int id8 = 2131165859;
    public static int id9 = 2131165860;
}
