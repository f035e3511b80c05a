/*
 * Reads the "new_user" flag that setNewUserFlag writes into the config's store.
 */
package app.remoteconfig;

import kotlin.jvm.internal.Intrinsics;

public abstract class NewUserCheck {
    public static final boolean isNewUser(RemoteConfig remoteConfig) {
        Intrinsics.checkNotNullParameter(remoteConfig, "<this>");
        return remoteConfig.getStore().getBoolean("new_user");
    }
}
