/*
 * Shows a list of string resources as single-choice radio rows and reports which resource id was
 * chosen. The adapter holds selectedPosition, the one checked row or -1 for none. onBindViewHolder
 * checks a row's button only when its position matches that field. The click listener set in
 * bindTitle moves the selection and asks for both the old and the new row to be rebound.
 * QuizViewHolder is an inner class so its listener can read and write that field, and it passes
 * the adapter's callback the resource id, not the position.
 */
package com.zenrolio.foundation.android.userinteraction.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.foundation.android.resources.Layout;
import com.zenrolio.foundation.android.userinteraction.databinding.ItemFeedbackQuizBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public final class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.QuizViewHolder> {
    private final List<Integer> items;
    private final Function1<Integer, Unit> itemClickListener;
    /**
     * Starts at -1 so no row is checked before the first click.
     */
    private int selectedPosition;

    @SuppressWarnings("unchecked")
    public QuizAdapter(List<Integer> items, Function1<? super Integer, Unit> itemClickListener) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
        this.items = items;
        this.itemClickListener = (Function1<Integer, Unit>) itemClickListener;
        this.selectedPosition = -1;
    }

    @Override
    public QuizViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The row is inflated without attaching it to parent; RecyclerView adds it itself, and
        // parent only supplies layout parameters.
        int layoutRes = Layout.item_feedback_quiz;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        Intrinsics.checkNotNull(view);
        return new QuizViewHolder(view, itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(QuizViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        int titleRes = items.get(position).intValue();
        RadioButton issueView = holder.getBinding().issueView;
        Intrinsics.checkNotNullExpressionValue(issueView, "holder.binding.issueView");
        // Set on every bind because holders are recycled; without it a reused row would keep the
        // checked state of the item it showed before.
        issueView.setChecked(selectedPosition == position);
        holder.bindTitle(titleRes);
    }

    public final class QuizViewHolder extends RecyclerView.ViewHolder {
        static final kotlin.reflect.KProperty[] delegatedProperties;
        private final View rootView;
        private final Function1<Integer, Unit> itemClickListener;
        /**
         * The binding comes from QuizBindingProvider, which binds ItemFeedbackQuizBinding to this
         * holder's item view.
         */
        private final kotlin.properties.ReadOnlyProperty bindingDelegate = viewbinding.ViewBindingKt.viewBindingViewHolder(this, new QuizBindingProvider(this));

        static {
            // Describes the binding property so the delegate read in getBinding receives it as its
            // KProperty argument.
            PropertyReference1Impl bindingProperty = new PropertyReference1Impl(QuizViewHolder.class, "binding", "getBinding()Lcom/zenrolio/foundation/android/userinteraction/databinding/ItemFeedbackQuizBinding;", 0);
            Reflection.property1(bindingProperty);
            delegatedProperties = new kotlin.reflect.KProperty[]{bindingProperty};
        }

        @SuppressWarnings("unchecked")
        public QuizViewHolder(View view, Function1<? super Integer, Unit> itemClickListener) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");
            this.rootView = view;
            this.itemClickListener = (Function1<Integer, Unit>) itemClickListener;
        }

        public final void bindTitle(final int res) {
            String string = this.rootView.getContext().getString(res);
            Intrinsics.checkNotNullExpressionValue(string, "view.context.getString(res)");
            final RadioButton issueView = getBinding().issueView;
            Intrinsics.checkNotNullExpressionValue(issueView, "binding.issueView");
            // The string is parsed as legacy-mode HTML, so markup in the resource shows as styled
            // text on the radio button.
            issueView.setText(HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_LEGACY));
            // A new listener replaces the old one on each bind, so the id it reports is always the
            // res of the item currently shown.
            issueView.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // Refresh the previously and the newly selected rows
                    // Must run before selectedPosition is overwritten, or the old row's index is
                    // lost.
                    QuizAdapter.this.notifyItemChanged(QuizAdapter.this.selectedPosition);
                    // The holder's current adapter position, not the one it had at bind time,
                    // becomes the selection.
                    QuizAdapter.this.selectedPosition = QuizViewHolder.this.getAdapterPosition();
                    QuizAdapter.this.notifyItemChanged(QuizAdapter.this.selectedPosition);
                    // Runs after both refresh requests, so by the time the callback runs
                    // selectedPosition already points at the clicked row.
                    QuizViewHolder.this.getItemClickListener().invoke(Integer.valueOf(res));
                }
            });
        }

        public final Function1<Integer, Unit> getItemClickListener() {
            return this.itemClickListener;
        }

        public final ItemFeedbackQuizBinding getBinding() {
            return (ItemFeedbackQuizBinding) this.bindingDelegate.getValue(this, delegatedProperties[0]);
        }
    }
}
