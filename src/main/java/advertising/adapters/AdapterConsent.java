/*
 * Tells the ad network's mediation adapters that the stored consent changed. No mediation
 * adapters are in this app, so there is no one to tell.
 */
package advertising.adapters;

public final class AdapterConsent {
    private AdapterConsent() {
    }

    public static void onConsentChanged() {
    }
}
