/*
 * Holds the settings for a feedback flow and carries them between components as a Parcelable. The
 * settings are a stage map, an app email, a theme and dark-theme flag, extra email params, a
 * rating, an optional purchase flow config and a single-stage flag. FeedbackConfigBuilder
 * assembles the stage map: addStage registers issue stages, and build merges in the default
 * question tree. In that tree, key -1 asks the first question and each option id points to the
 * stage that option leads to. writeToParcel and FeedbackConfigCreator must keep the same field
 * order. equals, hashCode, toString and the copy methods treat all eight fields as the value.
 */
package com.zenrolio.foundation.android.userinteraction.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import com.zenrolio.foundation.android.resources.StageIds;
import com.zenrolio.foundation.android.resources.StyleIds;
import com.zenrolio.foundation.android.userinteraction.purchase.PurchaseFlowConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import kotlin.TuplesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.MapsKt;

public final class FeedbackConfig implements Parcelable {
    /**
     * Set in the static block; Android finds this field by name to rebuild instances from a
     * Parcel.
     */
    public static final Creator<FeedbackConfig> CREATOR;
    private final String appEmail;
    private final boolean darkTheme;
    private final List<String> emailParams;
    /**
     * -1 is the builder's default; FeedbackMessage reads -1 as no rating when choosing its header
     * tag.
     */
    private final int rating;
    private final PurchaseFlowConfig purchaseFlowConfig;
    /**
     * Key -1 holds the entry question; other keys are option ids, each mapped to the stage shown
     * once that option is picked.
     */
    private final Map<Integer, TitledStage> stages;
    private final int theme;
    private final boolean singleStage;

    static {
        new FeedbackConfigCompanion(null);
        CREATOR = new FeedbackConfigCreator();
    }

    /**
     * Starts with an empty email, the primary style, no stages, no email params and rating -1.
     * darkTheme and singleStage start false and purchaseFlowConfig starts null.
     */
    public static final class FeedbackConfigBuilder {
        private String appEmail;
        private boolean darkTheme;
        private List<String> emailParams;
        private int rating;
        private PurchaseFlowConfig purchaseFlowConfig;
        /**
         * Keeps every added id in add order as the detailed question's options; adding an id twice
         * lists it twice while the map holds one stage for it.
         */
        private List<Integer> stageIds;
        private Map<Integer, TitledStage> stages;
        private int theme;
        private boolean singleStage;

        public FeedbackConfigBuilder() {
            this.appEmail = "";
            this.theme = StyleIds.primaryStyle;
            // Insertion order is kept, so stages are written to a parcel and read back in the
            // order they were added.
            this.stages = new LinkedHashMap<Integer, TitledStage>();
            this.stageIds = new ArrayList<>();
            this.emailParams = kotlin.collections.CollectionsKt.emptyList();
            this.rating = -1;
        }

        public final FeedbackConfigBuilder setDarkTheme(boolean darkTheme) {
            this.darkTheme = darkTheme;
            return this;
        }

        /**
         * The id is kept in order as an option of the detailed question and also gets its own
         * issue stage.
         */
        public final FeedbackConfigBuilder addStage(int stageId) {
            this.stageIds.add(stageId);
            this.stages.put(stageId, new IssueStage(stageId));
            return this;
        }

        public final FeedbackConfigBuilder setAppEmail(String email) {
            Intrinsics.checkNotNullParameter(email, "email");
            this.appEmail = email;
            return this;
        }

        public final FeedbackConfigBuilder setPurchaseFlowConfig(PurchaseFlowConfig purchaseFlowConfig) {
            this.purchaseFlowConfig = purchaseFlowConfig;
            return this;
        }

        public final FeedbackConfigBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public final FeedbackConfig build() {
            // putAll runs after the added stages, so on equal keys the default tree wins: an added
            // id equal to -1 or to a default option id is replaced. The builder's own map becomes
            // the config's stages, so a later addStage or build on the same builder changes
            // configs already built.
            this.stages.putAll(buildStages(this.stageIds));
            return new FeedbackConfig(this.stages, this.appEmail, this.theme, this.darkTheme, this.emailParams, this.rating, this.purchaseFlowConfig, this.singleStage);
        }

        /**
         * Extended set: key -1 asks the extended question, and each option id maps to a title
         * input stage of the same id.
         */
        public final Map<Integer, TitledStage> defaultStages() {
            // The purchase option is offered only when a purchase flow is configured
            return MapsKt.mapOf(TuplesKt.to(-1, new QuestionStage(StageIds.extendedQuestion, kotlin.collections.CollectionsKt.listOfNotNull(StageIds.extendedOptionFirst, StageIds.extendedOptionSecond, StageIds.extendedOptionThird, this.purchaseFlowConfig != null ? StageIds.extendedOptionPurchase : null, StageIds.extendedOptionLast, StageIds.optionOther))), TuplesKt.to(StageIds.extendedOptionFirst, new InputStage(StageIds.extendedOptionFirst)), TuplesKt.to(StageIds.extendedOptionSecond, new InputStage(StageIds.extendedOptionSecond)), TuplesKt.to(StageIds.extendedOptionThird, new InputStage(StageIds.extendedOptionThird)), TuplesKt.to(StageIds.extendedOptionPurchase, new InputStage(StageIds.extendedOptionPurchase)), TuplesKt.to(StageIds.extendedOptionLast, new InputStage(StageIds.extendedOptionLast)), TuplesKt.to(StageIds.optionOther, new InputStage(StageIds.optionOther)));
        }

        /**
         * Builds the default tree. Key -1 asks the default question with four options. The
         * detailed option opens a second question whose options are the added ids in order. The
         * other three options lead to input stages with their own titles. With no added ids, the
         * detailed question has an empty option list.
         */
        private final Map<Integer, TitledStage> buildStages(List<Integer> stageIds) {
            List<Integer> options = kotlin.collections.CollectionsKt.listOf(StageIds.defaultOptionDetailed, StageIds.defaultOptionSecond, StageIds.defaultOptionThird, StageIds.optionOther);
            return MapsKt.mapOf(TuplesKt.to(-1, new QuestionStage(StageIds.defaultQuestion, options)), TuplesKt.to(StageIds.defaultOptionDetailed, new QuestionStage(StageIds.detailedQuestion, stageIds)), TuplesKt.to(StageIds.defaultOptionSecond, new InputStage(StageIds.defaultOptionSecondTitle)), TuplesKt.to(StageIds.defaultOptionThird, new InputStage(StageIds.defaultOptionThirdTitle)), TuplesKt.to(StageIds.optionOther, new InputStage(StageIds.optionOtherTitle)));
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes: the stage count, then a key and a
     * parcelable value per stage, then email, theme, dark flag, params, rating, a presence marker
     * with the optional purchase config, and the single-stage flag last.
     */
    public static final class FeedbackConfigCreator implements Creator<FeedbackConfig> {
        @Override
        public FeedbackConfig createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            int stageCount = in.readInt();
            // Sized to the count and insertion-ordered, so stages come back in the order they were
            // written; a count of 0 gives an empty map.
            LinkedHashMap stages = new LinkedHashMap(stageCount);
            while (stageCount != 0) {
                Integer key = in.readInt();
                // Stages are read with FeedbackConfig's class loader, so every TitledStage type must be
                // Parcelable and visible to it.
                TitledStage value = (TitledStage) in.readParcelable(FeedbackConfig.class.getClassLoader());
                stages.put(key, value);
                stageCount--;
            }
            String appEmail = in.readString();
            int theme = in.readInt();
            boolean darkTheme = false;
            // Booleans travel as ints; any non-zero value reads as true.
            if (in.readInt() != 0) {
                darkTheme = true;
            }
            ArrayList emailParams = in.createStringArrayList();
            int rating = in.readInt();
            Object purchaseFlowConfig = null;
            // The marker written before the purchase config tells whether one follows; its fields
            // are then parsed by PurchaseFlowConfig's own CREATOR from the same parcel position.
            if (in.readInt() != 0) {
                purchaseFlowConfig = PurchaseFlowConfig.CREATOR.createFromParcel(in);
            }
            // singleStage is read last, after the optional purchase config, to match the write
            // order.
            return new FeedbackConfig(stages, appEmail, theme, darkTheme, emailParams, rating, (PurchaseFlowConfig) purchaseFlowConfig, in.readInt()!=0);
        }

        public FeedbackConfig[] newArray(int size) {
            return new FeedbackConfig[size];
        }
    }

    public static final class FeedbackConfigCompanion {
        private FeedbackConfigCompanion() {
        }

        public FeedbackConfigCompanion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Rejects null stages, email or params. The stages map is stored as given, with no copy, so
     * the caller and the config share it.
     */
    public FeedbackConfig(Map<Integer, ? extends TitledStage> stages, String appEmail, int theme, boolean darkTheme, List<String> emailParams, int rating, PurchaseFlowConfig purchaseFlowConfig, boolean singleStage) {
        Intrinsics.checkNotNullParameter(stages, "stages");
        Intrinsics.checkNotNullParameter(appEmail, "appEmail");
        Intrinsics.checkNotNullParameter(emailParams, "emailParams");
        this.stages = (Map<Integer, TitledStage>) stages;
        this.appEmail = appEmail;
        this.theme = theme;
        this.darkTheme = darkTheme;
        this.emailParams = emailParams;
        this.rating = rating;
        this.purchaseFlowConfig = purchaseFlowConfig;
        this.singleStage = singleStage;
    }

    public final String getAppEmail() {
        return this.appEmail;
    }

    public final List<String> getEmailParams() {
        return this.emailParams;
    }

    public final PurchaseFlowConfig getPurchaseFlowConfig() {
        return this.purchaseFlowConfig;
    }

    public final int getRating() {
        return this.rating;
    }

    public final Map<Integer, TitledStage> getStages() {
        return this.stages;
    }

    public final int getTheme() {
        return this.theme;
    }

    public final boolean isDarkTheme() {
        return this.darkTheme;
    }

    public final boolean isSingleStage() {
        return this.singleStage;
    }

    // Default-arguments constructor: set bits in mask select the default values
    public FeedbackConfig(Map stages, String appEmail, int theme, boolean darkTheme, List emailParams, int rating, PurchaseFlowConfig purchaseFlowConfig, boolean singleStage, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Bits 16, 32, 64 and 128 set emailParams to empty, rating to -1, purchaseFlowConfig to
        // null and singleStage to false; the first four parameters have no default. For example,
        // mask 48 (16 + 32) defaults both emailParams and rating.
        this(stages, appEmail, theme, darkTheme, (mask & 16) != 0 ? kotlin.collections.CollectionsKt.emptyList() : emailParams, (mask & 32) != 0 ? -1 : rating, (mask & 64) != 0 ? null : purchaseFlowConfig, (mask & 128) != 0 ? false : singleStage);
    }

    // Copy with defaults: set bits in mask keep the values of the given config
    public static FeedbackConfig copy(FeedbackConfig feedbackConfig, Map stages, String appEmail, int theme, boolean darkTheme, List emailParams, int rating, PurchaseFlowConfig purchaseFlowConfig, boolean singleStage, int mask, Object obj) {
        // Bit 1 keeps stages, 2 appEmail, 4 theme, 8 darkTheme, 16 emailParams, 32 rating, 64
        // purchaseFlowConfig and 128 singleStage. For example, mask 251 (255 minus 4) gives a copy
        // that differs only in theme.
        return feedbackConfig.copy((mask & 1) != 0?feedbackConfig.stages : stages, (mask & 2) != 0? feedbackConfig.appEmail : appEmail, (mask & 4) != 0? feedbackConfig.theme : theme, (mask & 8) != 0? feedbackConfig.darkTheme : darkTheme, (mask & 16) != 0? feedbackConfig.emailParams : emailParams, (mask & 32) != 0? feedbackConfig.rating : rating, (mask & 64) != 0? feedbackConfig.purchaseFlowConfig : purchaseFlowConfig, (mask & 128) != 0? feedbackConfig.singleStage : singleStage);
    }

    /**
     * Goes through the same null checks and constructor as direct construction, and the copy
     * shares the given stages map.
     */
    public final FeedbackConfig copy(Map<Integer, ? extends TitledStage> stages, String appEmail, int theme, boolean darkTheme, List<String> emailParams, int rating, PurchaseFlowConfig purchaseFlowConfig, boolean singleStage) {
        Intrinsics.checkNotNullParameter(stages, "stages");
        Intrinsics.checkNotNullParameter(appEmail, "appEmail");
        Intrinsics.checkNotNullParameter(emailParams, "emailParams");
        return new FeedbackConfig(stages, appEmail, theme, darkTheme, emailParams, rating, purchaseFlowConfig, singleStage);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares all eight fields; maps and lists compare by content through Intrinsics.areEqual,
     * which also counts two nulls as equal.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof FeedbackConfig) {
            FeedbackConfig feedbackConfig = (FeedbackConfig) object;
            if (Intrinsics.areEqual(this.stages, feedbackConfig.stages) && Intrinsics.areEqual(this.appEmail, feedbackConfig.appEmail)) {
                if (this.theme == feedbackConfig.theme) {
                    if (this.darkTheme != feedbackConfig.darkTheme) {
                        return false;
                    }
                    if (Intrinsics.areEqual(this.emailParams, feedbackConfig.emailParams) && this.rating == feedbackConfig.rating && Intrinsics.areEqual(this.purchaseFlowConfig, feedbackConfig.purchaseFlowConfig)) {
                        if (this.singleStage != feedbackConfig.singleStage) {
                            return false;
                        }
                        return true;
                    }
                    return false;
                } else {
                    return false;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Combines the fields in equals order with multiplier 31, booleans counting 1 or 0, so configs
     * that compare equal also hash alike.
     */
    public int hashCode() {
        Map<Integer, TitledStage> map = this.stages;
        int hashCode = ((map != null ? map.hashCode() : 0) * 31);
        String str = this.appEmail;
        hashCode = ((hashCode + (str != null ? str.hashCode() : 0)) * 31 + this.theme) * 31;
        boolean z = this.darkTheme;
        hashCode = (hashCode + ((z) ? 1 : 0)) * 31;
        List<String> list = this.emailParams;
        hashCode = ((hashCode + (list != null ? list.hashCode() : 0)) * 31 + this.rating) * 31;
        PurchaseFlowConfig purchaseFlowConfig = this.purchaseFlowConfig;
        hashCode = (hashCode + (purchaseFlowConfig != null ? purchaseFlowConfig.hashCode() : 0)) * 31;
        z = this.singleStage;
        return hashCode + (z ? 1 : 0);
    }

    public String toString() {
        return "FeedbackConfig(stages=" + this.stages + ", appEmail=" + this.appEmail + ", theme=" + this.theme + ", isDarkTheme=" + this.darkTheme + ", emailParams=" + this.emailParams + ", rating=" + this.rating + ", purchaseFlowConfig=" + this.purchaseFlowConfig + ", isSingleFeedbackStage=" + this.singleStage + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Each stage value is cast to Parcelable, so a TitledStage that isn't Parcelable fails
        // here with ClassCastException.
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Map<Integer, TitledStage> map = this.stages;
        parcel.writeInt(map.size());
        Iterator localIterator = map.entrySet().iterator();
        while (localIterator.hasNext()) {
            Entry localEntry = (Entry)localIterator.next();
            parcel.writeInt((Integer)localEntry.getKey());
            parcel.writeParcelable((Parcelable)localEntry.getValue(), flags);
        }
        parcel.writeString(this.appEmail);
        parcel.writeInt(this.theme);
        parcel.writeInt(this.darkTheme ? 1 : 0);
        parcel.writeStringList(emailParams);
        parcel.writeInt(rating);
        PurchaseFlowConfig purchaseFlowConfig = this.purchaseFlowConfig;
        if (purchaseFlowConfig != null) {
            // 1 or 0 tells the reader whether a purchase config follows and must be parsed.
            parcel.writeInt(1);
            purchaseFlowConfig.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeInt(singleStage ? 1 : 0);
    }
}
