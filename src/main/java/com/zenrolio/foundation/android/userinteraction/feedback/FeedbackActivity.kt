/*
 * Runs a multi-step feedback flow inside one activity, driven by a FeedbackConfig taken from the
 * launching intent. Fragments report selections, stage binding and comment edits back through
 * three listener lambdas. These update selectedOption, comment and the shared bottom button.
 * Depending on the choice, the button moves to the next stage, hands off to the purchase or rating
 * screen (either can close the flow), or sends an email built from the collected state. The
 * companion start method resolves the config and either emails directly or launches this activity,
 * logging an opened event in both cases.
 */
package com.zenrolio.foundation.android.userinteraction.feedback

import analytics.events.logEvent
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat
import androidx.core.text.HtmlCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.commit
import com.zenrolio.foundation.android.ApplicationDelegateBase
import com.zenrolio.foundation.android.StartGuardActivity
import com.zenrolio.foundation.android.UnwantedStartActivityDetector
import com.zenrolio.foundation.android.resources.EventBus
import com.zenrolio.foundation.android.userinteraction.R
import com.zenrolio.foundation.android.userinteraction.databinding.ActivityFeedbackBinding
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseActivity
import com.zenrolio.foundation.android.userinteraction.rating.RatingScreen
import com.zenrolio.foundation.android.userinteraction.rating.RatingConfigProvider
import com.zenrolio.foundation.android.userinteraction.utils.ConfigurationUtilsKt.missingConfiguration
import com.zenrolio.foundation.android.util.EmailIntents.sendEmail
import events.FeedbackMessages
import screen.ActivityDecorator
import tracking.FeedbackStateTracker
import lazy.LazyKt.lazy as createLazy
import viewbinding.ViewBindingKt
import java.util.Locale

class FeedbackActivity : StartGuardActivity(R.layout.activity_feedback) {
    private val binding: ActivityFeedbackBinding by ViewBindingKt.viewBindingActivity(
        this,
        { _: Activity ->
            // the layout root is the first child of the content view
            ActivityFeedbackBinding.bind((ActivityCompat.requireViewById<View>(this, android.R.id.content) as ViewGroup).getChildAt(0))
        },
    )
    /**
     * The result event is logged whether or not the purchase succeeded. Only a completed purchase
     * closes the flow, through the overridden finish; otherwise the user stays on the current
     * stage.
     */
    private val purchaseLauncher = registerForActivityResult(PurchaseActivity.PurchaseContract()) { purchased ->
        logEvent(FeedbackMessages.purchaseResultEvent(purchased))
        if (purchased) {
            finish()
        }
    }
    /**
     * A completed rating closes the whole feedback flow. A cancelled one leaves the current stage
     * showing.
     */
    private val ratingLauncher = registerForActivityResult(RatingScreen.RatingContract()) { completed ->
        if (completed) {
            finish()
        }
    }
    /**
     * Key of the chosen option. It is compared with string resource ids and also used as a key
     * into config.stages; -1 means nothing is selected.
     */
    private var selectedOption = -1
    private var comment = ""
    /**
     * Read from the intent on first access. A missing KEY_CONFIG extra throws, so the first use in
     * onCreate fails for any launch that did not put the config.
     */
    private val configLazy = createLazy {
        intent.getParcelableExtra<FeedbackConfig>("KEY_CONFIG")
            ?: error("Intent does not contain a parcelable value with the key: KEY_CONFIG.")
    }
    private val config: FeedbackConfig by configLazy
    private val stateTracker = FeedbackStateTracker()

    /**
     * Registered before super.onCreate, so fragments the framework restores after recreation get
     * their callbacks wired, not only fragments added through showFragment.
     */
    init {
        supportFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is FeedbackFragment) {
                fragment.onItemClickListener = onOptionSelected
                fragment.onStageChangeListener = onFragmentBound
                fragment.onMessageReadyListener = onCommentChanged
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Night mode and theme are set before super.onCreate so the layout and restored fragments
        // are created with them.
        delegate.localNightMode = if (config.isDarkTheme) AppCompatDelegate.MODE_NIGHT_YES
                                  else AppCompatDelegate.MODE_NIGHT_NO
        setTheme(config.theme)
        super.onCreate(savedInstanceState)
        // Posting only when there is no saved state keeps a recreation from counting as a second
        // open.
        if (savedInstanceState == null) {
            EventBus.instance.post(FeedbackOpenEvent)
        }
        // Vibration and sound feedback stay off.
        stateTracker.configure(false, false)
        setupListeners()
        // A recreated activity keeps the restored stage and choice; the comment comes back with
        // the stage's text field.
        if (savedInstanceState == null) {
            showInitialFragment()
        } else {
            selectedOption = savedInstanceState.getInt("selectedOption", -1)
        }
        ActivityDecorator.decorate(this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("selectedOption", selectedOption)
    }

    private fun showInitialFragment() {
        // In single-stage mode the first map entry is cast to TitledStage, and any other stage
        // type throws here.
        val fragment = if (config.isSingleStage) {
            val defaultStage = config.stages.entries.first().value as TitledStage
            FeedbackFragment.newInstance(defaultStage)
        }
        else {
            // The question stage is stored under key -1. Purchase is dropped when purchaseConfig
            // is null, and rate is dropped when a rating is set. Example: options [purchase, rate,
            // issue] with no purchaseConfig and rating 4 leave only [issue].
            val feedbackStage = config.stages.getValue(-1) as QuestionStage
            val feedbackOptions = feedbackStage.questionTextItemsRes
                .filterNot { option -> option == R.string.feedback_option_purchase && config.purchaseFlowConfig == null }
                .filterNot { option -> option == R.string.feedback_option_rate && config.rating != -1 }
            val updatedStage = feedbackStage.copy(questionTextItemsRes = feedbackOptions)
            FeedbackFragment.newInstance(updatedStage)
        }
        // The first stage is not put on the back stack, so pressing back from it leaves the
        // activity.
        showFragment(fragment, true)
    }

    private fun proceed() {
        when (selectedOption) {
            R.string.feedback_option_purchase -> {
                purchaseLauncher.launch(config.purchaseFlowConfig)
            }

            R.string.feedback_option_rate -> {
                // Assumes the application implements RatingConfigProvider; otherwise the cast
                // throws. The rating screen gets the app's rating config as it is.
                ratingLauncher.launch(
                    (application as RatingConfigProvider)
                        .ratingConfig
                )
            }

            else -> {
                if (config.rating != -1) {
                    logEvent(FeedbackMessages.stageSelectedEvent(config.rating))
                }
                // Any other option opens the stage stored under that key, which must be a
                // TitledStage. The button stays disabled until the new stage reports a selection
                // or a non-blank comment.
                showFragment(FeedbackFragment.newInstance(config.stages.getValue(selectedOption) as TitledStage), false)
                binding.button.isEnabled = false
            }
        }
    }

    private fun setupListeners() {
        // These are the initial handlers; onFragmentBound replaces the button's click handler once
        // a stage binds.
        binding.button.setOnClickListener {
            stateTracker.track()
            proceed()
        }
        binding.toolbar.setNavigationOnClickListener {
            stateTracker.track()
            onBackPressed()
        }
    }

    private fun sendFeedback() {
        // With nothing selected, no sent event is logged, but the email is still sent.
        if (selectedOption != -1) {
            // the selected option is always logged in English
            logEvent(
                FeedbackMessages.feedbackSentEvent(
                    HtmlCompat.fromHtml(
                        createConfigurationContext(
                            Configuration(resources.configuration).also {
                                it.setLocale(Locale.ENGLISH)
                            }
                        ).getString(selectedOption),
                        HtmlCompat.FROM_HTML_MODE_LEGACY,
                    ).toString()
                )
            )
        }
        // The rating is passed as the action id, so the email reflects whether the flow started
        // from a rating.
        val emailContent = FeedbackMessage(
            this,
            selectedOption,
            comment,
            config.emailParams,
            config.rating,
        )
        sendEmail(this, config.appEmail, emailContent.versionTag, emailContent.buildEmailBody())
        finish()
    }

    /**
     * Every exit through finish, including after purchase or rating completes, posts the close
     * event and reports RESULT_OK.
     */
    override fun finish() {
        EventBus.instance.post(FeedbackCloseEvent)
        setResult(Activity.RESULT_OK)
        super.finish()
    }

    private fun showFragment(fragment: FeedbackFragment, isFirstFragment: Boolean) {
        supportFragmentManager.commit {
            if (!isFirstFragment) {
                addToBackStack(null)
            }
            replace(R.id.fragment_container, fragment)
        }
    }

    override fun onBackPressed() {
        // Disabling the button makes the stage we return to require a fresh selection or comment
        // before continuing.
        binding.button.isEnabled = false
        (currentFocus ?: ActivityCompat.requireViewById<View>(this, android.R.id.content)).let { view ->
            // hide the keyboard before leaving the stage
            WindowCompat.getInsetsController(window, view)?.hide(WindowInsetsCompat.Type.ime())
        }
        // A back stack count of zero means the first stage is showing, so back will leave the
        // activity; only then is the back event posted.
        if (supportFragmentManager.backStackEntryCount == 0) {
            EventBus.instance.post(FeedbackBackEvent)
        }
        super.onBackPressed()
    }

    /**
     * Any pick enables the button. An option counts as an issue either when its stage is an
     * IssueStage or when it is the issue option itself.
     */
    private val onOptionSelected: (Int) -> Unit = { index ->
        binding.button.isEnabled = true
        selectedOption = index
        stateTracker.track()
        if (config.stages[index] is IssueStage ||
            index == R.string.feedback_option_issue
        ) {
            FeedbackPreferences().setIssueSelected(true)
        }
    }

    /**
     * Each fragment calls this once bound. Because the click handler is replaced each time, going
     * back from a send stage to a question stage restores the proceed handler.
     */
    private val onFragmentBound: (Boolean) -> Unit = { isSendStage ->
        if (isSendStage) {
            binding.button.run {
                setText(getString(R.string.feedback_send))
                setOnClickListener {
                    EventBus.instance.post(FeedbackSendEvent)
                    stateTracker.track()
                    sendFeedback()
                }
            }
        }
        else {
            binding.button.run {
                setText(getString(R.string.feedback_next))
                setOnClickListener {
                    stateTracker.track()
                    proceed()
                }
            }
        }
    }

    /**
     * Only a non-blank comment allows sending; for example "   " keeps the button disabled.
     */
    private val onCommentChanged: (String) -> Unit = { text ->
        comment = text
        binding.button.isEnabled = text.isNotBlank()
    }

    companion object {
        /**
         * Sends the email straight away with no option or comment, using only the prefill and the
         * rating.
         */
        fun launchFromContext(context: Context, config: FeedbackConfig) {
            val emailContent = FeedbackMessage(context, -1, "", config.emailParams, config.rating)
            sendEmail(context, config.appEmail, emailContent.versionTag, emailContent.buildEmailBody())
        }

        fun start(activity: Activity, config: FeedbackConfig? = null) {
            // An explicit config wins. Otherwise the application delegate must implement
            // FeedbackConfigProvider, and any failure of that lookup, including the cast, becomes
            // a missing-contract failure.
            val feedbackConfig = kotlin.runCatching {
                config ?: (ApplicationDelegateBase.getInstance() as FeedbackConfigProvider)
                    .config
            }
                .getOrElse {
                    missingConfiguration(FeedbackConfigProvider::class.java) as Nothing
                }
            // The feedback screen always opens; no email is sent directly.
            val openEmailDirectly = false
            if (openEmailDirectly) {
                launchFromContext(activity, feedbackConfig)
            }
            else {
                val intent = Intent(activity, FeedbackActivity::class.java)
                    .putExtra("KEY_CONFIG", feedbackConfig)
                UnwantedStartActivityDetector
                    .getInstance()
                    .allowIntent(intent)
                activity.startActivityForResult(intent, 5917, null)
            }
            // The opened event is logged on both paths, with the rating attached when one was
            // given.
            if (feedbackConfig.rating == -1) {
                logEvent(FeedbackMessages.feedbackOpenedEvent())
            }
            else {
                logEvent(FeedbackMessages.feedbackOpenedWithRatingEvent(feedbackConfig.rating))
            }
        }
    }
}
