/*
 * Holds one shared instance; the private constructor blocks any other.
 */
package com.zenrolio.foundation.android.userinteraction.rating;

public final class RatingSingleton {

	private RatingSingleton() {}
	
	public static final RatingSingleton INSTANCE = new RatingSingleton();
}
