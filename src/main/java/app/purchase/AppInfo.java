/*
 * Static holders for the app's version name and package name, assigned through the two setters;
 * both start null.
 */
package app.purchase;

public abstract class AppInfo {

    public static String versionName;
    public static String packageName;

    public static void setPackageName(String str) {
        packageName = str;
    }

    public static void setVersionName(String str) {
        versionName = str;
    }
}
