/*
 * Shows a rating sheet in a window with a transparent background. The sheet springs up from below
 * and then reveals five stars. A star tap stores the rating, recolours the stars, swaps the face
 * image and text, and shows the button. The button compares selectedRating with the config
 * threshold: low ratings expand the sheet to full size and hand off to the feedback activity,
 * while the others try the store intent, post RatingFinishedEvent and return RESULT_OK. The
 * companion's startActivity and RatingContract both build the launch intent with the RatingConfig
 * under "KEY_CONFIG". Animation steps run in lifecycleScope coroutines through the awaitEnd
 * helpers at the bottom.
 */
package com.zenrolio.foundation.android.userinteraction.rating

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContract
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.get
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.airbnb.lottie.LottieAnimationView
import com.zenrolio.foundation.android.ApplicationDelegateBase
import com.zenrolio.foundation.android.R
import com.zenrolio.foundation.android.UnwantedStartActivityDetector
import analytics.events.logError
import analytics.events.logEvent
import com.zenrolio.foundation.android.resources.EventBus
import lazy.LazyKt.lazy as lazyValue
import springs.SpringAnimationsKt
import com.zenrolio.foundation.android.userinteraction.databinding.ActivityRatingBinding
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackActivity
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfig
import com.zenrolio.foundation.android.userinteraction.feedback.FeedbackConfigProvider
import com.zenrolio.foundation.android.userinteraction.rating.transition.RatingTransition
import com.zenrolio.foundation.android.userinteraction.rating.transition.StarsTransition
import com.zenrolio.foundation.android.userinteraction.utils.AccentTextFormatter
import com.zenrolio.foundation.android.userinteraction.utils.ConfigurationUtilsKt.missingConfiguration
import com.zenrolio.foundation.android.util.ActivityStarter
import com.zenrolio.foundation.android.util.EmailIntents
import com.zenrolio.foundation.android.util.locale.LocaleContextWrapper
import viewbinding.ViewBindingKt
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.math.roundToInt

/**
 * The layout id is passed to the AppCompatActivity constructor, so super.onCreate sets the content
 * view. Anything that touches binding must therefore run after super.onCreate.
 */
internal class RatingScreen : AppCompatActivity(R.layout.activity_rating) {

    /**
     * rootViewId is fixed at -1, so bind always receives the first child of the content frame.
     * That child exists only once the layout has been set.
     */
    private val binding: ActivityRatingBinding by run<kotlin.properties.ReadOnlyProperty<RatingScreen, ActivityRatingBinding>> {
        val binder = { activity: Activity ->
            val rootViewId = -1
            ActivityRatingBinding.bind(
                if (rootViewId != -1) {
                    ActivityCompat.requireViewById<View>(activity, rootViewId)
                } else {
                    // The layout root is the first child of the content frame
                    (findViewById<View>(android.R.id.content) as ViewGroup)[0]
                }
            )
        }
        ViewBindingKt.viewBindingActivity(this, binder)
    }
    /**
     * The colours are resolved on first use, which happens after onCreate has set the night mode
     * and theme.
     */
    private val lowRatingColor by lazy { ContextCompat.getColor(this, R.color.rating_low) }
    private val highRatingColor by lazy { ContextCompat.getColor(this, R.color.rating_high) }
    private val ratingTextColor by lazy { ContextCompat.getColor(this, R.color.rating_text) }
    /**
     * Holds the running fireworks coroutine, so repeated five-star taps cannot start overlapping
     * animations.
     */
    private var fireworksJob: Job? = null
    /**
     * Stays -1 until the first star is picked, then holds 1 to 5. The star, icon, text and button
     * routing code all read it.
     */
    private var selectedRating: Int = -1
        private set

    /**
     * Ratings 1 and 2 give the low colour and 3 to 5 the high colour. For example, the fourth star
     * gives rating 4, which is not below 3, so highRatingColor.
     */
    private val faceColorForSelection: Int
        get() = if (selectedRating < 3) lowRatingColor else highRatingColor

    /**
     * Built fresh on each access in left-to-right order. Index i stands for rating i + 1, which
     * updateSelection and updateStars rely on.
     */
    private val starViews: List<ImageView>
        get() = listOf(
            binding.star1,
            binding.star2,
            binding.star3,
            binding.star4,
            binding.star5,
        )

    /**
     * These views fade out together while the sheet grows to full height in updateAnimationFrame.
     */
    private val faceViews: List<View>
        get() = buildList {
            addAll(starViews)
            add(binding.faceImage)
            add(binding.faceText)
        }

    /**
     * Keyed by ratings 1 to 5. getValue throws for any other key, so the icon and text updates
     * must run only after a star has set selectedRating.
     */
    private val faceStates = mapOf(
        1 to FaceState(R.drawable.rating_face_1, R.string.rating_text1),
        2 to FaceState(R.drawable.rating_face_2, R.string.rating_text2),
        3 to FaceState(R.drawable.rating_face_3, R.string.rating_text3),
        4 to FaceState(R.drawable.rating_face_4, R.string.rating_text4),
        5 to FaceState(R.drawable.rating_face_5, R.string.rating_text5),
    )

    /**
     * Read from the "KEY_CONFIG" extra. The non-null assertion throws if the extra is absent.
     */
    private val config: RatingConfig by lazyValue {
        intent.getParcelableExtra<RatingConfig>("KEY_CONFIG")!!
    }

    /**
     * Every resource and string lookup in this activity goes through the context returned by
     * LocaleContextWrapper.wrapContext.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleContextWrapper.wrapContext(newBase))
    }

    /**
     * Back does not finish at once. It runs the same slide-down as the close button, and that
     * animation finishes the activity when it ends.
     */
    override fun onBackPressed() {
        animateClose()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // On API 23 a missing config is logged and the screen closes before config is read,
        // because reading it would throw.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && !intent.hasExtra("KEY_CONFIG")) {
            logError("RD-1251", IllegalStateException("No rating config in intent"))
            finish()
            return
        }

        // Portrait is requested on every API level except 26.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        }

        // Night mode and theme are set before super.onCreate, so the layout inflated there is
        // styled by them.
        delegate.localNightMode = if (config.isDarkTheme) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }

        setTheme(config.styleResId)
        super.onCreate(savedInstanceState)

        // Clears the window background, so only the sheet's own drawable is painted by this
        // activity.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Needs the inflated layout, so it must follow super.onCreate.
        setupViews()
    }

    /**
     * Wires the listeners, builds the rounded background, sizes the fireworks and schedules the
     * entry spring. In five-star-only mode the stars get no click listeners and the fifth star is
     * selected automatically instead.
     */
    private fun setupViews() {
        binding.close.setOnClickListener { animateClose() }
        if (!config.isFiveStarOnly) {
            starViews.forEach { imageView ->
                imageView.setOnClickListener { view -> updateSelection(view) }
            }
        }

        // Only the top corners are rounded, by 30 dp converted with the system density. The
        // drawable's interpolation is later moved between 0 and 1 to animate these corners.
        binding.background.background = MaterialShapeDrawable(
            ShapeAppearanceModel.builder()
                .setTopLeftCorner(CornerFamily.ROUNDED, Resources.getSystem().displayMetrics.density * 30f)
                .setTopRightCorner(CornerFamily.ROUNDED, Resources.getSystem().displayMetrics.density * 30f)
                .build()
        ).apply {
            // ratingBackgroundColor is resolved against the theme set in onCreate, and the data
            // field of the result is used directly as the fill colour.
            val value = TypedValue()
            theme.resolveAttribute(R.attr.ratingBackgroundColor, value, true)
            fillColor = ColorStateList.valueOf(value.data)
        }

        // Size the fireworks relative to the fifth star
        with(binding.star5) {
            // If the fifth star already has a size, the fireworks are sized now; otherwise a
            // one-shot layout listener waits for it. For example, a 40 px star gives a 100 by 100
            // px fireworks view.
            if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
                binding.fireworks.layoutParams = binding.fireworks.layoutParams.apply {
                    height = (this@with.height * 2.5f).toInt()
                    width = (this@with.width * 2.5f).toInt()
                }
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        view: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        // Removing the listener first makes the resize run once, not on every
                        // later layout pass.
                        view.removeOnLayoutChangeListener(this)
                        binding.fireworks.layoutParams = binding.fireworks.layoutParams.apply {
                            height = (view.height * 2.5f).toInt()
                            width = (view.width * 2.5f).toInt()
                        }
                    }
                })
            }
        }

        binding.button.setOnClickListener {
            // Ratings below minRatingToRedirectToStore lead to feedback, all others to the store. The
            // button stays hidden until a star is picked.
            if (selectedRating < config.minRatingToRedirectToStore) {
                // goToIssues disables the button itself before its expand animation starts.
                goToIssues()
            } else {
                // Disabled at once, so a second tap cannot open the store twice.
                disableButton()
                openStore(this@RatingScreen)
            }
        }

        val root: View = binding.root
        // The entry animation waits for the first global layout because it needs the measured
        // height of the background.
        root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // This is a one-shot listener: removing it here stops later layouts from
                    // restarting the entry spring.
                    root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val dialogRoot = root as ConstraintLayout
                    val height = binding.background.height.toFloat()
                    // Places the root one sheet height below its resting spot, so the spring below
                    // can bring translationY back to 0.
                    dialogRoot.translationY = height
                    val updateListener = object : DynamicAnimation.OnAnimationUpdateListener {
                        private var isContentShown = false

                        // value is the current translationY, falling from height toward 0. Corner
                        // interpolation is 1 - value / height; for example, height 600 and value
                        // 150 give 0.75.
                        override fun onAnimationUpdate(animation: DynamicAnimation<*>?, value: Float, velocity: Float) {
                            // Reveal the content once the dialog has slid in by a tenth of its height
                            if (value <= height * 0.9f && !isContentShown) {
                                // Posting moves the constraint change out of the animation
                                // callback and onto a later main-thread message.
                                binding.root.post { showContent() }
                            }
                            (binding.background.background as? MaterialShapeDrawable)?.interpolation =
                                1 - value / height
                        }

                        // Makes the stars group visible through a ConstraintSet. Outside
                        // five-star-only mode the change is animated with StarsTransition, which
                        // has to begin before applyTo.
                        private fun showContent() {
                            isContentShown = true
                            val constraintSet = ConstraintSet()
                            constraintSet.clone(binding.root)
                            constraintSet.setVisibility(R.id.stars, View.VISIBLE)
                            if (!config.isFiveStarOnly) {
                                TransitionManager.beginDelayedTransition(binding.root, StarsTransition())
                            }
                            constraintSet.applyTo(binding.root)
                        }
                    }
                    // The spring returned for the root is cancelled, then given the listener, then
                    // sent to 0, the sheet's resting position.
                    SpringAnimationsKt.spring(dialogRoot, SpringAnimation.TRANSLATION_Y, 500f, 1f, null).apply {
                        cancel()
                        addUpdateListener(updateListener)
                    }.animateToFinalPosition(0f)
                }
            }
        )

        // Posted to the fifth star, so the automatic selection runs on a later main-thread message
        // rather than inside onCreate.
        if (config.isFiveStarOnly) {
            binding.star5.post {
                updateSelection(binding.star5)
            }
        }
    }

    /**
     * Tapping the star that is already selected returns early, so the transition and fireworks do
     * not replay.
     */
    private fun updateSelection(view: View) {
        // indexOf gives 0 to 4 for the star views; for example, binding.star3 yields rating 3.
        val rating = starViews.indexOf(view) + 1
        if (selectedRating == rating) {
            return
        }

        selectedRating = rating

        // Hides both thumb icons and shows the face, text and button in one set, applied at the
        // end under a single transition.
        val constraintSet = ConstraintSet().apply {
            clone(binding.root)
            setVisibility(R.id.thumbUpIcon, View.INVISIBLE)
            setVisibility(R.id.thumbDownIcon, View.INVISIBLE)

            setVisibility(R.id.faceText, View.VISIBLE)
            setVisibility(R.id.faceImage, View.VISIBLE)
            setVisibility(R.id.button, View.VISIBLE)
        }

        // These three calls read selectedRating, so it is assigned before them.
        updateStars()
        updateRatingIcon()
        updateRatingText()

        // In five-star mode only the five-star text is shown instead of the face
        if (config.isFiveStarOnly) {
            constraintSet.setVisibility(R.id.faceImage, View.GONE)
            constraintSet.setVisibility(R.id.faceText, View.GONE)
            constraintSet.setVisibility(R.id.fiveStarText, View.VISIBLE)
        }

        // The transition starts before the constraints change, so it animates from the old state.
        TransitionManager.beginDelayedTransition(binding.root, RatingTransition())
        constraintSet.applyTo(binding.root)
    }

    /**
     * Tints the first selectedRating stars and clears the rest. For example, rating 2 tints stars
     * 1 and 2 and clears the last three, since takeLast(5 - 2) gives three.
     */
    private fun updateStars() {
        starViews.take(selectedRating).forEach { view ->
            view.post {
                // The tint is applied in a posted message, while the clear on the remaining stars
                // below happens immediately.
                view.setColorFilter(faceColorForSelection)
            }
        }
        starViews.takeLast(starViews.size - selectedRating).forEach { view ->
            view.clearColorFilter()
        }
        // Fireworks follow only a tapped five-star rating; the automatic selection in
        // five-star-only mode skips them.
        if (selectedRating == 5 && !config.isFiveStarOnly) {
            playFireworksAnimation()
        }
    }

    private fun playFireworksAnimation() {
        // A new job starts only when none exists yet or the previous one is no longer active.
        if (fireworksJob == null || fireworksJob?.isActive != true) {
            fireworksJob = playFireworks()
        }
    }

    /**
     * Runs in lifecycleScope, so it is cancelled with the activity, and each awaited step then
     * cancels its animator. The steps run in order: grow and shift, squash the star, stretch it
     * while the fireworks play, then return the star to rest.
     */
    private fun playFireworks() = lifecycleScope.launch {
        // Animate scale and offset from the center to the top right
        ValueAnimator.ofInt(0, 1).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = 180L
            val scale = 0.06f
            val translationX = binding.star5.width * scale * Resources.getSystem().displayMetrics.density
            val translationY = -binding.star5.height * scale * Resources.getSystem().displayMetrics.density
            addUpdateListener { animator ->
                val scaleValue = 1 + 0.5f * animator.animatedFraction

                binding.star5.scaleX = scaleValue
                binding.star5.scaleY = scaleValue
                binding.star5.translationX = translationX * animator.animatedFraction
                binding.star5.translationY = translationY * animator.animatedFraction

                binding.fireworks.scaleX = scaleValue
                binding.fireworks.scaleY = scaleValue
                binding.fireworks.translationX = translationX * animator.animatedFraction
                binding.fireworks.translationY = translationY * animator.animatedFraction
            }
            start()
        }.awaitEnd()

        // Collapse the star horizontally, then stretch it back without waiting
        ObjectAnimator.ofFloat(binding.star5, View.SCALE_X, 0f).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = 80L
            start()
        }.awaitEnd()
        // This stretch is not awaited, so it overlaps the start of the fireworks.
        ObjectAnimator.ofFloat(binding.star5, View.SCALE_X, 1.5f).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = 80L
            start()
        }

        // Play fireworks
        binding.fireworks.playAnimation()
        // If the Lottie animation is cancelled, this coroutine is cancelled instead of continuing
        // to the reset step.
        binding.fireworks.awaitAnimationEnd()

        // Animate back
        binding.star5.animate()
            .setInterpolator(FastOutSlowInInterpolator())
            .setDuration(180)
            .scaleY(1f)
            .scaleX(1f)
            .translationY(0f)
            .translationX(0f)
            .awaitEnd()
    }

    /**
     * Turns the view's animator callbacks into a suspension. It resumes on a normal end, cancels
     * the coroutine when onAnimationCancel fired first, and cancels the Lottie animation if the
     * coroutine is cancelled.
     */
    private suspend fun LottieAnimationView.awaitAnimationEnd() = suspendCancellableCoroutine<Unit> { continuation ->
        continuation.invokeOnCancellation { cancelAnimation() }
        addAnimatorListener(object : AnimatorListenerAdapter() {
            private var endedSuccessfully = true

            override fun onAnimationCancel(animation: Animator) {
                endedSuccessfully = false
            }

            override fun onAnimationEnd(animation: Animator) {
                // The listener removes itself so it does not linger for later plays. The isActive
                // check skips a continuation that was already cancelled.
                animation.removeListener(this)
                if (continuation.isActive) {
                    if (endedSuccessfully) {
                        continuation.resume(Unit)
                    } else {
                        continuation.cancel()
                    }
                }
            }
        })
    }

    private fun updateRatingIcon() {
        val drawableRes = faceStates.getValue(selectedRating).faceRes
        binding.faceImage.setImageResource(drawableRes)
    }

    private fun updateRatingText() {
        if (config.isFiveStarOnly) {
            // In five-star-only mode the text is the accented title with the subtitle on a second
            // line. Otherwise it is the caption for the chosen rating.
            binding.fiveStarText.text = TextUtils.concat(
                AccentTextFormatter.INSTANCE.formatText(this, R.string.rating_title),
                "\n",
                getString(R.string.rating_subtitle)
            )
        } else {
            binding.faceText.setText(faceStates.getValue(selectedRating).faceTextRes)
        }

        // The text takes the low colour for 1 and 2 and the plain text colour otherwise, the same
        // split as the star tint below 3.
        val color = if (selectedRating == 1 || selectedRating == 2) {
            lowRatingColor
        } else {
            ratingTextColor
        }
        binding.faceText.setTextColor(color)
    }

    /**
     * Records user choice 2, then grows the background from its current height to the full root
     * height. Once the animator ends, the feedback screen opens and this one finishes.
     */
    private fun goToIssues() = lifecycleScope.launch {
        config.ratingSettings.setUserChoice(2)
        // The ObjectAnimator has no target, so its values only drive the two update listeners
        // added next.
        val animator = ObjectAnimator
            .ofInt(binding.background.height, binding.root.height)
            .apply {
                interpolator = FastOutSlowInInterpolator()
                // Both listeners are attached before start, so the first frame already updates the
                // height, width, fade and corners.
                updateAnimationFrame(this)
                resizeBackground(this)
            }

        disableButton()
        animator.start()
        animator.awaitEnd()

        // Reached only after a normal end. A cancelled animator cancels this coroutine, so
        // feedback is not opened.
        finishWithTransition()
    }

    /**
     * Records user choice 1 and waits 200 ms. The store intent starts only if something can
     * resolve it, but the event, RESULT_OK and finish happen either way.
     */
    private fun openStore(context: Context) = lifecycleScope.launch {
        config.ratingSettings.setUserChoice(1)
        delay(200)

        if (EmailIntents.canResolveIntent(context, config.storeIntent)) {
            logEvent("RatingStoreOpen") {
                add("Rating" to selectedRating)
            }
            ActivityStarter.startIntent(context, config.storeIntent)
        }
        EventBus.instance.post(RatingFinishedEvent)

        setResult(RESULT_OK)
        finish()
    }

    /**
     * Widens the background from its width at setup toward the root width by the animated
     * fraction. For example, 300 to 400 px at fraction 0.5 gives 350. Unsetting
     * matchConstraintMaxWidth stops a max-width constraint from capping it.
     */
    private fun resizeBackground(animator: ValueAnimator) {
        val startWidth = binding.background.width
        // The start width and the delta are captured once, before the animation starts.
        val delta = binding.root.width - startWidth

        animator.addUpdateListener { updatedAnimator ->
            with(binding.background) {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    matchConstraintMaxWidth = ConstraintLayout.LayoutParams.UNSET
                    width = startWidth + (delta.toFloat() * updatedAnimator.animatedFraction).roundToInt()
                }
            }
        }
    }

    private fun disableButton() {
        binding.button.isEnabled = false
    }

    /**
     * Unsets the top constraint and sets the height from animatedValue. It also fades faceViews
     * from 1 to 0 and moves corner interpolation from 1 to 0, reversing the rounding done at
     * entry.
     */
    private fun updateAnimationFrame(animator: ValueAnimator) {
        animator.addUpdateListener { updatedAnimator ->
            with(binding.background) {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    // animatedValue is an Int because the animator was built with ofInt.
                    height = updatedAnimator.animatedValue as Int
                }
            }

            faceViews.forEach {
                it.alpha = 1 - updatedAnimator.animatedFraction
            }

            // Animate border radius
            (binding.background.background as? MaterialShapeDrawable)?.interpolation =
                1 - updatedAnimator.animatedFraction
        }
    }

    /**
     * Springs the root down by the background height, the same offset the entry started from, and
     * finishes from the end action.
     */
    private fun animateClose() {
        val height = binding.background.height.toFloat()
        val springAnimation = SpringAnimationsKt.spring(binding.root, SpringAnimation.TRANSLATION_Y, 500f, 1f, null)
        SpringAnimationsKt.withEndAction(springAnimation) { finish() }
        springAnimation.animateToFinalPosition(height)
    }

    /**
     * Builds the feedback config from the application's config. It passes the default stages, this
     * screen's dark-theme flag, the keywords and the rating positionally to copy, and keeps the
     * other values. The cast throws unless the application implements FeedbackConfigProvider.
     */
    private fun sendFeedback() {
        // The feedback keywords are the config email params plus the rating as a string, for example "4".
        val keywords = config.emailParams.toMutableList().apply {
            add(selectedRating.toString())
        }

        val feedbackConfig = (application as FeedbackConfigProvider).getConfig()
        val builder = FeedbackConfig.FeedbackConfigBuilder()
        builder.setPurchaseFlowConfig(feedbackConfig.purchaseFlowConfig)
        val stages = builder.defaultStages()
        val ratingFeedbackConfig = feedbackConfig.copy(
            stages,
            feedbackConfig.appEmail,
            feedbackConfig.theme,
            config.isDarkTheme,
            keywords,
            selectedRating,
            feedbackConfig.purchaseFlowConfig,
            feedbackConfig.isSingleStage,
        )

        FeedbackActivity.start(this, ratingFeedbackConfig)
    }

    /**
     * Starts the feedback activity, then finishes this one with no window transition animation.
     */
    private fun finishWithTransition() {
        sendFeedback()
        overridePendingTransition(0, 0)
        finish()
    }

    companion object {

        /**
         * Returns false without launching when shouldShowRating is false. Otherwise it starts the
         * screen for a result, suppresses the transition, logs RatingShow, records the showing and
         * returns true.
         */
        fun startActivity(activity: Activity, config: RatingConfig?): Boolean {
            // A null config falls back to the application delegate. Any failure there, including a
            // failed cast, goes to missingConfiguration, and the cast to Nothing means execution
            // never continues past it normally.
            val validatedConfig = runCatching {
                // Fall back to the rating configuration provided by the application delegate
                config ?: (ApplicationDelegateBase.getInstance() as RatingConfigProvider).getRatingConfig()
            }.getOrElse {
                missingConfiguration(RatingConfigProvider::class.java) as Nothing
            }
            if (!validatedConfig.shouldShowRating) {
                return false
            }

            // The outcome reaches the caller's onActivityResult under request code 3635, with
            // RESULT_OK only from the store path.
            activity.startActivityForResult(RatingContract.createIntent(activity, validatedConfig), 3635)
            activity.overridePendingTransition(0, 0)

            logEvent("RatingShow")
            validatedConfig.ratingSettings.recordRatingShown()
            return true
        }
    }

    /**
     * Pairs a face drawable with its caption for one rating.
     */
    private data class FaceState(
        @DrawableRes val faceRes: Int,
        @StringRes val faceTextRes: Int,
    )

    /**
     * Parses to true only for RESULT_OK, which only openStore sets. The feedback path and closing
     * keep the default canceled result, which parses to false.
     */
    class RatingContract : ActivityResultContract<RatingConfig, Boolean>() {

        override fun createIntent(context: Context, input: RatingConfig): Intent {
            return Companion.createIntent(context, input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            return resultCode == Activity.RESULT_OK
        }

        companion object {
            fun createIntent(context: Context, input: RatingConfig): Intent {
                val intent = Intent(context, RatingScreen::class.java)
                    .putExtra("KEY_CONFIG", input)
                // Both launch paths build their intent here, so every launch intent is passed to
                // allowIntent.
                UnwantedStartActivityDetector.getInstance().allowIntent(intent)
                return intent
            }
        }
    }
}

/**
 * Resumes on a normal end, cancels the coroutine if onAnimationCancel fired first, and cancels the
 * animator if the coroutine is cancelled. Call it right after start: an animator that has already
 * ended will not call the new listener.
 */
private suspend fun Animator.awaitEnd() = suspendCancellableCoroutine<Unit> { continuation ->
    continuation.invokeOnCancellation { cancel() }
    addListener(object : AnimatorListenerAdapter() {
        private var endedSuccessfully = true

        override fun onAnimationCancel(animation: Animator) {
            endedSuccessfully = false
        }

        override fun onAnimationEnd(animation: Animator) {
            animation.removeListener(this)
            if (continuation.isActive) {
                if (endedSuccessfully) {
                    continuation.resume(Unit)
                } else {
                    continuation.cancel()
                }
            }
        }
    })
}

/**
 * Resumes from withEndAction and cancels the property animation if the coroutine is cancelled; the
 * property animation starts on its own without an explicit start call.
 */
private suspend fun ViewPropertyAnimator.awaitEnd() = suspendCancellableCoroutine<Unit> { continuation ->
    continuation.invokeOnCancellation { cancel() }
    withEndAction { continuation.resume(Unit) }
}
