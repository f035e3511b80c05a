/*
 * Single-method contract: build something from an Activity and AdSettings, returning an untyped
 * Object.
 */
package advertising.adapters;

import android.app.Activity;

import settings.AdSettings;

public interface AdInitializer
{
	Object initialize(Activity activity, AdSettings settings);
}
