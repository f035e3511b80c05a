/*
 * Single-instance marker value: every StoreOpen equals any other StoreOpen, hashes to the same
 * constant and prints as its class name.
 */
package app.rating;

public final class StoreOpen {
	public static final StoreOpen instance = new StoreOpen();

	@Override
	public String toString() {
		return "StoreOpen";
	}

	@Override
	public int hashCode() {
		return -278563801;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof StoreOpen)) {
			return false;
		} else {
			StoreOpen storeOpen = (StoreOpen)other;
			return true;
		}
	}
}
