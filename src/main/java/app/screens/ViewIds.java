package app.screens;

import rensazo.eggtimer.R;

/**
 * The main screen's view ids.
 */
public final class ViewIds {
    public static final int flutterContainer = R.id.flutter_container;
}
