/*
 * Reads price and free-trial data from a Play Billing ProductDetails for a given Product.
 * One-time products (type "inapp") are answered from the one-time offer. Subscriptions (type
 * "subs") require a Product.Subscription, and only the first subscription offer's pricing phases
 * are read. The three price getters each pick the first phase whose billing period equals the
 * period for the subscription kind, so all three read the same phase. getSubscriptionPeriodDays
 * instead finds a free trial phase and turns its period into days.
 */
package app.billing2;


import com.android.billingclient.api.ProductDetails;
import com.zenrolio.foundation.applicationmanagement.market.Product;

import java.util.List;
import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.RegexOption;
import kotlin.text.StringsKt;

public abstract class ProductDetailsExtensions {
    /**
     * Returns the display price of the one-time offer or of the matching subscription phase, or
     * null when neither exists.
     */
    public static final String getFormattedPrice(ProductDetails details, Product product) {
        Intrinsics.checkNotNullParameter(details, "<this>");
        Intrinsics.checkNotNullParameter(product, "product");
        String formattedPrice = null;
        // For inapp, a missing one-time offer leaves the result null.
        if (Intrinsics.areEqual(details.getProductType(), "inapp")) {
            ProductDetails.OneTimePurchaseOfferDetails offerDetails = details.getOneTimePurchaseOfferDetails();
            if (offerDetails != null) {
                formattedPrice = offerDetails.getFormattedPrice();
            }
        } else {
            // Any other product type, or a subs product whose Product is not a
            // Product.Subscription, throws IllegalStateException instead of returning null.
            if (!Intrinsics.areEqual(details.getProductType(), "subs") || !(product instanceof Product.Subscription)) {
                throw new IllegalStateException("Unknown product type".toString());
            }
            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
            ProductDetails.SubscriptionOfferDetails offer;
            ProductDetails.PricingPhases pricingPhases;
            List<ProductDetails.PricingPhase> pricingPhaseList;
            // Only the first offer is read. getOrNull lets an empty or null offer list lead to a
            // null result instead of an exception.
            if (offers != null && (offer = CollectionsKt.getOrNull(offers, 0)) != null
                    && (pricingPhases = offer.getPricingPhases()) != null) {
                pricingPhaseList = pricingPhases.getPricingPhaseList();
            } else {
                pricingPhaseList = null;
            }
            if (pricingPhaseList != null) {
                ProductDetails.PricingPhase matchingPhase = null;
                // The expected period depends only on product, so it is the same on every pass.
                // With an empty phase list the loop never runs, no NoWhenBranchMatchedException
                // can occur, and the result is null.
                for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
                    String billingPeriod = pricingPhase.getBillingPeriod();
                    String expectedPeriod;
                    Product.Subscription subscription = (Product.Subscription) product;
                    // Maps the subscription kind to an ISO 8601 period. A Monthly product matches
                    // only a phase billed as P1M, so a phase billed as P4W would not match it.
                    if (subscription instanceof Product.Subscription.Weekly) {
                        expectedPeriod = "P1W";
                    } else if (subscription instanceof Product.Subscription.Monthly) {
                        expectedPeriod = "P1M";
                    } else if (subscription instanceof Product.Subscription.Trimonthly) {
                        expectedPeriod = "P3M";
                    } else if (subscription instanceof Product.Subscription.Semiannual) {
                        expectedPeriod = "P6M";
                    } else {
                        if (!(subscription instanceof Product.Subscription.Annual)) {
                            // A Subscription subclass other than these five gets here and throws,
                            // but only when there is at least one phase.
                            throw new NoWhenBranchMatchedException();
                        }
                        expectedPeriod = "P1Y";
                    }
                    // The first match wins. For a Monthly product with phases P1W, P1M, P1M, the
                    // first P1M phase supplies the price.
                    if (Intrinsics.areEqual(billingPeriod, expectedPeriod)) {
                        matchingPhase = pricingPhase;
                        break;
                    }
                }
                if (matchingPhase != null) {
                    formattedPrice = matchingPhase.getFormattedPrice();
                }
                return formattedPrice;
            }
        }
        return formattedPrice;
    }

    /**
     * Uses the same phase selection as getFormattedPrice but returns the price in micros. For
     * example, 4990000 means 4.99 in the currency given by getPriceCurrencyCode.
     */
    public static final Long getPriceAmountMicros(ProductDetails details, Product product) {
        Intrinsics.checkNotNullParameter(details, "<this>");
        Intrinsics.checkNotNullParameter(product, "product");
        Long priceAmountMicros = null;
        if (Intrinsics.areEqual(details.getProductType(), "inapp")) {
            ProductDetails.OneTimePurchaseOfferDetails offerDetails = details.getOneTimePurchaseOfferDetails();
            if (offerDetails != null) {
                // Boxed into a Long, so null ("no offer" or "no matching phase") stays distinct
                // from a real price of 0.
                priceAmountMicros = offerDetails.getPriceAmountMicros();
            }
        } else {
            if (!Intrinsics.areEqual(details.getProductType(), "subs") || !(product instanceof Product.Subscription)) {
                throw new IllegalStateException("Unknown product type".toString());
            }
            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
            ProductDetails.SubscriptionOfferDetails offer;
            ProductDetails.PricingPhases pricingPhases;
            List<ProductDetails.PricingPhase> pricingPhaseList;
            if (offers != null && (offer = CollectionsKt.getOrNull(offers, 0)) != null
                    && (pricingPhases = offer.getPricingPhases()) != null) {
                pricingPhaseList = pricingPhases.getPricingPhaseList();
            } else {
                pricingPhaseList = null;
            }
            if (pricingPhaseList != null) {
                ProductDetails.PricingPhase matchingPhase = null;
                for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
                    String billingPeriod = pricingPhase.getBillingPeriod();
                    String expectedPeriod;
                    // This kind-to-period mapping is repeated in getFormattedPrice and
                    // getPriceCurrencyCode. All three must stay identical, or the text, amount and
                    // currency could come from different phases.
                    Product.Subscription subscription = (Product.Subscription) product;
                    if (subscription instanceof Product.Subscription.Weekly) {
                        expectedPeriod = "P1W";
                    } else if (subscription instanceof Product.Subscription.Monthly) {
                        expectedPeriod = "P1M";
                    } else if (subscription instanceof Product.Subscription.Trimonthly) {
                        expectedPeriod = "P3M";
                    } else if (subscription instanceof Product.Subscription.Semiannual) {
                        expectedPeriod = "P6M";
                    } else {
                        if (!(subscription instanceof Product.Subscription.Annual)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        expectedPeriod = "P1Y";
                    }
                    if (Intrinsics.areEqual(billingPeriod, expectedPeriod)) {
                        matchingPhase = pricingPhase;
                        break;
                    }
                }
                if (matchingPhase != null) {
                    priceAmountMicros = matchingPhase.getPriceAmountMicros();
                }
                return priceAmountMicros;
            }
        }
        return priceAmountMicros;
    }

    /**
     * Uses the same phase selection again and returns that phase's currency code, so it pairs with
     * the amount from getPriceAmountMicros.
     */
    public static final String getPriceCurrencyCode(ProductDetails details, Product product) {
        Intrinsics.checkNotNullParameter(details, "<this>");
        Intrinsics.checkNotNullParameter(product, "product");
        String priceCurrencyCode = null;
        if (Intrinsics.areEqual(details.getProductType(), "inapp")) {
            ProductDetails.OneTimePurchaseOfferDetails offerDetails = details.getOneTimePurchaseOfferDetails();
            if (offerDetails != null) {
                priceCurrencyCode = offerDetails.getPriceCurrencyCode();
            }
        } else {
            if (!Intrinsics.areEqual(details.getProductType(), "subs") || !(product instanceof Product.Subscription)) {
                throw new IllegalStateException("Unknown product type".toString());
            }
            List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
            ProductDetails.SubscriptionOfferDetails offer;
            ProductDetails.PricingPhases pricingPhases;
            List<ProductDetails.PricingPhase> pricingPhaseList;
            if (offers != null && (offer = CollectionsKt.getOrNull(offers, 0)) != null
                    && (pricingPhases = offer.getPricingPhases()) != null) {
                pricingPhaseList = pricingPhases.getPricingPhaseList();
            } else {
                pricingPhaseList = null;
            }
            if (pricingPhaseList != null) {
                ProductDetails.PricingPhase matchingPhase = null;
                for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
                    String billingPeriod = pricingPhase.getBillingPeriod();
                    String expectedPeriod;
                    Product.Subscription subscription = (Product.Subscription) product;
                    if (subscription instanceof Product.Subscription.Weekly) {
                        expectedPeriod = "P1W";
                    } else if (subscription instanceof Product.Subscription.Monthly) {
                        expectedPeriod = "P1M";
                    } else if (subscription instanceof Product.Subscription.Trimonthly) {
                        expectedPeriod = "P3M";
                    } else if (subscription instanceof Product.Subscription.Semiannual) {
                        expectedPeriod = "P6M";
                    } else {
                        if (!(subscription instanceof Product.Subscription.Annual)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        expectedPeriod = "P1Y";
                    }
                    if (Intrinsics.areEqual(billingPeriod, expectedPeriod)) {
                        matchingPhase = pricingPhase;
                        break;
                    }
                }
                if (matchingPhase != null) {
                    priceCurrencyCode = matchingPhase.getPriceCurrencyCode();
                }
                return priceCurrencyCode;
            }
        }
        return priceCurrencyCode;
    }

    /**
     * Returns the free trial length in days. The result is 0 for one-time products, missing offers
     * or phases, no trial phase, or a period that cannot be parsed.
     */
    public static final int getSubscriptionPeriodDays(ProductDetails details, Product product) {
        Intrinsics.checkNotNullParameter(details, "<this>");
        Intrinsics.checkNotNullParameter(product, "product");
        // One-time products have no trial, so 0 is returned before the type check runs.
        if (Intrinsics.areEqual(details.getProductType(), "inapp")) {
            return 0;
        }
        // Throws for unknown types or a non-subscription product, the same way the price getters
        // do.
        if (!Intrinsics.areEqual(details.getProductType(), "subs") || !(product instanceof Product.Subscription)) {
            throw new IllegalStateException("Unknown product type".toString());
        }
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (offers != null) {
            // Like getOrNull(0) in the price getters, this reads only the first offer and
            // tolerates an empty list.
            ProductDetails.SubscriptionOfferDetails offer = CollectionsKt.firstOrNull(offers);
            if (offer != null) {
                ProductDetails.PricingPhases pricingPhases = offer.getPricingPhases();
                if (pricingPhases != null) {
                    List<ProductDetails.PricingPhase> pricingPhaseList = pricingPhases.getPricingPhaseList();
                    if (pricingPhaseList != null) {
                        ProductDetails.PricingPhase trialPhase = null;
                        // Unlike the price getters, this ignores the subscription kind and takes
                        // the first free, finitely recurring phase, whatever its period.
                        for (ProductDetails.PricingPhase pricingPhase : pricingPhaseList) {
                            // A finitely recurring phase at zero price
                            if (pricingPhase.getRecurrenceMode() == 2 && pricingPhase.getPriceAmountMicros() == 0L) {
                                trialPhase = pricingPhase;
                                break;
                            }
                        }
                        if (trialPhase != null) {
                            String billingPeriod = trialPhase.getBillingPeriod();
                            if (billingPeriod != null) {
                                // ISO 8601 period such as P7D or P1M
                                MatchResult match = new Regex("P(\\d+?)([DWMY])", RegexOption.IGNORE_CASE).find(billingPeriod, 0);
                                if (match == null) {
                                    return 0;
                                }
                                if (match.getGroupValues().size() < 3) {
                                    return 0;
                                }
                                List<String> groupValues = match.getGroupValues();
                                int daysPerUnit = 1;
                                // toIntOrNull returns null for a digit run too long for an int,
                                // which leads to a result of 0.
                                Integer count = StringsKt.toIntOrNull(groupValues.get(1));
                                if (count != null) {
                                    int countValue = count;
                                    // IGNORE_CASE also lets a lowercase unit match, so the unit is
                                    // normalised to lowercase. Locale.ROOT keeps the letters
                                    // stable under locales with special casing rules.
                                    String unit = match.getGroupValues().get(2).toLowerCase(Locale.ROOT);
                                    Intrinsics.checkNotNullExpressionValue(unit, "toLowerCase(...)");
                                    // Months count as 30 days and years as 365. Examples: P7D
                                    // gives 7, P2W gives 14, P3M gives 90, P1Y gives 365.
                                    switch (unit) {
                                        case "d":
                                            break;
                                        case "w":
                                            daysPerUnit = 7;
                                            break;
                                        case "m":
                                            daysPerUnit = 30;
                                            break;
                                        case "y":
                                            daysPerUnit = 365;
                                            break;
                                        default:
                                            return 0;
                                    }
                                    return countValue * daysPerUnit;
                                }
                                return 0;
                            }
                        }
                        // A phase list with no free finite phase, or a trial phase with no period,
                        // gives 0.
                        return 0;
                    }
                }
            }
        }
        return 0;
    }
}
