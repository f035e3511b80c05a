/*
 * Integer string resource identifiers; id0 through id6 are consecutive and id7 stands apart, all
 * non-final static ints.
 */
package resources;

public abstract class StringResources {
    public static int id0 = 2131951715;
    public static int id1 = 2131951716;
    public static int id2 = 2131951717;
    public static int id3 = 2131951718;
    public static int id4 = 2131951719;
    public static int id5 = 2131951720;
    public static int id6 = 2131951721;
    public static int id7 = 2131952000;
}
