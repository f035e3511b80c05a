package app.products;

/**
 * Why a purchase client could not connect, query or purchase.
 */
public enum PurchaseError {
    FailedToConnect,
    FailedToQuery,
    FailedToPurchase,
    PurchaseFlowCanceled
}
