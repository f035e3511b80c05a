package com.zenrolio.foundation.android.userinteraction.purchase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.foundation.android.resources.Layout;
import com.zenrolio.foundation.android.userinteraction.databinding.ItemPurchaseFeatureBinding;

import java.util.List;

import kotlin.y.d.i;
import kotlin.y.d.p;
import kotlin.y.d.r;

/**
 * Shows each PurchaseFeature as a row with a title and a summary.
 */
public final class FeatureAdapter extends RecyclerView.h<FeatureAdapter.FeatureViewHolder> {
    private final List<PurchaseFeature> features;

    public FeatureAdapter(List<PurchaseFeature> features) {
        i.e(features, "features");
        // Kept by reference, so the row count and texts come from the list at bind time.
        this.features = features;
    }

    @Override
    public int e() {
        return features.size();
    }

    @Override
    public void m(FeatureViewHolder holder, int position) {
        i.e(holder, "holder");
        TextView titleView = holder.getBinding().title;
        i.d(titleView, "holder.binding.title");
        // Both texts are set on every bind, so a reused row shows no stale feature.
        titleView.setText(features.get(position).getTitle());
        TextView summaryView = holder.getBinding().summary;
        i.d(summaryView, "holder.binding.summary");
        summaryView.setText(features.get(position).getSummary());
    }

    @Override
    public FeatureViewHolder o(ViewGroup parent, int viewType) {
        i.e(parent, "parent");
        int layoutRes = Layout.item_purchase_feature;
        // Inflated with attachToRoot false, so the parent only supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        i.c(view);
        return new FeatureViewHolder(view);
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    public static final class FeatureViewHolder extends RecyclerView.e0 {
        static final kotlin.d0.g_2[] delegatedProperties;
        private final kotlin.a0.a bindingDelegate;

        static {
            p bindingProperty = new p(FeatureViewHolder.class, "binding", "getBinding()Lcom/zenrolio/foundation/android/userinteraction/databinding/ItemPurchaseFeatureBinding;", 0);
            r.e(bindingProperty);
            delegatedProperties = new kotlin.d0.g_2[]{bindingProperty};
        }

        public FeatureViewHolder(View view) {
            super(view);
            this.bindingDelegate = d.b.b.a.h.a.c(this, new FeatureBindingProvider(this));
        }

        public final ItemPurchaseFeatureBinding getBinding() {
            // Index 0 is the binding property registered in the static block.
            return (ItemPurchaseFeatureBinding) this.bindingDelegate.a(this, delegatedProperties[0]);
        }
    }
}
