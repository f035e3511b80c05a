/*
 * Persists a single flag recording that a subscription was canceled, in a private
 * SharedPreferences file named user_paid_status. The flag is exposed through a Kotlin property
 * delegate. The static property reference identifies wasSubCanceled, and PreferenceKeyResolver
 * maps any property to the fixed key was_sub_canceled. PurchaseManager calls markSubCanceled when
 * a stored subscription is no longer reported by the billing client.
 */
package app.purchase;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

import android.content.Context;
import android.content.SharedPreferences;

import preferences.PreferenceDelegates;

public final class SubscriptionCancelStorage {

    public static final KProperty[] properties;
    public final SharedPreferences preferences;
    public final ReadWriteProperty wasSubCanceledDelegate;

    public SubscriptionCancelStorage(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.preferences = context.getSharedPreferences("user_paid_status", 0);
        SharedPreferences storage = this.preferences;
        Intrinsics.checkNotNullExpressionValue(storage, "storage");
        // Every instance opens the same preferences file, and the resolver always returns one key.
        this.wasSubCanceledDelegate = PreferenceDelegates.booleanPreference(storage, false, PreferenceKeyResolver.instance);
    }

    static {
        // properties[0] is the reference handed to the delegate on each write; it describes
        // wasSubCanceled together with its getter signature.
        properties = new KProperty[] { Reflection.mutableProperty1(new MutablePropertyReference1Impl(SubscriptionCancelStorage.class, "wasSubCanceled",
            "getWasSubCanceled()Z", 0)) };
    }

    public static final class PreferenceKeyResolver extends Lambda implements Function1 {
        public static final PreferenceKeyResolver instance;

        static {
            instance = new PreferenceKeyResolver();
        }

        public PreferenceKeyResolver() {
            super(1);
        }

        /**
         * Ignores the property and always returns the same key, so the stored name never depends
         * on the property's name.
         */
        public final String resolveKey(KProperty it) {
            Intrinsics.checkNotNullParameter(it, "it");
            return "was_sub_canceled";
        }

        @Override
        public Object invoke(Object o) {
            return resolveKey((KProperty) o);
        }
    }
    public final void setWasSubCanceled(boolean z) {
        this.wasSubCanceledDelegate.setValue(this, properties[0], z);
    }

    public final void markSubCanceled() {
        setWasSubCanceled(true);
    }
}
