/*
 * Enumerates the kinds of diagnostic event, each carrying a display label that toString returns.
 */
package com.zenrolio.foundation.android.advertising.diagnostics;

public enum DiagnosticsEvent {
    Status("Status"),

    RequestMetaInfo("RequestMetaInfo"),
    ResponseMetaInfo("ResponseMetaInfo"),

    RequestHeaders("RequestHeaders"),
    ResponseHeaders("ResponseHeaders"),

    Url("Url"),
    UrlResolveFailure("UrlResolveFailure"),

    WebViewLoadUrl("WebViewLoadUrl"),
    WebViewIntercept("WebViewIntercept"),
    WebViewStart("WebViewStart"),
    BackgroundDataUsage("BackgroundDataUsage"),
    InterstitialStatus("InterstitialStatus"),
    NativeStatus("NativeStatus");

    /**
     * Each label matches its constant's name, and toString prints this field rather than name().
     */
    public String label;

    DiagnosticsEvent(final String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }

    /**
     * Builds a new array on every call, in declaration order, so callers may modify it without
     * affecting anyone else. It lists the same constants as values().
     */
    public static DiagnosticsEvent[] allValues() {
        return new DiagnosticsEvent[]{
                Status, RequestMetaInfo, ResponseMetaInfo, RequestHeaders, ResponseHeaders,
                Url, UrlResolveFailure, WebViewLoadUrl, WebViewIntercept, WebViewStart, BackgroundDataUsage,
                InterstitialStatus, NativeStatus
        };
    }
}
