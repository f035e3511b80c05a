/*
 * Gives each animatable view property its own view-tag id, so a spring stored on a view for one
 * property never replaces the spring stored for another property on the same view.
 */
package ktx;

import com.zenrolio.foundation.android.R;

/**
 * View tag keys under which springs/SpringAnimationsKt keeps one spring per view property.
 */
public final class PropertyTagIds {
    /**
     * Every constant maps to a distinct R.id. If two properties shared one id, their springs would
     * overwrite each other's tag.
     */
    public static final int translationX = R.id.spring_translation_x;
    public static final int translationY = R.id.spring_translation_y;
    public static final int translationZ = R.id.spring_translation_z;
    public static final int scaleX = R.id.spring_scale_x;
    public static final int scaleY = R.id.spring_scale_y;
    public static final int rotation = R.id.spring_rotation;
    public static final int rotationX = R.id.spring_rotation_x;
    public static final int rotationY = R.id.spring_rotation_y;
    public static final int x = R.id.spring_x;
    public static final int y = R.id.spring_y;
    public static final int z = R.id.spring_z;
    public static final int alpha = R.id.spring_alpha;
    public static final int scrollX = R.id.spring_scroll_x;
    public static final int scrollY = R.id.spring_scroll_y;
}
