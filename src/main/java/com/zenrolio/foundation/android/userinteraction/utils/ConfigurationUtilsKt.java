/*
 * Throws ConfigurationMissingException with a message that names the interface the Application
 * class can implement to supply the configuration.
 */
package com.zenrolio.foundation.android.userinteraction.utils;

public final class ConfigurationUtilsKt {


    /**
     * This method never returns normally; the Void return type lets a call stand where a value is
     * expected.
     */
    public static final <T> Void missingConfiguration(Class<T> clazz) {
        throw new ConfigurationMissingException("No configuration was provided. Either pass it directly or make your Application class implement " + clazz.getSimpleName() + " interface");
    }

}
