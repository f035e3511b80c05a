/*
 * Supplies the market name that FirebaseTracker sets as the "marketName" Analytics user property.
 */
package app.tracking.market;

public interface MarketNameProvider {
    String getMarketName();
}
