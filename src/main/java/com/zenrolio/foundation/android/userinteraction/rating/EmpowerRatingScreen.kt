/*
 * Shows a five-star rating prompt as its own activity and sends the user either to the app store
 * or to the feedback screen. The companion's show decides whether to launch. It first settles any
 * pending store visit, then skips multi-window mode, and requires an installed store or forceShow
 * plus a positive RatingPolicy state before it starts the activity. Inside the activity, config
 * comes from the "KEY_CONFIG" extra written by RatingContract.newIntent, and its flags pick the
 * theme, the layout (bottom sheet or phone) and whether five stars are preselected. Taps on the
 * stars update selectedRating and the views. Submit either expands the card and opens
 * FeedbackActivity, or logs the rating and opens the store, depending on config.minRatingForStore.
 */
package com.zenrolio.foundation.android.userinteraction.rating

import analytics.Analytics
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.zenrolio.androidx.lifecycle.doOnStart
import com.zenrolio.foundation.android.ApplicationDelegateBase
import com.zenrolio.foundation.android.BaseActivity
import com.zenrolio.foundation.android.components.RedistButton
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfig
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfigProvider
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfig
import com.zenrolio.foundation.android.userinteraction.rating.view.StarView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import app.rating.StoreOpen
import exits.UserExit
import java.io.Serializable
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import market.isInstalledAnyStore
import providers.ProviderCheck
import ratings.RatingChoice
import app.rating.RatingEvents
import ratings.RatingFlowFinished
import app.rating.RatingPolicy
import app.rating.RatingPreferences
import app.rating.RatingResources
import app.rating.RatingSettings
import springs.SpringAnimations
import app.purchase.StoreIntentBuilder
import store.StoreLauncher
import stores.StoreType
import stores.StoreTypeResolver
import themes.ThemeResolver
import timers.TimerGuard
import tracking.LeaveAppTracker
import typefaces.FontWeight
import typefaces.TypefaceResolver
import utils.fail
import utils.unsafeLazy
import kotlin.coroutines.resume
import kotlin.math.roundToInt

class EmpowerRatingScreen : BaseActivity() {

    /**
     * Process-wide state: show sets it before each launch and sendRatingAndFinish reads it later
     * to label the rate event, so the most recent show call decides the label.
     */
    companion object {
        private var isFromMenu = false

        /**
         * Closes a store visit by marking the end time and logging the visit duration with a
         * rating. Both callers reach it only after a start mark: show checks hasStoreTimeMark, and
         * sendRatingAndFinish registers it after markStoreTimeStart.
         */
        fun processReturnFromStore(settings: RatingSettings, rating: Int = settings.getRatingValue()) {
            settings.markStoreTimeEnd()
            Analytics.log(RatingEvents.createStoreReturnEvent(settings.getStoreVisitTime(), rating))
        }

        /**
         * Returns true only when the rating activity was actually started. It returns false in
         * multi-window mode, when there is no store and no forceShow, or when the policy says not
         * to show.
         */
        fun show(
            activity: Activity,
            ratingConfig: RatingConfig? = null,
            showAlways: Boolean = false
        ): Boolean {
            // An explicit ratingConfig wins. Otherwise the application delegate must implement
            // RatingConfigProvider, and any failure, including the cast, goes to
            // ProviderCheck.fail.
            val config = runCatching {
                ratingConfig ?: (ApplicationDelegateBase.getInstance() as RatingConfigProvider).ratingConfig
            }.getOrElse { ProviderCheck.fail(RatingConfigProvider::class.java) }
            val settings = RatingPreferences(config.storage)

            // A pending store visit is settled even when the prompt ends up not being shown.
            if (settings.hasStoreTimeMark()) {
                processReturnFromStore(settings)
            }

            // isInMultiWindowMode exists only from API 24, hence the version check before calling
            // it.
            if (Build.VERSION.SDK_INT >= 24 && activity.isInMultiWindowMode) {
                return false
            }

            if (activity.isInstalledAnyStore() || config.forceShow) {
                val ratingState = RatingPolicy(config).getRatingState()

                if (ratingState.shouldShow) {
                    // An attempt of -1 is not stored; any other value is persisted before the
                    // activity launches.
                    if (ratingState.attempt != -1) {
                        RatingPreferences(config.storage).setAttempt(ratingState.attempt)
                    }

                    isFromMenu = showAlways

                    val intent = RatingContract.newIntent(activity, config)
                    activity.startActivityForResult(intent, 3669)

                    // The bottom sheet animates itself in setupListeners, so the window transition
                    // is used only for the phone layout, matching goBack.
                    if (!config.isBottomSheet) {
                        activity.overridePendingTransition(R.anim.stay, R.anim.slide_out)
                    }

                    // The label is "menu" for showAlways; otherwise it is the shown launch number,
                    // read before markRatingShown runs.
                    Analytics.log(RatingEvents.createShowEvent(
                        settings.getRatingValue(),
                        if (showAlways) "menu" else settings.getShownLaunchNumber().toString()
                    ))

                    settings.markRatingShown()
                    return true
                }
            }

            return false
        }
    }

    private val ratingImageView by unsafeLazy { ActivityCompat.requireViewById<ImageView>(this, R.id.rating_image) }
    private val colorHigh by lazy { ContextCompat.getColor(this, R.color.rating_high) }
    private val colorLow by lazy { ContextCompat.getColor(this, R.color.rating_low) }
    /**
     * Starts as none; submit stays disabled while this equals StarRating.none().
     */
    private var selectedRating = StarRating.none()
    /**
     * Holds the star intro coroutine so that a star tap can cancel it through showSelectedRating.
     */
    private var job: Job? = null
    /**
     * Ordered star1 to star5, so a star's index plus one is its rating value.
     */
    private val starViews by unsafeLazy {
        val ids = intArrayOf(R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5)
        val view = window.decorView
        ids.map { ViewCompat.requireViewById<StarView>(view, it) }
    }
    /**
     * The fifth star, which plays the final animation when a 5 is tapped.
     */
    private val starView by unsafeLazy { ActivityCompat.requireViewById<StarView>(this, R.id.star5) }
    private val titleText by unsafeLazy { ActivityCompat.requireViewById<TextView>(this, R.id.title_text) }
    private val subtitleText by unsafeLazy { ActivityCompat.requireViewById<TextView>(this, R.id.subtitle_text) }
    private val leftView by unsafeLazy { ActivityCompat.requireViewById<View>(this, R.id.left_view) }
    private val rightView by unsafeLazy { ActivityCompat.requireViewById<View>(this, R.id.right_view) }
    private val submitButton by unsafeLazy { ActivityCompat.requireViewById<RedistButton>(this, R.id.submit_button) }
    private val titleView by unsafeLazy { ActivityCompat.requireViewById<TextView>(this, R.id.title) }
    private val bottomView by unsafeLazy { ActivityCompat.requireViewById<View>(this, R.id.bottom_view) }
    private val cardView by unsafeLazy { ActivityCompat.requireViewById<View>(this, R.id.card_view) }
    private val celebrationView by unsafeLazy { ActivityCompat.requireViewById<View>(this, R.id.celebration_view) }
    /**
     * First read in onCreate before super.onCreate. It throws if the extra is missing, picks how
     * to read the extra by the interface RatingConfig implements, and the final cast fails if the
     * stored value is not a RatingConfig.
     */
    private val config: RatingConfig by lazy {
        val key = "KEY_CONFIG"
        if (!intent.hasExtra(key)) {
            throw IllegalStateException("Intent does not contain a value with the key: $key.")
        }
        val value: Any? = when {
            CharSequence::class.java.isAssignableFrom(RatingConfig::class.java) ->
                intent.getCharSequenceExtra(key)
            Parcelable::class.java.isAssignableFrom(RatingConfig::class.java) ->
                IntentCompat.getParcelableExtra(intent, key, Parcelable::class.java)
            Serializable::class.java.isAssignableFrom(RatingConfig::class.java) ->
                if (Build.VERSION.SDK_INT >= 33) {
                    intent.getSerializableExtra(key, Serializable::class.java)
                } else {
                    intent.getSerializableExtra(key) as? Serializable
                }
            else -> fail("Illegal value type ${RatingConfig::class.java} for key \"$key\"")
        }
        value as RatingConfig
    }
    /**
     * Uses the same config.storage as the RatingPreferences instances created in the companion, so
     * both sides see the same marks and values.
     */
    private val preferences by unsafeLazy { RatingPreferences(config.storage) }
    /**
     * Bound in onCreate and cancelled on every close, toolbar, star or submit interaction.
     */
    private val interactionTimer = TimerGuard()

    /**
     * Routes back presses through goBack so the bottom sheet slides out instead of closing
     * abruptly.
     */
    override fun onBackPressed() {
        goBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val sdkInt = Build.VERSION.SDK_INT
        // The requested orientation is left untouched on API 26 only.
        if (sdkInt != 26) {
            requestedOrientation = 7
        }
        // Night mode and theme are applied before super.onCreate and setContentView, so the
        // inflated views pick them up.
        delegate.localNightMode =
            if (config.isDarkTheme) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO

        val themeId = config.theme
        setTheme(themeId)
        super.onCreate(savedInstanceState)

        // The same isBottomSheet flag also decides corner rounding, the entry and exit animations
        // and the toolbar listener.
        val layoutId = if (config.isBottomSheet) R.layout.rating_tablet else R.layout.rating_phone
        setContentView(layoutId)

        interactionTimer.bind(config.isVibrationEnabled, config.isSoundEnabled)

        // A zero-color drawable makes the window background transparent, so only the layout's own
        // views draw.
        window.setBackgroundDrawable(ColorDrawable(0))

        // On API 26 and above, the bottom sheet's navigation bar takes the card color, and the
        // status bar appearance follows R.bool.light_status.
        if (config.isBottomSheet && sdkInt >= 26) {
            window.navigationBarColor = ThemeResolver.color(this, R.attr.colorCard)
            val lightStatusBar = resources.getBoolean(R.bool.light_status)
            WindowCompat.getInsetsController(window, window.decorView)
                .b(lightStatusBar)
        }

        // Listeners are set before observeStars so that the intro animation runs on stars that
        // already have their state.
        setupListeners()
        observeStars()
    }

    private fun setupListeners() {
        ActivityCompat.requireViewById<View>(this, R.id.close_button).setOnClickListener { goBack() }
        titleView.typeface = TypefaceResolver.resolve(this, ThemeResolver.typeface(this), FontWeight.MEDIUM)

        if (config.isBottomSheet) {
            ActivityCompat.requireViewById<MaterialToolbar>(this, R.id.toolbar).setNavigationOnClickListener {
                interactionTimer.cancel()
                goBack()
            }
        }

        // With preselection the rating starts at 5 and submit is enabled at once; otherwise submit
        // stays disabled until the first star tap.
        selectedRating = if (config.fiveStarsPreselected) StarRating(5) else StarRating.none()
        submitButton.isEnabled = selectedRating != StarRating.none()

        submitButton.setOnClickListener {
            interactionTimer.cancel()
            // For example, with minRatingForStore 4, a rating of 3 goes to feedback and a 4 goes
            // to the store. getRatingValue is read as an argument before setRatingValue below, so
            // the store path receives the previous rating.
            if (selectedRating.value < config.minRatingForStore) {
                animateToFeedback(selectedRating)
            } else {
                // Disabled at once, so a second tap cannot open the store twice.
                submitButton.isEnabled = false
                sendRatingAndFinish(this, selectedRating, preferences.getRatingValue())
            }
            preferences.setRatingValue(selectedRating.value)
        }

        // Click listeners are attached only without preselection, so preselected stars can't be
        // changed.
        if (!config.fiveStarsPreselected) {
            starList().forEach { star ->
                star.setOnClickListener {
                    interactionTimer.cancel()
                    // Tapping the third star gives StarRating(3). Re-tapping the same star skips
                    // the redraw but still enables submit.
                    val newRating = StarRating(starList().indexOf(star) + 1)
                    if (selectedRating != newRating) {
                        selectedRating = newRating
                        showSelectedRating()
                    }
                    submitButton.isEnabled = true
                }
            }
        } else {
            showSelectedRating()
        }

        // A clickable card consumes the touches on its own area.
        cardView.isClickable = true

        val radius = V.i_2.b(16f, Resources.getSystem().displayMetrics)
        // The bottom sheet rounds only its two top corners; the phone card rounds all four.
        val shapeModel = ShapeAppearanceModel.builder().apply {
            if (config.isBottomSheet) {
                setTopRightCorner(CornerFamily.ROUNDED, radius)
                setTopLeftCorner(CornerFamily.ROUNDED, radius)
            } else {
                setAllCorners(CornerFamily.ROUNDED, radius)
            }
        }.build()

        val drawable = MaterialShapeDrawable(shapeModel)
        // The fill uses the theme's colorCard, the same attribute onCreate gives the bottom
        // sheet's navigation bar.
        drawable.fillColor = ThemeResolver.colorStateList(this, R.attr.colorCard)
        cardView.background = drawable

        if (config.isBottomSheet) {
            val contentView =
                (ActivityCompat.requireViewById<View>(this, android.R.id.content) as ViewGroup).getChildAt(0)
            // Slide the sheet in from below once its height is known
            contentView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    // The listener removes itself so this runs once. Setting translationY to the
                    // card height offsets the content by that amount before the spring animation
                    // is created on TRANSLATION_Y.
                    override fun onGlobalLayout() {
                        contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        contentView.translationY = cardView.height.toFloat()
                        val animation = SpringAnimations.create(contentView, DynamicAnimation.TRANSLATION_Y)
                        animation.c()
                        animation.q(0f)
                    }
                }
            )
        }
    }

    /**
     * For the bottom sheet, finish runs in the spring's end callback, so the activity stays until
     * the slide-out ends. The phone layout finishes at once and plays the same exit transition
     * used in show.
     */
    private fun goBack() {
        if (config.isBottomSheet) {
            val height = cardView.height.toFloat()
            val contentView =
                (ActivityCompat.requireViewById<View>(this, android.R.id.content) as ViewGroup).getChildAt(0)
            SpringAnimations.doOnEnd(SpringAnimations.create(contentView, DynamicAnimation.TRANSLATION_Y)) {
                finish()
            }.q(height)
        } else {
            finish()
            overridePendingTransition(R.anim.stay, R.anim.slide_out)
        }
    }

    /**
     * This is the low-rating path: it records the FEEDBACK choice, grows the card to the content
     * view's size while fading the views, then calls showCelebration. animateCardWidth adds a
     * second update listener to the same animator, so height and width share one fraction. Submit
     * is disabled before the start so another tap can't launch the path twice.
     */
    private fun animateToFeedback(rating: StarRating): Job {
        return lifecycleScope.launch {
            preferences.saveUserChoice(RatingChoice.FEEDBACK)
            Analytics.log(RatingEvents.createSelectIssueShowEvent(rating.value))

            val cardHeight = cardView.height
            val contentView = (ActivityCompat.requireViewById<View>(
                this@EmpowerRatingScreen,
                android.R.id.content
            ) as ViewGroup).getChildAt(0)
            // Animates from the card's current height to the full height of the content view.
            val animator = ValueAnimator.ofInt(cardHeight, contentView.height)
            animator.interpolator = FastOutSlowInInterpolator()
            animator.addUpdateListener { anim -> updateCard(anim) }
            animateCardWidth(animator)
            disableSubmit()
            animator.start()

            // Wait until the card has expanded to full screen
            suspendCancellableCoroutine<Unit> { continuation ->
                continuation.invokeOnCancellation { animator.cancel() }
                // onAnimationEnd also fires after a cancel, so this flag tells a normal end from a
                // cancelled one. A cancelled animator cancels the coroutine and showCelebration
                // never runs, and cancelling the coroutine cancels the animator through
                // invokeOnCancellation.
                animator.addListener(object : AnimatorListenerAdapter() {
                    var completed = true

                    override fun onAnimationCancel(animation: Animator) {
                        completed = false
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        animation.removeListener(this)
                        // The isActive check skips a continuation that was already cancelled from
                        // the coroutine side.
                        if (continuation.isActive) {
                            if (completed) {
                                continuation.resume(Unit)
                            } else {
                                continuation.cancel()
                            }
                        }
                    }
                })
            }

            showCelebration()
        }
    }

    /**
     * This is the store path. After a 200 ms delay, it opens the store only when
     * config.storeIntent is available. The flow-finished post, setResult(-1) and finish run either
     * way, so RatingContract reports true even when no store opened.
     */
    private fun sendRatingAndFinish(context: Context, rating: StarRating, previousRating: Int): Job {
        return lifecycleScope.launch {
            preferences.saveUserChoice(RatingChoice.RATE_APP)
            delay(200L)

            if (StoreIntentBuilder.isAvailable(context, config.storeIntent)) {
                preferences.markStoreTimeStart()
                LeaveAppTracker.getInstance().markLeaving()
                // Registers the return handling on the process lifecycle 1000 ms later via the
                // main looper. It passes the submitted rating, not the stored value.
                Handler(mainLooper).postDelayed({
                    // Runs when the user comes back from the store
                    ProcessLifecycleOwner.get().lifecycle.doOnStart {
                        LeaveAppTracker.getInstance().markReturned()
                        processReturnFromStore(preferences, rating.value)
                    }
                }, 1000L)
                // The source label comes from the static isFromMenu set by the latest show call.
                Analytics.log(RatingEvents.createRateAppEvent(
                    selectedRating.value,
                    if (isFromMenu) "menu" else preferences.getShownLaunchNumber().toString(),
                    previousRating
                ))
                UserExit.track(UserExit.Reason.GoToAppStore)
                StoreLauncher.open(context, config.storeIntent)
            }

            StoreOpen.post(RatingFlowFinished)
            // RatingContract.parseResult maps exactly this -1 result code to true.
            setResult(-1)
            finish()
        }
    }

    /**
     * Feedback starts first, and the zero transitions let it replace this screen without
     * animation.
     */
    private fun showCelebration() {
        startFeedback()
        overridePendingTransition(0, 0)
        finish()
    }

    /**
     * The application must implement FeedbackConfigProvider, or the cast throws. The selected
     * rating is appended as the last email param: ["x"] with rating 2 becomes ["x", "2"].
     */
    private fun startFeedback() {
        val ratingConfig = config
        val emailParams = ratingConfig.emailParams.toMutableList()
        emailParams.add(selectedRating.value.toString())
        val feedbackConfig: FeedbackConfig = (application as FeedbackConfigProvider).feedbackConfig
        val purchaseConfig: PurchaseConfig = ratingConfig.purchaseConfig
        FeedbackActivity.start(
            this,
            feedbackConfig.copy(
                isDarkTheme = ratingConfig.isDarkTheme,
                emailParams = emailParams,
                rating = selectedRating.value,
                purchaseConfig = purchaseConfig,
                isVibrationEnabled = ratingConfig.isVibrationEnabled,
                isSoundEnabled = ratingConfig.isSoundEnabled,
                feedbackOption = ratingConfig.feedbackOption
            )
        )
    }

    /**
     * After 600 ms all five stars animate in parallel, and coroutineScope waits for every one of
     * them. After a further 300 ms each star's animation is finished. None of this runs with
     * preselection.
     */
    private fun observeStars() {
        if (config.fiveStarsPreselected) {
            return
        }

        val animationJob = lifecycleScope.launch {
            delay(600L)

            coroutineScope {
                starList().forEachIndexed { index, star ->
                    launch { star.animateIn(index) }
                }
            }

            delay(300L)

            starList().forEach { it.finishAnimation() }
        }

        job = animationJob
        // The completion handler also fires on normal completion, but it resets the stars only
        // when the job was cancelled.
        animationJob.invokeOnCompletion { throwable ->
            if (throwable is CancellationException) {
                starList().forEach { it.resetAnimation() }
            }
        }
    }

    private fun starList(): List<StarView> {
        return starViews
    }

    /**
     * Cancelling the intro job leads its completion handler to reset the star animations before
     * the new rating is shown.
     */
    private fun showSelectedRating() {
        job?.cancel()
        titleView.visibility = View.INVISIBLE
        titleText.visibility = View.VISIBLE
        subtitleText.visibility = View.VISIBLE
        celebrationView.visibility = View.INVISIBLE
        ratingImageView.visibility = View.VISIBLE
        updateStars()
        updateRatingImage()
        updateTexts()
    }

    /**
     * With value 3, stars 1 to 3 get the color filter and stars 4 and 5 are dimmed. The filter is
     * applied through post, so it runs on the star's next message-queue pass.
     */
    private fun updateStars() {
        val value = selectedRating.value
        starList().take(value).forEach { star ->
            star.post { star.setColorFilter(starColor()) }
        }
        starList().takeLast(starList().size - value).forEach { it.dim() }

        // The final animation runs only when the user taps a 5, never for a preselected 5.
        if (selectedRating.value == 5 && !config.fiveStarsPreselected) {
            starView.animateFinal()
        }
    }

    /**
     * Ratings 1 to 3 use the low color; 4 and 5 use the high color.
     */
    private fun starColor(): Int {
        return if (selectedRating.value < 4) colorLow else colorHigh
    }

    /**
     * The height follows the animator's Int value. At fraction 0.25, the faded views have alpha
     * 0.75 and the shape interpolation is 0.75, reaching 0 at the end.
     */
    private fun updateCard(animator: ValueAnimator) {
        val view = cardView
        val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.j = -1
        layoutParams.height = animator.animatedValue as Int
        view.layoutParams = layoutParams

        for (v in viewsToFade()) {
            v.alpha = 1f - animator.animatedFraction
        }

        (cardView.background as? MaterialShapeDrawable)?.let {
            it.setInterpolation(1f - animator.animatedFraction)
        }
    }

    /**
     * The start width and delta are captured once. With a card width of 300, a content width of
     * 400 and a fraction of 0.5, the width becomes 300 + 50 = 350.
     */
    private fun animateCardWidth(animator: ValueAnimator) {
        val width = cardView.width
        val contentView =
            (ActivityCompat.requireViewById<View>(this, android.R.id.content) as ViewGroup).getChildAt(0)
        val widthDelta = contentView.width - width
        animator.addUpdateListener { anim ->
            val view = cardView
            val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.T = -1
            layoutParams.width = width + (widthDelta * anim.animatedFraction).roundToInt()
            view.layoutParams = layoutParams
        }
    }

    /**
     * The title and subtitle texts are not in this list, so they stay visible while everything
     * else fades out.
     */
    private fun viewsToFade(): List<View> {
        val views = mutableListOf<View>()
        views.addAll(starList())
        views.add(ratingImageView)
        views.add(leftView)
        views.add(rightView)
        views.add(submitButton)
        views.add(bottomView)
        return views
    }

    /**
     * With preselection, the default image is shown regardless of the value.
     */
    private fun updateRatingImage() {
        if (!config.fiveStarsPreselected) {
            ratingImageView.setImageResource(RatingResources.icon(selectedRating.value))
        } else {
            ratingImageView.setImageResource(R.drawable.rating_default)
        }
    }

    private fun updateTexts() {
        titleText.setText(RatingResources.title(selectedRating.value))
        subtitleText.setText(RatingResources.subtitle(selectedRating.value))

        // Only the GOOGLE and HUAWEI store types are handled; any other type goes to fail. The
        // resolved name fills the button's format string.
        val storeName = when (StoreTypeResolver.resolve(config.storeIntent)) {
            StoreType.GOOGLE -> "Google Play"
            StoreType.HUAWEI -> "AppGallery"
            else -> fail("Unknown store!")
        }

        submitButton.text = getString(
            RatingResources.buttonText(selectedRating.value),
            storeName
        )
    }

    private fun disableSubmit() {
        submitButton.isEnabled = false
    }

    /**
     * newIntent writes the "KEY_CONFIG" extra that the config property reads. parseResult is true
     * only for result code -1, which only sendRatingAndFinish sets.
     */
    class RatingContract : ActivityResultContract<RatingConfig, Boolean>() {
        override fun createIntent(context: Context, input: RatingConfig): Intent {
            return newIntent(context, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == -1
        }

        companion object {
            fun newIntent(context: Context, input: RatingConfig): Intent {
                return Intent(null, null, context, EmpowerRatingScreen::class.java).apply {
                    putExtra("KEY_CONFIG", input)
                }
            }
        }
    }
}
