package res;

import com.zenrolio.foundation.android.userinteraction.R;

/** Resources of the feedback fragment. */
public final class Dimens {
    public static final int strokeWidth = R.dimen.feedback_stroke_width;
}
