/*
 * Contract for storing string, int, long and boolean values under string keys, where each getter
 * takes a fallback value supplied by the caller.
 */
package app.tracking;

public interface KeyValueStore {
	void setString(String key, String defaultValue);
    void setLong(String key, long value);
    long getLong(String key, long defaultValue);
    void setBoolean(String key, boolean value);
	int getInt(String key, int value);
	String getString(String key, String defaultValue);
    void setInt(String key, int value);
	boolean getBoolean(String key, boolean value);
}
