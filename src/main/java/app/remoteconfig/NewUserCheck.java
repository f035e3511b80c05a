/*
 * Reads the "new_user" flag that setNewUserFlag writes into the config's store.
 */
package app.remoteconfig;

import W5.r_2;

public abstract class NewUserCheck {
    public static final boolean isNewUser(RemoteConfig remoteConfig) {
        r_2.f(remoteConfig, "<this>");
        return remoteConfig.getStore().getBoolean("new_user");
    }
}
