/*
 * Holds the settings of a feedback flow and carries them between Android components as a
 * Parcelable. The Builder collects issue ids, theme, email and purchase settings, and build() then
 * merges the issue stages with a fixed set of question and input stages keyed by string resource
 * ids. writeToParcel and FeedbackConfigCreator.createFromParcel must handle the fields in exactly
 * the same order, because a Parcel stores no field names.
 */
package com.zenrolio.foundation.android.userinteraction.feedback

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseConfig
import res.RatingResources
import res.Styles

/**
 * Suppresses the warning raised by build(), which copies builder properties into local vals of the
 * same names.
 */
@Suppress("NAME_SHADOWING")
public data class FeedbackConfig internal constructor(
    internal val stages: Map<Int, TitledStage>,
    internal val appEmail: String,
    @StyleRes internal val theme: Int,
    internal val isDarkTheme: Boolean,
    internal val emailParams: List<String> = emptyList(),
    internal val rating: Int = -1,
    internal val purchaseConfig: PurchaseConfig? = null,
    internal val isSingleFeedbackStage: Boolean = false,
    internal val isVibrationEnabled: Boolean = false,
    internal val isSoundEnabled: Boolean = false,
    internal val openEmailDirectly: Boolean = false,
) : Parcelable {

    /**
     * Fluent builder in which every setter returns this same instance; build() must come last
     * because it is the step that adds the generated stages.
     */
    class Builder {

        private var isDarkTheme: Boolean = false

        private var purchaseConfig: PurchaseConfig? = null
        private var isSingleFeedbackStage: Boolean = false
        private var isVibrationEnabled: Boolean = false
        private var isSoundEnabled: Boolean = false
        private var openEmailDirectly: Boolean = false
        private var appEmail: String = ""

        @StyleRes
        private var theme = Styles.feedbackTheme

        /**
         * Insertion-ordered map shared by addIssue and build(), so issue stages come first and the
         * generated stages follow; a later put with an equal key replaces the earlier entry.
         */
        private val stages: MutableMap<Int, TitledStage> = LinkedHashMap()
        /**
         * Issue ids in the order they were added, which build() turns into the choices of the
         * issue question; adding an id twice keeps two list entries but only one map entry.
         */
        private val issueIds: MutableList<Int> = mutableListOf()
        private var emailParams: List<String> = emptyList()
        /**
         * -1 means no rating is set, and in that case buildStages offers the rating option in the
         * first question.
         */
        private var rating: Int = -1

        public fun addIssue(
            @StringRes stageId: Int,
        ): Builder {
            return apply {
                issueIds.add(stageId)
                // Each issue also gets its own IssueStage, keyed by its id and titled by that same
                // string, which FeedbackFragment shows as a text-input screen.
                stages[stageId] = IssueStage(stageId)
            }
        }

        public fun build(): FeedbackConfig {
            // The purchase issue is dropped unless a PurchaseConfig was set; for example, ids [a,
            // purchaseOption] with no config give the issue question only [a].
            issueIds
                .filterNot { it == RatingResources.purchaseOption && purchaseConfig == null }
                .also {
                    stages.putAll(buildStages(it))
                }

            val emailParams = emailParams
            val rating = rating
            val purchaseConfig = purchaseConfig
            val isSingleFeedbackStage = isSingleFeedbackStage
            val isVibrationEnabled = isVibrationEnabled
            val isSoundEnabled = isSoundEnabled
            val openEmailDirectly = openEmailDirectly

            return FeedbackConfig(
                stages = stages,
                appEmail = appEmail,
                theme = theme,
                emailParams = emailParams,
                rating = rating,
                purchaseConfig = purchaseConfig,
                isSingleFeedbackStage = isSingleFeedbackStage,
                isVibrationEnabled = isVibrationEnabled,
                isSoundEnabled = isSoundEnabled,
                openEmailDirectly = openEmailDirectly,
                isDarkTheme = isDarkTheme,
            )
        }

        private fun buildStages(
            issueIds: List<Int>,
        ): Map<Int, TitledStage> {
            // The first question lists every option id, but the purchase option appears only with
            // a purchase config and the rating option only while rating is -1, because takeIf
            // returns null otherwise and listOfNotNull drops it.
            return buildMap {
                // The key -1 holds the first question stage
                put(-1, QuestionStage(
                    RatingResources.questionTitle,
                    listOfNotNull(
                        RatingResources.issueOption,
                        RatingResources.firstInputOption,
                        RatingResources.secondInputOption,
                        RatingResources.thirdInputOption,
                        RatingResources.purchaseOption.takeIf { purchaseConfig != null },
                        RatingResources.ratingOption.takeIf { rating == -1 },
                        RatingResources.lastInputOption,
                    )
                ))
                put(RatingResources.issueOption, QuestionStage(
                    RatingResources.issueTitle,
                    issueIds,
                ))
                put(RatingResources.firstInputOption, InputStage(RatingResources.firstInputOption))
                put(RatingResources.secondInputOption, InputStage(RatingResources.secondInputTitle))
                put(RatingResources.thirdInputOption, InputStage(RatingResources.thirdInputOption))
                put(RatingResources.lastInputOption, InputStage(RatingResources.questionTitle))
            }
        }

        public fun setDarkTheme(isDarkTheme: Boolean): Builder {
            return apply { this.isDarkTheme = isDarkTheme }
        }

        public fun setAppEmail(email: String): Builder {
            return apply { this.appEmail = email }
        }

        public fun setPurchaseConfig(purchaseConfig: PurchaseConfig?): Builder {
            return apply { this.purchaseConfig = purchaseConfig }
        }

        @StyleRes
        public fun setTheme(@StyleRes theme: Int): Builder {
            return apply {
                this.theme = theme
            }
        }

    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    public override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is the stage count, one key/stage pair per entry, email, theme, dark flag, email
     * params, rating, a 0/1 presence flag with the purchase config body, and four 1/0 flags; for
     * example, two stages write 2, key1, stage1, key2, stage2.
     */
    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(stages.size)
        stages.forEach { (key, value) ->
            dest.writeInt(key)
            // writeParcelable also records the stage's class, so the reader can choose the right
            // subclass CREATOR.
            dest.writeParcelable(value, flags)
        }
        dest.writeString(appEmail)
        dest.writeInt(theme)
        dest.writeInt(if (isDarkTheme) 1 else 0)
        dest.writeStringList(emailParams)
        dest.writeInt(rating)
        if (purchaseConfig == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            purchaseConfig.writeToParcel(dest, flags)
        }
        dest.writeInt(if (isSingleFeedbackStage) 1 else 0)
        dest.writeInt(if (isVibrationEnabled) 1 else 0)
        dest.writeInt(if (isSoundEnabled) 1 else 0)
        dest.writeInt(if (openEmailDirectly) 1 else 0)
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<FeedbackConfig> = FeedbackConfigCreator()
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them; any mismatch shifts every
     * later read.
     */
    internal class FeedbackConfigCreator : Parcelable.Creator<FeedbackConfig> {
        override fun createFromParcel(parcel: Parcel): FeedbackConfig {
            return FeedbackConfig(
                stages = buildMap {
                    repeat(parcel.readInt()) {
                        // The config's class loader lets readParcelable resolve the TitledStage
                        // subclasses, and !! throws if a stage comes back null.
                        this[parcel.readInt()] = parcel.readParcelable(
                            FeedbackConfig::class.java.classLoader
                        )!!
                    }
                },
                appEmail = parcel.readString()!!,
                theme = parcel.readInt(),
                isDarkTheme = parcel.readInt() != 0,
                emailParams = parcel.createStringArrayList()!!,
                rating = parcel.readInt(),
                purchaseConfig = if (parcel.readInt() == 0) null else PurchaseConfig.CREATOR.createFromParcel(
                    parcel
                ),
                isSingleFeedbackStage = parcel.readInt() != 0,
                isVibrationEnabled = parcel.readInt() != 0,
                isSoundEnabled = parcel.readInt() != 0,
                openEmailDirectly = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<FeedbackConfig?> {
            return arrayOfNulls(size)
        }
    }
}
