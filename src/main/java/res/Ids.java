package res;

import com.zenrolio.foundation.android.userinteraction.R;

/** Resources of the feedback fragment. */
public final class Ids {
    public static final int transitionTarget = R.id.transitionTarget;
}
