package app.tracking;

/**
 * Reads and writes typed values under string keys.
 */
public interface KeyValueStore {
	void setString(String key, String defaultValue);
    void setLong(String key, long value);
    void setBoolean(String key, boolean value);
	int getInt2(String key, int value);
	String getString2(String key, String defaultValue);
    void setInt(String key, int value);
	boolean getBoolean2(String key, boolean value);
}
