package res;

import com.zenrolio.foundation.android.userinteraction.R;

/** Resources of the feedback fragment. */
public final class Layouts {
    public static final int fragmentFeedback = R.layout.fragment_feedback;
}
