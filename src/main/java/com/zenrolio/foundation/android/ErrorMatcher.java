package com.zenrolio.foundation.android;

/**
 * Recognizes a known error: returns its code, or null when the error is not one it knows.
 */
public interface ErrorMatcher {
    String match(Throwable th);
}
