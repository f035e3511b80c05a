/*
 * Describes how config keys are segmented, with a single variant, AllSegmented. Its boolean flag
 * decides whether localizeKey appends "_new" or "_old" to each key. Equality and hashing depend
 * only on that flag, so any two instances with the same flag are interchangeable. toString renders
 * it as, for example, "All(segmented=true)".
 */
package app.remoteconfig;

public interface Segmentation {
    final class AllSegmented implements Segmentation {
        public final boolean segmented;

        public AllSegmented(boolean segmented) {
            this.segmented = segmented;
        }

        public final boolean isSegmented() {
            return this.segmented;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof AllSegmented)) {
                return false;
            }
            return this.segmented == ((AllSegmented) other).segmented;
        }

        @Override
        public int hashCode() {
            return Boolean.hashCode(this.segmented);
        }

        @Override
        public String toString() {
            return "All(segmented=" + this.segmented + ')';
        }
    }
}
