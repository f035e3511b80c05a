/*
 * Usage events of one config fetch: one for the fetch, one per fetched value, each naming the
 * config, the user group and the segmentation.
 */
package app.remoteconfig.internal;

import app.logging.LogEvent;
import app.logging.LogParam;
import app.remoteconfig.Segmentation;

public final class RemoteConfigEvents {
    private final String name;
    private final boolean newUser;
    private final Segmentation segmentation;

    public RemoteConfigEvents(String name, boolean newUser, Segmentation segmentation) {
        this.name = name;
        this.newUser = newUser;
        this.segmentation = segmentation;
    }

    public LogEvent createFetchEvent() {
        return new LogEvent("remote_config_fetched", LogParam.ofString("config", name),
                LogParam.ofBoolean("new_user", newUser), LogParam.ofString("segmentation", String.valueOf(segmentation)));
    }

    public LogEvent createValueEvent(String value) {
        return new LogEvent("remote_config_value", LogParam.ofString("config", name),
                LogParam.ofBoolean("new_user", newUser), LogParam.ofString("value", value));
    }
}
