/*
 * Maps the feedback flow's text slots to string resources. The first question offers issue, rate,
 * purchase and other options. The rate, purchase and other options have titles, and the issue
 * option leads to a detailed question. An extended question offers three numbered options, a
 * purchase option and a last option.
 */
package com.zenrolio.foundation.android.resources;

import com.zenrolio.foundation.android.userinteraction.R;

/**
 * The texts of the default feedback stages (FeedbackConfig.FeedbackConfigBuilder). The purchase,
 * rate and issue options are the ids that the feedback screen acts on.
 */
public final class StageIds {
    public static final int defaultQuestion = R.string.feedback_question;
    public static final int defaultOptionDetailed = R.string.feedback_option_issue;
    public static final int detailedQuestion = R.string.feedback_issue_question;
    public static final int defaultOptionSecond = R.string.feedback_option_rate;
    public static final int defaultOptionSecondTitle = R.string.feedback_rate_title;
    public static final int defaultOptionThird = R.string.feedback_option_purchase;
    public static final int defaultOptionThirdTitle = R.string.feedback_purchase_title;
    /**
     * The "other" option has its own title, like the rate and purchase options.
     */
    public static final int optionOther = R.string.feedback_option_other;
    public static final int optionOtherTitle = R.string.feedback_other_title;
    public static final int extendedQuestion = R.string.feedback_extended_question;
    public static final int extendedOptionFirst = R.string.feedback_extended_option1;
    public static final int extendedOptionSecond = R.string.feedback_extended_option2;
    public static final int extendedOptionThird = R.string.feedback_extended_option3;
    /**
     * Uses the same string as defaultOptionThird, so both purchase options show identical text.
     */
    public static final int extendedOptionPurchase = R.string.feedback_option_purchase;
    public static final int extendedOptionLast = R.string.feedback_extended_option_last;
}
