package app.tracking.event;

/**
 * In-app product type
 */
public enum ProductType {
    /**
     * ProductEvent parcels this as 1.
     */
    INAPP,
    SUBSCRIPTION
}
