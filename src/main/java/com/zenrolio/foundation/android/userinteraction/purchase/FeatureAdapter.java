/*
 * Lists PurchaseFeature items as rows, each showing the feature's title and summary in the two
 * text views of the item_purchase_feature layout. Each FeatureViewHolder reaches those views
 * through a binding delegate, which FeatureBindingProvider builds from the holder's item view.
 */
package com.zenrolio.foundation.android.userinteraction.purchase;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrolio.foundation.android.resources.Layout;
import com.zenrolio.foundation.android.userinteraction.databinding.ItemPurchaseFeatureBinding;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadOnlyProperty;
import kotlin.reflect.KProperty;

import viewbinding.ViewBindingKt;

public final class FeatureAdapter extends RecyclerView.Adapter<FeatureAdapter.FeatureViewHolder> {
    /**
     * Read by position on every bind; its size is the item count.
     */
    private final List<PurchaseFeature> features;

    public FeatureAdapter(List<PurchaseFeature> features) {
        Intrinsics.checkNotNullParameter(features, "features");
        this.features = features;
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    @Override
    public void onBindViewHolder(FeatureViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        TextView titleView = holder.getBinding().titleText;
        Intrinsics.checkNotNullExpressionValue(titleView, "holder.binding.title");
        // Both text views are set on each bind, so a recycled row never keeps text from its
        // previous item.
        titleView.setText(features.get(position).getTitle());
        TextView summaryView = holder.getBinding().subtitleText;
        Intrinsics.checkNotNullExpressionValue(summaryView, "holder.binding.summary");
        summaryView.setText(features.get(position).getSummary());
    }

    @Override
    public FeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        int layoutRes = Layout.item_purchase_feature;
        // Inflated with attachToRoot false; RecyclerView attaches the row itself, while parent
        // still supplies the layout parameters.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        Intrinsics.checkNotNull(view);
        return new FeatureViewHolder(view);
    }

    /**
     * A static nested class, so unlike the quiz holder it keeps no reference to the adapter.
     */
    public static final class FeatureViewHolder extends RecyclerView.ViewHolder {
        static final KProperty[] delegatedProperties;
        private final ReadOnlyProperty bindingDelegate;

        static {
            // The property reference handed to the delegate's getValue as the binding property.
            PropertyReference1Impl bindingProperty = new PropertyReference1Impl(FeatureViewHolder.class, "binding", "getBinding()Lcom/zenrolio/foundation/android/userinteraction/databinding/ItemPurchaseFeatureBinding;", 0);
            Reflection.property1(bindingProperty);
            delegatedProperties = new KProperty[]{bindingProperty};
        }

        public FeatureViewHolder(View view) {
            super(view);
            // Built in the constructor because the provider needs this holder, whose itemView
            // super(view) has just set.
            this.bindingDelegate = ViewBindingKt.viewBindingViewHolder(this, new FeatureBindingProvider(this));
        }

        public final ItemPurchaseFeatureBinding getBinding() {
            return (ItemPurchaseFeatureBinding) this.bindingDelegate.getValue(this, delegatedProperties[0]);
        }
    }
}
