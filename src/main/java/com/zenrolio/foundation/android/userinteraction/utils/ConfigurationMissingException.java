/*
 * An IllegalStateException subtype signalling that a required configuration is missing; it carries
 * only a message.
 */
package com.zenrolio.foundation.android.userinteraction.utils;

public final class ConfigurationMissingException extends IllegalStateException {

    public ConfigurationMissingException(String message) {
        super(message);
    }
}
