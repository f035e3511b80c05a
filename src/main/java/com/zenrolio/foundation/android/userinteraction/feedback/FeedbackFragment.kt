/*
 * Shows one feedback stage: a question list for a QuestionStage, or a titled text box for an
 * InputStage or IssueStage. The host creates the fragment with newInstance and must assign the
 * three listener lambdas before the view is created, because bindStage calls them or passes them
 * on at that point. Item clicks, typed text and the kind of stage shown are reported back only
 * through those listeners.
 */
package com.zenrolio.foundation.android.userinteraction.feedback

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.core.content.ContextCompat
import com.zenrolio.foundation.android.userinteraction.databinding.FragmentFeedbackBinding
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.transition.MaterialSharedAxis
import fragments.FragmentArgumentsKt.fragmentArgument
import res.Colors
import res.Dimens
import res.Ids
import res.Layouts
import typeface.FontWeight
import typeface.createTypeface
import units.DisplayUnits
import viewbinding.ViewBindingKt

class FeedbackFragment : Fragment(Layouts.fragmentFeedback) {

    private val binding by ViewBindingKt.viewBindingFragment(this) { fragment: Fragment -> FragmentFeedbackBinding.bind(fragment.requireView()) }
    /**
     * Stored through the args delegate; newInstance sets it right after construction, and
     * bindStage reads it once the view exists.
     */
    private var stage by fragmentArgument<TitledStage>(this)

    /**
     * Passed to the QuestionAdapter as the click handler for the question rows.
     */
    lateinit var onItemClickListener: (Int) -> Unit
    /**
     * Called with true when a text input is shown and with false when a question list is shown.
     */
    lateinit var onStageChangeListener: (Boolean) -> Unit
    /**
     * Receives the whole current text after every edit, not just the change.
     */
    lateinit var onMessageReadyListener: (String) -> Unit
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Transitions are set in onCreate so they are in place before the fragment is added or
        // removed.
        setupTransitions()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindStage()
    }

    private fun bindStage() {
        // The when covers every subclass of the sealed TitledStage.
        when (val stage = stage) {
            is QuestionStage -> showQuestions(stage)
            is InputStage, is IssueStage -> showTextInput(stage.stageTitleRes)
        }
    }

    private fun setupTransitions() {
        val transitionTargetId = Ids.transitionTarget
        // The forward (true) axis is used for enter and exit and the backward (false) axis for
        // reenter and return, while addTarget limits the slide to the view with that id.
        reenterTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).addTarget(transitionTargetId)
        exitTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).addTarget(transitionTargetId)
        enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).addTarget(transitionTargetId)
        returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).addTarget(transitionTargetId)
    }

    private fun createBackground(): Drawable {
        return MaterialShapeDrawable.createWithElevationOverlay(requireContext()).apply {
            // Converts 8 dp to pixels using the system display metrics; checkNotNull below throws
            // if a color state list is missing.
            setCornerSize(AbsoluteCornerSize(DisplayUnits.dpToPx(8f, Resources.getSystem().displayMetrics)))
            val context = requireContext()
            strokeWidth = context.resources.getDimension(Dimens.strokeWidth)
            strokeColor = checkNotNull(ContextCompat.getColorStateList(context, Colors.strokeColor))
            fillColor = checkNotNull(ContextCompat.getColorStateList(context, Colors.fillColor))
        }
    }

    private fun showTextInput(@StringRes stageTitleRes: Int) {
        setTitle(stageTitleRes)
        binding.userFeedback.background = createBackground()
        binding.userFeedback.isVisible = true
        val userFeedback = binding.userFeedback
        userFeedback.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { /*unused*/
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { /*unused*/
            }

            override fun afterTextChanged(editable: Editable?) {
                onMessageReadyListener.invoke(editable.toString())
            }
        })
        onStageChangeListener(true)
    }

    private fun showQuestions(stage: QuestionStage) {
        setTitle(stage.stageTitleRes)
        binding.questionList.overScrollMode = View.OVER_SCROLL_NEVER
        binding.questionList.adapter = QuizAdapter(stage.questionTextItemsRes, onItemClickListener)
        binding.questionList.layoutManager = LinearLayoutManager(context)
        binding.questionList.isVisible = true
        // A null item animator turns off the RecyclerView's default item change animations.
        binding.questionList.itemAnimator = null

        onStageChangeListener(false)
    }

    private fun setTitle(@StringRes textResId: Int) {
        binding.title.text = getString(textResId)
        // Rebuilds the title typeface from its current one, using the title font weight.
        binding.title.typeface = createTypeface(
            requireContext(),
            binding.title.typeface,
            FontWeight.TITLE.weight
        )
    }

    companion object {
        fun newInstance(stage: TitledStage): FeedbackFragment {
            return FeedbackFragment().apply {
                this.stage = stage
            }
        }
    }
}
