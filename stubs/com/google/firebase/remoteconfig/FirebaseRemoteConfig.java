/*
 * Stand-in for Firebase Remote Config (its servers need a Google project): the server is the
 * properties file remote_config.properties in the app's files folder, read on each fetch; no file
 * is a failed fetch. A fetch within the given cache expiry of the last successful one keeps the
 * values it fetched and does not read the file. activate makes the fetched values the ones
 * getString returns ("" for a key without a value, as the SDK does).
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final String SETTINGS_FILE = "remote_config.properties";

    private static FirebaseRemoteConfig instance;

    private final File file;
    private Properties fetched;
    private long fetchTimeMillis;
    private Properties active = new Properties();

    private FirebaseRemoteConfig(File file) {
        this.file = file;
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(new File(FirebaseApp.getInstance().getApplicationContext().getFilesDir(), SETTINGS_FILE));
        }
        return instance;
    }

    public synchronized Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        long now = System.currentTimeMillis();
        if (fetched != null && now - fetchTimeMillis < minimumFetchIntervalInSeconds * 1000) {
            return Tasks.forResult(null);
        }
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            return Tasks.forException(e);
        }
        fetched = values;
        fetchTimeMillis = now;
        return Tasks.forResult(null);
    }

    public synchronized Task<Boolean> activate() {
        boolean changed = fetched != null && fetched != active;
        if (changed) {
            active = fetched;
        }
        return Tasks.forResult(changed);
    }

    public synchronized String getString(String key) {
        return active.getProperty(key, DEFAULT_VALUE_FOR_STRING);
    }
}
