package res;

import com.zenrolio.foundation.android.userinteraction.R;

/** Resources of the feedback fragment. */
public final class Colors {
    public static final int strokeColor = R.color.feedback_stroke;
    public static final int fillColor = R.color.feedback_fill;
}
