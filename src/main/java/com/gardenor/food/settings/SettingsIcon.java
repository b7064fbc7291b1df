/*
 * Two icon kinds with value semantics. DistantResource wraps a resource id and compares by it,
 * while LocalResource has no state, so every LocalResource instance equals every other.
 */
package com.gardenor.food.settings;

public interface SettingsIcon {
    public final class DistantResource implements SettingsIcon {
        public final int resId;

        @Override
        public boolean equals(Object obj) {
            // Equal for the same reference, or for another DistantResource with the same resId:
            // DistantResource(3) equals DistantResource(3) but not DistantResource(4) or a
            // LocalResource.
            if (this != obj) {
                if (obj instanceof DistantResource) {
                    if (this.resId == ((DistantResource)obj).resId) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            return "Distant(resId=" + this.resId + ")";
        }

        public DistantResource(int resId) { this.resId = resId;}
        @Override
        public int hashCode() { return this.resId; }
    }

    public final class LocalResource implements SettingsIcon {
        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof LocalResource) {
                    return true;
                }
                return false;
            }
            return true;
        }

        /**
         * A constant hash matches equals, which treats all LocalResource instances as equal.
         */
        @Override
        public int hashCode() { return 0; }

        @Override
        public String toString() {
            return "Local(resId=0)";
        }

        public LocalResource() {}
    }
}
