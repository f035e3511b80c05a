/*
 * Holds the shared state of one ad request: the unit, context and settings it was made with, a
 * creation time read from Clock, and the listeners to notify. The loaded listener is optional and
 * may be set or replaced at any time. The status listener starts as a no-op, so callers can invoke
 * it without checking for null.
 */
package app.ads2;

import app.adcontext.AdContext;
import app.adsettings.AdSettings;
import app.time.Clock;

import com.zenrolio.foundation.advertising.mediation.AdStatus;
import com.zenrolio.foundation.advertising.provider.AdStatusListener;
import com.zenrolio.foundation.advertising.provider.content.IAdLoadedListener;

public abstract class AdRequest {
    public final AdContext adContext;
    public final AdUnitConfig adUnit;
    public final long creationTime;
    public IAdLoadedListener loadedListener;
    public AdStatusListener statusListener = new NoOpAdStatusListener();
    public final AdSettings settings;

    public AdRequest(AdUnitConfig adUnit, AdContext adContext, AdSettings settings) {
        this.adUnit = adUnit;
        this.adContext = adContext;
        // Read once in the constructor, so any age is measured from when this request object was
        // built.
        creationTime = Clock.currentMillis();
        this.settings = settings;
    }

    public void notifyAdLoaded() {
        // The field is copied to a local so that the null check and the call use the same
        // listener. If no listener was ever set, the notification is silently dropped.
        IAdLoadedListener loadedListener = this.loadedListener;
        if (loadedListener != null) {
            loadedListener.onAdLoaded();
        }
    }

    public void setLoadedListener(IAdLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    /**
     * Default status listener that discards every update.
     */
    public static class NoOpAdStatusListener implements AdStatusListener {
        public NoOpAdStatusListener() {
        }

        @Override
        public void onStatusUpdate(String adUnitId, AdStatus adStatus) {
        }
    }
}
