package com.zenrolio.foundation.android.userinteraction.feedback;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.foundation.android.userinteraction.databinding.ItemFeedbackQuizBinding;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

// Creates the quiz item binding for the view holder it was made for.
public final class QuizBindingProvider extends Lambda implements Function1 {
    final RecyclerView.ViewHolder holder;

    public QuizBindingProvider(RecyclerView.ViewHolder holder) {
        super(1);
        this.holder = holder;
    }

    /**
     * Ignores the argument and always binds the holder passed at construction.
     */
    public final androidx.viewbinding.ViewBinding invoke(RecyclerView.ViewHolder it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return ItemFeedbackQuizBinding.bind(holder.itemView);
    }

    @Override
    public Object invoke(Object o) {
        // Any argument that is not a RecyclerView.ViewHolder throws ClassCastException.
        return invoke((RecyclerView.ViewHolder) o);
    }
}
