/*
 * Debug log of a config's stored values, one line per registered key.
 */
package app.remoteconfig.internal;

import app.remoteconfig.RemoteConfig;
import app.util.log.LogFacade;
import app.util.log.LoggerFactory;

import java.util.List;

public final class ConfigDebugLog {
    private static final LogFacade log = LoggerFactory.getLogger("RemoteConfig");

    public static void log(RemoteConfig config, List<String> keys) {
        for (String key : keys) {
            log.info("%s: %s = %s", config.getName(), key, config.getStore().getString(key));
        }
    }
}
