/*
 * Drives the consent flow on the User Messaging Platform. It requests consent info, lets
 * ConsentStatusCheck choose a branch, loads and shows the consent form, and reports ConsentOutcome
 * values to the flow listener, with a 3000 ms timeout that can answer first. A single main-looper
 * Handler carries the timeout runnable and the network retries; removeCallbacksAndMessages(null)
 * on it is how every on-time path cancels the timeout. Lifecycle hooks show a form that loaded
 * late on the next resume and tear down on destroy. A network callback, registered after failures,
 * re-requests consent info once connectivity returns.
 */
package consent;

import advertising.adapters.AdapterConsent;

import analytics.events.EventLoggingKt;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.activity.ComponentActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.PreferenceManager;

import com.zenrolio.android.ktx.lifecycle.LifecycleExt;
import com.zenrolio.foundation.android.ApplicationDelegateBase;
import com.zenrolio.foundation.android.StartActivityFilter;
import com.zenrolio.foundation.android.UnwantedStartActivityDetector;
import com.zenrolio.foundation.android.connectivity.AppPreferences;
import com.zenrolio.foundation.android.debug.DebugMenu;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public class ConsentManager {
    /**
     * Shared by every instance. It is set true only when a consent form is dismissed without
     * error, and nothing here resets it. Once set, the resume hook stops showing forms, and
     * showConsentForm skips the form when consent is held.
     */
    public static boolean consentAnswered;
    public static final ConsentPreferences consentPreferences = new ConsentPreferences(null);
    /**
     * Consulted only by PolicyLinkFilter when deciding which VIEW intents may start.
     */
    public static final List<String> policyDomains = CollectionsKt.listOf(new String[]{"https://policies.google.com", "https://www.facebook.com", "https://advertising.amazon.com", "https://amazon.co.uk", "https://www.amazon.co.uk", "https://www.applovin.com", "https://developers.is.com/ironsource-mobile", "https://unity.com", "https://www.inmobi.com", "https://www.digitalturbine.com", "https://www.smaato.com", "https://vungle.com", "https://www.pangleglobal.com", "https://www.magnite.com", "https://www.mobfox.com", "https://www.mintegral.com", "https://triplelift.com", "https://pubnative.net", "https://pubmatic.com", "https://www.openx.com", "https://www.criteo.com", "https://business.safety.google", "https://www.verizon.com", "https://www.mopub.com", "https://gdpr.eu", "https://unity3d.com", "https://liftoff.io", "https://partner.oceanengine.com", "https://developers.ironsrc.com", "https://www.appmaker.example", "http://privacy.numbers-app.example", "http://privacy.mathtool.example", "https://studio.example", "https://app.box.com", "https://www.studio.example"});
    public final Activity activity;
    public final ConsentFlowListener flowListener;
    /**
     * Holds a loaded form until its dismissal clears it, which is what the resume hook checks
     * before showing.
     */
    public ConsentForm consentForm;
    /**
     * When true, the next qualifying resume skips the pending form and then resets the flag, so it
     * suppresses one resume only.
     */
    public boolean privacyFormRequired;
    public final ConsentInformation consentInformation;
    public final Handler handler;
    public final ConsentPolicy consentPolicy;
    /**
     * Counts network-triggered retries over the instance's lifetime. Nothing here resets it, so
     * once it passes 3, further connectivity changes start no request.
     */
    public int retryCount;
    public boolean requested;
    /**
     * Replaced on every requestConsentInfo call. The form-load success callbacks throw at
     * checkNotNull while it is still null.
     */
    public Long verificationTimer;
    /**
     * Set when the timeout fires or a retry starts, and never cleared here. Once true, callbacks
     * skip their outcome reports but still register for the network, store forms and notify
     * adapters.
     */
    public boolean timedOut;
    /**
     * Tracks whether networkCallback is currently registered, so an unregister happens at most
     * once per successful registration.
     */
    public boolean networkCallbackRegistered;
    public final ConnectivityManager.NetworkCallback networkCallback;

    // Lets links in the consent form open the listed privacy policy sites.
    public static final class PolicyLinkFilter implements StartActivityFilter {
        @Override
        public final boolean shouldAllow(Intent intent) {
            // Any intent that is not a VIEW intent with a URI is refused outright.
            if (!Intrinsics.areEqual(intent.getAction(), "android.intent.action.VIEW") || intent.getData() == null) {
                return false;
            }
            String url = String.valueOf(intent.getData());
            List list = ConsentManager.policyDomains;
            boolean allowed = false;
            // An empty domain list leaves allowed false.
            if (!(list instanceof Collection) || !list.isEmpty()) {
                Iterator it = list.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    // The intent is allowed by the first entry that the URI string starts with,
                    // where the entry ends the URI or a path, query or fragment follows it; later
                    // entries are not checked.
                    String domain = (String) it.next();
                    if (StringsKt.startsWith(url, domain, false) && (url.length() == domain.length() || "/?#".indexOf(url.charAt(domain.length())) >= 0)) {
                        allowed = true;
                        break;
                    }
                }
            }
            return allowed;
        }
    }

    static {
        // Runs once when the class loads, so the filter is added to the detector singleton a
        // single time however many managers are built.
        UnwantedStartActivityDetector.getInstance().addFilter(new PolicyLinkFilter());
    }

    public ConsentManager(Activity activity, androidx.lifecycle.Lifecycle lifecycle, ConsentFlowListener consentFlowListener) {
        this.activity = activity;
        this.flowListener = consentFlowListener;
        // Consent information is tied to the application instance rather than to the activity.
        this.consentInformation = UserMessagingPlatform.getConsentInformation(ApplicationDelegateBase.getInstance());
        // Bound to the main looper, so the timeout runnable and the posted retries run on the main
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.consentPolicy = new ConsentPolicy(null, null, 3, null);
        LifecycleExt.doOnResume(lifecycle, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                // A form that loaded after the timeout waits here and is shown, labelled after, on
                // the next resume, provided no answer has been recorded yet.
                if (!ConsentManager.consentAnswered && ConsentManager.this.consentForm != null) {
                    if (!ConsentManager.this.isPrivacyFormRequired()) {
                        ConsentManager.this.showConsentForm("after");
                    }
                    // The flag is reset on every such resume, whether the form was shown or
                    // skipped.
                    ConsentManager.this.setPrivacyFormRequired(false);
                }
                return Unit.INSTANCE;
            }
        });
        LifecycleExt.doOnDestroy(lifecycle, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                // Drops the timeout and any queued retry, so nothing queued on the handler reports
                // after destroy.
                ConsentManager.this.handler.removeCallbacksAndMessages(null);
                ConsentManager.this.unregisterNetworkCallbackOnce();
                return Unit.INSTANCE;
            }
        });
        // Retries the consent request when the network comes back, at most three times.
        this.networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public final void onAvailable(Network network) {
                final ConsentManager consentManager = ConsentManager.this;
                // onAvailable may arrive off the main thread. Posting moves the retry onto the
                // main handler, where the destroy hook can still cancel it.
                consentManager.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        // Unregistering first means one connectivity event yields one retry. A
                        // retry that fails again registers anew through the failure paths.
                        consentManager.unregisterNetworkCallbackOnce();
                        consentManager.retryCount++;
                        // Example: the fourth onAvailable raises retryCount to 4 and starts
                        // nothing, leaving the callback unregistered.
                        if (consentManager.retryCount <= 3) {
                            // Passing false skips the timeout and sets timedOut, so the retry's
                            // results update state and adapters instead of reporting outcomes.
                            consentManager.requestConsentInfo(false);
                        }
                    }
                });
            }
        };
    }

    public ConsentManager(ComponentActivity componentActivity, ConsentFlowListener consentFlowListener) {
        // The resume and destroy hooks use the activity's own lifecycle.
        this(componentActivity, componentActivity.getLifecycle(), consentFlowListener);
    }

    public final boolean isPrivacyFormRequired() {
        return this.privacyFormRequired;
    }

    public final void setPrivacyFormRequired(boolean privacyFormRequired) {
        this.privacyFormRequired = privacyFormRequired;
    }

    /**
     * timing only labels the log event. The on-time load path passes before and the resume hook
     * passes after.
     */
    public final void showConsentForm(String timing) {
        ConsentForm consentForm = this.consentForm;
        if (consentForm == null) {
            // When no form is loaded, the result is FAILED_TO_SHOW and no request event is logged.
            this.flowListener.onOutcome(ConsentOutcome.FAILED_TO_SHOW);
            return;
        }
        EventLoggingKt.logEvent(ConsentEvents.INSTANCE.formShowRequested(timing, this.consentPolicy.getRepeatCount()));
        // An earlier answer that granted purpose consent reports CONSENT_GRANTED without showing
        // the form; after an earlier denial, the form is shown again.
        if (consentAnswered && consentPreferences.hasPurposeConsent()) {
            this.flowListener.onOutcome(ConsentOutcome.CONSENT_GRANTED);
        } else {
            consentForm.show(this.activity, new ConsentForm.OnConsentFormDismissedListener() {
                @Override
                public final void onConsentFormDismissed(FormError formError) {
                    // Cleared first, so the resume hook cannot show the same form again, and a
                    // later showConsentForm reports FAILED_TO_SHOW until a new form loads.
                    ConsentManager.this.consentForm = null;
                    if (formError != null) {
                        EventLoggingKt.logEvent(ConsentEvents.INSTANCE.formShowFailed(ConsentManager.this.consentPolicy.getRepeatCount()));
                        ConsentManager.this.flowListener.onOutcome(ConsentOutcome.FAILED_TO_SHOW);
                    } else {
                        // Logged below: the count in force when this form was shown.
                        int shownRepeatCount = ConsentManager.this.consentPolicy.getRepeatCount();
                        // Counters advance only when repeats are allowed, so the base class never
                        // changes them.
                        if (ConsentManager.this.allowsRepeatShow()) {
                            ConsentManager.this.consentPolicy.recordShown();
                        }
                        ConsentManager.consentAnswered = true;
                        boolean granted = consentPreferences.hasPurposeConsent();
                        EventLoggingKt.logEvent(ConsentEvents.INSTANCE.formCompleted(granted, shownRepeatCount));
                        ConsentManager.this.flowListener.onOutcome(granted ? ConsentOutcome.CONSENT_GRANTED : ConsentOutcome.CONSENT_DENIED);
                        AdapterConsent.onConsentChanged();
                    }
                }
            });
        }
    }

    /**
     * A non-final hook. Returning true in a subclass enables both the repeat check in
     * ConsentStatusCheck and the counter update after a showing; this base returns false, so
     * neither happens.
     */
    public boolean allowsRepeatShow() {
        return false;
    }

    /**
     * Requires requestConsentInfo to have set verificationTimer first; otherwise the success
     * callback throws at checkNotNull.
     */
    public final void loadConsentForm() {
        EventLoggingKt.logEvent(ConsentEvents.INSTANCE.formRequested(this.consentPolicy.getRepeatCount()));
        loadForm(this.activity, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                ConsentForm consentForm = (ConsentForm) obj;
                Long timer = ConsentManager.this.verificationTimer;
                Intrinsics.checkNotNull(timer);
                // The logged load time is derived from the timer started by the latest
                // requestConsentInfo.
                EventLoggingKt.logEvent(ConsentEvents.INSTANCE.formLoaded(SystemClock.elapsedRealtime() - timer, ConsentManager.this.consentPolicy.getRepeatCount()));
                // The form is stored even after a timeout, so the resume hook can show it later.
                ConsentManager.this.consentForm = consentForm;
                if (!ConsentManager.this.timedOut) {
                    // Cancels the pending timeout, so TIMEOUT cannot follow the shown form.
                    ConsentManager.this.handler.removeCallbacksAndMessages(null);
                    ConsentManager.this.showConsentForm("before");
                }
                return Unit.INSTANCE;
            }
        }, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                EventLoggingKt.logEvent(ConsentEvents.INSTANCE.formLoadFailed(ConsentManager.this.consentPolicy.getRepeatCount()));
                if (!ConsentManager.this.timedOut) {
                    ConsentManager.this.handler.removeCallbacksAndMessages(null);
                    ConsentManager.this.flowListener.onOutcome(ConsentOutcome.FAILED_TO_LOAD);
                }
                // Registers for connectivity even when timed out, so a later network change can
                // still trigger a retry.
                ConsentManager.this.registerNetworkCallbackOnce();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Adapts the UMP load listeners to Kotlin functions. Both results are null-checked, so a null
     * form or error throws here instead of reaching the callbacks.
     */
    public final void loadForm(Activity activity, final Function1 onSuccess, final Function1 onFailure) {
        UserMessagingPlatform.loadConsentForm(activity, new ConsentForm.OnConsentFormLoadSuccessListener() {
            @Override
            public final void onConsentFormLoadSuccess(ConsentForm consentForm) {
                Intrinsics.checkNotNull(consentForm);
                onSuccess.invoke(consentForm);
            }
        }, new ConsentForm.OnConsentFormLoadFailureListener() {
            @Override
            public final void onConsentFormLoadFailure(FormError formError) {
                Intrinsics.checkNotNull(formError);
                onFailure.invoke(formError);
            }
        });
    }

    /**
     * Loads a form for a caller that presents it itself. It skips the timeout check, the handler
     * clearing, storing into consentForm and the network retry. It also needs verificationTimer
     * set, or the success path throws.
     */
    public final void obtainConsentForm(final ConsentFormListener consentFormListener) {
        EventLoggingKt.logEvent(ConsentEvents.INSTANCE.formRequested(this.consentPolicy.getRepeatCount()));
        loadForm(this.activity, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                ConsentForm consentForm = (ConsentForm) obj;
                Long timer = ConsentManager.this.verificationTimer;
                Intrinsics.checkNotNull(timer);
                EventLoggingKt.logEvent(ConsentEvents.INSTANCE.formLoaded(SystemClock.elapsedRealtime() - timer, ConsentManager.this.consentPolicy.getRepeatCount()));
                // LoadedConsentForm receives the activity, the form and the current repeat count.
                consentFormListener.onFormReady(new LoadedConsentForm(ConsentManager.this.activity, consentForm, ConsentManager.this.consentPolicy.getRepeatCount()));
                return Unit.INSTANCE;
            }
        }, new Function1() {
            @Override
            public final Object invoke(Object obj) {
                EventLoggingKt.logEvent(ConsentEvents.INSTANCE.formLoadFailed(ConsentManager.this.consentPolicy.getRepeatCount()));
                consentFormListener.onFormFailed();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Throws IllegalStateException when no ConnectivityManager can be obtained. A registration
     * that throws is swallowed and leaves networkCallbackRegistered false, so the next unregister
     * does nothing.
     */
    public final void registerNetworkCallbackOnce() {
        Object service = ContextCompat.getSystemService(this.activity, ConnectivityManager.class);
        if (service == null) {
            throw new IllegalStateException(("The service " + ConnectivityManager.class.getSimpleName() + " could not be retrieved.").toString());
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) service;
        try {
            connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), this.networkCallback);
            this.networkCallbackRegistered = true;
        } catch (Exception unused) {
        }
    }

    /**
     * Each instance requests only once. Any later call reports ALREADY_REQUESTED and starts
     * nothing.
     */
    public final void requestConsent() {
        if (this.requested) {
            this.flowListener.onOutcome(ConsentOutcome.ALREADY_REQUESTED);
        } else {
            this.requested = true;
            requestConsentInfo(true);
        }
    }

    /**
     * withTimeout is true for the first request from requestConsent and false for network retries.
     */
    public final void requestConsentInfo(boolean withTimeout) {
        this.verificationTimer = SystemClock.elapsedRealtime();
        if (withTimeout) {
            // This 3000 ms runnable is the only source of TIMEOUT. Every on-time success or
            // failure path removes it with removeCallbacksAndMessages(null) before reporting.
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    ConsentManager.this.timedOut = true;
                    ConsentManager.this.flowListener.onOutcome(ConsentOutcome.TIMEOUT);
                }
            }, 3000L);
        } else {
            // Retries report no outcome to the listener.
            this.timedOut = true;
        }
        EventLoggingKt.logEvent(ConsentEvents.INSTANCE.consentInfoRequested(this.consentPolicy.getRepeatCount()));
        // startTime is read separately from the timer and passed to ConsentStatusCheck for its own
        // log value.
        long startTime = SystemClock.elapsedRealtime();
        // On success ConsentStatusCheck runs; on failure the function below runs.
        requestConsentInfoUpdate(this.consentInformation, this.activity, buildRequestParameters(), new ConsentStatusCheck(startTime, this), new Function1() {
            @Override
            public final Object invoke(Object obj) {
                EventLoggingKt.logEvent(ConsentEvents.INSTANCE.consentInfoFailed(ConsentManager.this.consentPolicy.getRepeatCount()));
                if (!ConsentManager.this.timedOut) {
                    ConsentManager.this.handler.removeCallbacksAndMessages(null);
                    ConsentManager.this.flowListener.onOutcome(ConsentOutcome.FAILED_TO_LOAD);
                }
                // Always registers, so a failed request is retried when the network returns, until
                // retryCount exceeds 3.
                ConsentManager.this.registerNetworkCallbackOnce();
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Adapts the UMP update listeners to Kotlin functions. A null FormError on failure throws at
     * checkNotNull instead of reaching onFailure.
     */
    public final void requestConsentInfoUpdate(ConsentInformation consentInformation, Activity activity, ConsentRequestParameters consentRequestParameters, final Function0 onSuccess, final Function1 onFailure) {
        consentInformation.requestConsentInfoUpdate(activity, consentRequestParameters, new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
            @Override
            public final void onConsentInfoUpdateSuccess() {
                onSuccess.invoke();
            }
        }, new ConsentInformation.OnConsentInfoUpdateFailureListener() {
            @Override
            public final void onConsentInfoUpdateFailure(FormError formError) {
                Intrinsics.checkNotNull(formError);
                onFailure.invoke(formError);
            }
        });
    }

    /**
     * Runs separately from the consent-request flow: it neither reads timedOut nor changes
     * consentAnswered or consentForm. The listener may be null.
     */
    public final void showPrivacyOptionsForm(final ConsentResultListener consentResultListener) {
        UserMessagingPlatform.showPrivacyOptionsForm(this.activity, new ConsentForm.OnConsentFormDismissedListener() {
            @Override
            public final void onConsentFormDismissed(FormError formError) {
                if (formError != null) {
                    String message = formError.getMessage();
                    // Only the error's message is logged.
                    EventLoggingKt.logEvent(ConsentEvents.INSTANCE.privacyOptionsFailed(message));
                    if (consentResultListener != null) {
                        consentResultListener.onError();
                    }
                } else {
                    if (consentResultListener != null) {
                        // The result is read from the stored purpose consents after the form has
                        // closed.
                        consentResultListener.onResult(consentPreferences.hasPurposeConsent());
                    }
                    // Adapters are notified only on a dismissal without error.
                    AdapterConsent.onConsentChanged();
                }
            }
        });
    }

    /**
     * The flag is cleared before unregistering, so the destroy hook and a retry can both call this
     * without a second unregister. Like registration, it throws when no ConnectivityManager exists
     * and swallows unregister failures.
     */
    public final void unregisterNetworkCallbackOnce() {
        if (this.networkCallbackRegistered) {
            this.networkCallbackRegistered = false;
            Object service = ContextCompat.getSystemService(this.activity, ConnectivityManager.class);
            if (service == null) {
                throw new IllegalStateException(("The service " + ConnectivityManager.class.getSimpleName() + " could not be retrieved.").toString());
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) service;
            try {
                connectivityManager.unregisterNetworkCallback(this.networkCallback);
            } catch (Exception unused) {
            }
        }
    }

    public final ConsentRequestParameters buildRequestParameters() {
        // EEA debugging applies only when the debug menu is enabled and its DEBUG_CONSENT_FOR_EEA
        // preference is on; otherwise plain parameters are sent.
        boolean forceEea = DebugMenu.INSTANCE.isEnabled() && new AppPreferences().getBoolean("DEBUG_CONSENT_FOR_EEA", false);
        // Every request is tagged as not under the age of consent.
        ConsentRequestParameters.Builder builder = new ConsentRequestParameters.Builder().setTagForUnderAgeOfConsent(false);
        if (forceEea) {
            // The debug settings pair the debug menu's test device id with debug geography 1.
            ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this.activity).addTestDeviceHashedId(DebugMenu.INSTANCE.getConsentTestDeviceId()).setDebugGeography(1).build();
            builder.setConsentDebugSettings(debugSettings);
        }
        return builder.build();
    }

    /**
     * Stateless reader of the default preferences; one static instance serves every manager.
     */
    public static final class ConsentPreferences {
        public ConsentPreferences() {
        }

        public ConsentPreferences(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Consent counts as given unless some IAB TCF purpose is marked '0'.
        public final boolean hasPurposeConsent() {
            // Reads the application's default SharedPreferences, falling back to the literal empty
            // when the key is missing.
            String purposeConsents = PreferenceManager.getDefaultSharedPreferences(ApplicationDelegateBase.getInstance()).getString("IABTCF_PurposeConsents", "empty");
            return (purposeConsents == null || StringsKt.contains(purposeConsents, '0', false)) ? false : true;
        }
    }
}
