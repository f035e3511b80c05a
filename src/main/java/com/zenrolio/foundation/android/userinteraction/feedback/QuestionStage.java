/*
 * Holds a feedback stage made of a title string resource and an ordered list of question string
 * resources, and carries it through a Parcel. writeToParcel and
 * QuestionStageCreator.createFromParcel share one layout: the title, then the item count, then
 * each item as an int. A change to either side must be mirrored in the other. equals and hashCode
 * compare the title and the list contents, so stages built from equal lists match.
 */
package com.zenrolio.foundation.android.userinteraction.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionStage extends Stage {
    /**
     * Android rebuilds the stage through this static CREATOR field when reading it back from a
     * Parcel.
     */
    public static final Parcelable.Creator<QuestionStage> CREATOR = new QuestionStageCreator();
    private List<Integer> questionTextItemsRes;
    private final int stageTitleRes;

    public static final class QuestionStageCreator implements Parcelable.Creator<QuestionStage> {
        @Override // android.os.Parcelable.Creator
        public final QuestionStage createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Reads in the order writeToParcel wrote: title first, then the count that sizes the
            // list and drives the loop.
            int readInt = in.readInt();
            int readInt2 = in.readInt();
            ArrayList<Integer> arrayList = new ArrayList<>(readInt2);
            // A parcel written from title 7 and items [3, 5] holds 7, 2, 3, 5, so the count 2 runs
            // this loop twice and yields [3, 5].
            while (readInt2 != 0) {
                arrayList.add(Integer.valueOf(in.readInt()));
                readInt2--;
            }
            return new QuestionStage(readInt, arrayList);
        }

        @Override // android.os.Parcelable.Creator
        public final QuestionStage[] newArray(int size) {
            return new QuestionStage[size];
        }
    }

    public QuestionStage(int stageTitleRes, List<Integer> questionTextItemsRes) {
        // The base constructor keeps nothing, so the field set below is the only copy of the
        // title.
        super(stageTitleRes, null);
        Intrinsics.checkNotNullParameter(questionTextItemsRes, "questionTextItemsRes");
        this.stageTitleRes = stageTitleRes;
        this.questionTextItemsRes = questionTextItemsRes;
    }

    public final List<Integer> getQuestionTextItemsRes() {
        return this.questionTextItemsRes;
    }

    public int getStageTitleRes() {
        return this.stageTitleRes;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeInt(this.stageTitleRes);
        List<Integer> list = this.questionTextItemsRes;
        parcel.writeInt(list.size());
        for (Integer num : list) {
            parcel.writeInt(num.intValue());
        }
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof QuestionStage) {
                QuestionStage questionStage = (QuestionStage) obj;
                if (getStageTitleRes() == questionStage.getStageTitleRes() && Intrinsics.areEqual(this.questionTextItemsRes, questionStage.questionTextItemsRes)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int stageTitleRes = getStageTitleRes() * 31;
        List<Integer> list = this.questionTextItemsRes;
        return stageTitleRes + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        return "QuestionStage(stageTitleRes=" + getStageTitleRes() + ", questionTextItemsRes=" + this.questionTextItemsRes + ")";
    }
}
