/*
 * Holds one mutable static integer theme resource id for shared lookup.
 */
package app.ui.resources;

public abstract class ThemeIds {
    // Android resource id
    public static int themeId = 2130771998;
}
