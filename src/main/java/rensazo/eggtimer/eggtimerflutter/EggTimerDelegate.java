/*
 * Application base that serves the rating, feedback and purchase-flow configurations through their
 * provider interfaces. Each configuration is wrapped in a Kotlin Lazy. Its factory, an inner class
 * reading this application's resources, runs on the first getter call, and the result is cached
 * for later calls. Kotlin's default lazy is synchronized, so concurrent first calls still build
 * one instance.
 */
package rensazo.eggtimer.eggtimerflutter;

import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.intent.store.PlayStoreIntent;
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfig;
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfigProvider;
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseFlowConfig;
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseFlowConfigProvider;
import com.zenrolio.foundation.android.userinteraction.rating.RatingConfig;
import com.zenrolio.foundation.android.userinteraction.rating.RatingConfigProvider;

import app.screens.PurchaseInputs;

import rensazo.eggtimer.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public abstract class EggTimerDelegate extends ApplicationDelegateBase implements RatingConfigProvider, FeedbackConfigProvider, PurchaseFlowConfigProvider {

    /**
     * Creating these at construction is fine because the factories call getString only on
     * getValue, not while the application object is being built.
     */
    private final Lazy ratingConfig = LazyKt.lazy(new RatingOptionsFactory());
    private final Lazy feedbackConfig = LazyKt.lazy(new FeedbackOptionsFactory());
    private final Lazy purchaseConfig = LazyKt.lazy(new PurchaseOptionsFactory());

    public EggTimerDelegate() {
        super();
    }

    @Override
    public FeedbackConfig getConfig() {
        // getValue() returns Object here, so this cast must match what FeedbackOptionsFactory.invoke()
        // builds.
        return (FeedbackConfig) feedbackConfig.getValue();
    }

    @Override
    public PurchaseFlowConfig getPurchaseConfig() {
        // The cast must match what PurchaseOptionsFactory.invoke() returns.
        return (PurchaseFlowConfig) purchaseConfig.getValue();
    }

    @Override
    public RatingConfig getRatingConfig() {
        // Same rule as above: the cast must match RatingOptionsFactory.invoke().
        return (RatingConfig) ratingConfig.getValue();
    }

    private final class RatingOptionsFactory extends Lambda<RatingConfig> implements Function0<RatingConfig> {
        RatingOptionsFactory() {
            // Arity 0 matches the no-argument invoke of Function0.
            super(0);
        }
        @Override
        public final RatingConfig invoke() {
            // Builds a PlayStoreIntent on this application and uses the rating FAQ theme and the
            // same email string as the feedback config.
            return new RatingConfig(new PlayStoreIntent(EggTimerDelegate.this), R.style.Theme_Rating_Faq,
                    EggTimerDelegate.this.getString(R.string.email), null, false, true);
        }
    }

    private final class PurchaseOptionsFactory extends Lambda<PurchaseFlowConfig> implements Function0<PurchaseFlowConfig> {
        PurchaseOptionsFactory() {
            super(0);
        }
        @Override
        public final PurchaseFlowConfig invoke() {
            // The premium subscription, with no placement of its own.
            return PurchaseInputs.forPlacement("");
        }
    }

    private final class FeedbackOptionsFactory extends Lambda<FeedbackConfig> implements Function0<FeedbackConfig> {
        FeedbackOptionsFactory() {
            super(0);
        }
        @Override
        public final FeedbackConfig invoke() {
            // Feedback mail goes to the email string, shown in the EggTimerFeedback theme with
            // dark mode on. Five stages are offered in the order added: boiling time, turning off,
            // notifications, slowness and missing functions.
            FeedbackConfig.FeedbackConfigBuilder builder = new FeedbackConfig.FeedbackConfigBuilder();
            builder.setAppEmail(EggTimerDelegate.this.getString(R.string.email));
            builder.setTheme(R.style.EggTimerFeedback);
            builder.addStage(R.string.feedback_boiling_time);
            builder.addStage(R.string.feedback_turn_off);
            builder.addStage(R.string.feedback_timer_notifications);
            builder.addStage(R.string.feedback_runs_slowly);
            builder.addStage(R.string.feedback_missing_functions);
            builder.setDarkTheme(true);

            return builder.build();
        }
    }
}
