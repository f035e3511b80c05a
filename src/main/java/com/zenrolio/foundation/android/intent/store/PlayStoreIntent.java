/*
 * Targets Google Play. It uses the market scheme prefix when the com.android.vending app is
 * installed and the Play web page prefix otherwise, each followed by the package id and the
 * referrer parameter.
 */
package com.zenrolio.foundation.android.intent.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Pair;

import com.zenrolio.foundation.android.intent.StoreIntent;

import java.util.Collection;

/**
 * Intent is Parcelable, and lint expects a CREATOR that this subclass does not declare.
 */
@SuppressLint("ParcelCreator")
public class PlayStoreIntent extends StoreIntent {

    public PlayStoreIntent(Context context) {
        super(context);
    }

    public PlayStoreIntent(Context context, String packageName, Collection<Pair<String, String>> referrerParams) {
        super(context, packageName, referrerParams);
    }

    public PlayStoreIntent(Context context, String packageName, String source, String campaign) {
        super(context, packageName, source, campaign);
    }

    @Override
    protected String getStorePackage() {
        return "com.android.vending";
    }

    @Override
    protected String getMarketUrlPrefix() {
        return "market://details?id=";
    }

    @Override
    protected String getWebUrlPrefix() {
        return "https://play.google.com/store/apps/details?id=";
    }
}
