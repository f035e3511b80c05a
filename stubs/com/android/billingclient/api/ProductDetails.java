/*
 * Stand-in for Google Play Billing (not served here): see BillingClient.
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The store's offer for one product: one price for a one-time product; for a subscription, one
 * offer with a phase for each billing period the store sells.
 */
public final class ProductDetails {
    public static final class RecurrenceMode {
        public static final int INFINITE_RECURRING = 1;
        public static final int FINITE_RECURRING = 2;
        public static final int NON_RECURRING = 3;
    }

    /**
     * Every product gets these fixed euro prices, whatever its id; the real class carries the
     * prices set in the store for each product.
     */
    static final String[] PERIODS = {"P1W", "P1M", "P3M", "P6M", "P1Y"};
    static final long[] PERIOD_PRICES_MICROS = {990_000L, 2_990_000L, 7_990_000L, 14_990_000L, 24_990_000L};
    static final long ONE_TIME_PRICE_MICROS = 4_990_000L;
    static final String CURRENCY = "EUR";

    private final String productId;
    private final String productType;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    static String format(long micros) {
        return String.format(Locale.US, "€%.2f", micros / 1_000_000.0);
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(productType) ? new OneTimePurchaseOfferDetails() : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return BillingClient.ProductType.SUBS.equals(productType) ? Collections.singletonList(new SubscriptionOfferDetails()) : null;
    }

    public final class OneTimePurchaseOfferDetails {
        public String getFormattedPrice() {
            return format(ONE_TIME_PRICE_MICROS);
        }

        public long getPriceAmountMicros() {
            return ONE_TIME_PRICE_MICROS;
        }

        public String getPriceCurrencyCode() {
            return CURRENCY;
        }
    }

    public final class SubscriptionOfferDetails {
        public String getOfferToken() {
            return "offer." + productId;
        }

        /**
         * Unlike the real class, where the phases are the successive stages of one offer (such as
         * a trial and then the regular price), here each phase is a separate billing period, and
         * every one recurs without end.
         */
        public PricingPhases getPricingPhases() {
            List<PricingPhase> phases = new ArrayList<>();
            for (int i = 0; i < PERIODS.length; i++) {
                phases.add(new PricingPhase(PERIODS[i], PERIOD_PRICES_MICROS[i]));
            }
            return new PricingPhases(phases);
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> phases;

        PricingPhases(List<PricingPhase> phases) {
            this.phases = phases;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return phases;
        }
    }

    public static final class PricingPhase {
        private final String billingPeriod;
        private final long priceAmountMicros;

        PricingPhase(String billingPeriod, long priceAmountMicros) {
            this.billingPeriod = billingPeriod;
            this.priceAmountMicros = priceAmountMicros;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }

        public String getFormattedPrice() {
            return format(priceAmountMicros);
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return CURRENCY;
        }

        public int getRecurrenceMode() {
            return RecurrenceMode.INFINITE_RECURRING;
        }
    }
}
