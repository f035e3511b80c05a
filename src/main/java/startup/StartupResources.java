/*
 * Holds the string resource whose text marks startup entries in provider meta-data.
 */
package startup;

public abstract class StartupResources {
    public static int id0 = 2131951698;
}
