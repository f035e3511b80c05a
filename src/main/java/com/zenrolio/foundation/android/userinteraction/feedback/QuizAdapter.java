package com.zenrolio.foundation.android.userinteraction.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.foundation.android.resources.Layout;
import com.zenrolio.foundation.android.userinteraction.databinding.ItemFeedbackQuizBinding;

import java.util.List;

import kotlin.s;
import kotlin.y.c.l;
import kotlin.y.d.i;
import kotlin.y.d.p;
import kotlin.y.d.r;

/**
 * Lists answer options as radio rows and tracks a single selected row.
 */
public final class QuizAdapter extends RecyclerView.h<QuizAdapter.QuizViewHolder> {
    private final List<Integer> items;
    private final l<Integer, s> itemClickListener;
    private int selectedPosition;

    @SuppressWarnings("unchecked")
    public QuizAdapter(List<Integer> items, l<? super Integer, s> itemClickListener) {
        i.e(items, "items");
        i.e(itemClickListener, "itemClickListener");
        this.items = items;
        this.itemClickListener = (l<Integer, s>) itemClickListener;
        // -1 means no row is checked yet.
        this.selectedPosition = -1;
    }

    @Override
    public QuizViewHolder o(ViewGroup parent, int viewType) {
        i.e(parent, "parent");
        int layoutRes = Layout.item_feedback_quiz;
        // Inflated with attachToRoot false, so the parent only supplies layout params here.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        i.c(view);
        return new QuizViewHolder(view, itemClickListener);
    }

    @Override
    public int e() {
        return items.size();
    }

    @Override
    public void m(QuizViewHolder holder, int position) {
        i.e(holder, "holder");
        int titleRes = ((Number) items.get(position)).intValue();
        RadioButton issueView = holder.getBinding().issueView;
        i.d(issueView, "holder.binding.issueView");
        // Set on every bind so a reused row drops a check left from its earlier position.
        issueView.setChecked(selectedPosition == position);
        holder.bindTitle(titleRes);
    }

    /**
     * Inner class, because click handling writes the owning adapter's selectedPosition.
     */
    public final class QuizViewHolder extends RecyclerView.e0 {
        static final kotlin.d0.g_2[] delegatedProperties;
        private final View rootView;
        private final l<Integer, s> itemClickListener;
        private final kotlin.a0.a bindingDelegate = d.b.b.a.h.a.c(this, new QuizBindingProvider(this));

        static {
            p bindingProperty = new p(QuizViewHolder.class, "binding", "getBinding()Lcom/zenrolio/foundation/android/userinteraction/databinding/ItemFeedbackQuizBinding;", 0);
            r.e(bindingProperty);
            delegatedProperties = new kotlin.d0.g_2[]{bindingProperty};
        }

        @SuppressWarnings("unchecked")
        public QuizViewHolder(View view, l<? super Integer, s> itemClickListener) {
            super(view);
            i.e(view, "view");
            i.e(itemClickListener, "itemClickListener");
            this.rootView = view;
            this.itemClickListener = (l<Integer, s>) itemClickListener;
        }

        /**
         * Replaces any earlier click listener, so a clicked row always reports the res of its
         * latest bind.
         */
        public final void bindTitle(final int res) {
            String string = this.rootView.getContext().getString(res);
            i.d(string, "view.context.getString(res)");
            final RadioButton issueView = getBinding().issueView;
            i.d(issueView, "binding.issueView");
            issueView.setText(c.g.m.b_2.a(string, 0));
            issueView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // Refresh the previously and the newly selected rows
                    QuizAdapter quizAdapter = QuizAdapter.this;
                    // Must run before selectedPosition is overwritten, or the old row's index is
                    // lost.
                    quizAdapter.k(quizAdapter.selectedPosition);
                    QuizAdapter.this.selectedPosition = QuizViewHolder.this.k();
                    QuizAdapter quizAdapter2 = QuizAdapter.this;
                    quizAdapter2.k(quizAdapter2.selectedPosition);
                    // The listener receives the text resource id, not the row position.
                    QuizViewHolder.this.getItemClickListener().l(Integer.valueOf(res));
                }
            });
        }

        public final l<Integer, s> getItemClickListener() {
            return this.itemClickListener;
        }

        public final ItemFeedbackQuizBinding getBinding() {
            // Index 0 is the binding property registered in the static block.
            return (ItemFeedbackQuizBinding) this.bindingDelegate.a(this, delegatedProperties[0]);
        }
    }
}
