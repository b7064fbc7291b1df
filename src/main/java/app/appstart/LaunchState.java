/*
 * Describes how the app was launched, relative to version numbers, as one of three immutable value
 * types: Normal, FirstTime, or FirstTimeVersion, which also carries lastVersion. Each type
 * compares by its int fields and by its exact class, hashes from those fields, and prints in a
 * name(field=value) form.
 */
package app.appstart;

public interface LaunchState {
    /**
     * Holds only the current version.
     */
    public static final class Normal
    implements LaunchState {
        public final int version;

        public Normal(int version) {
            this.version = version;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            // The instanceof test makes Normal(3) unequal to FirstTime(3), even though both hash
            // to 3.
            if (!(object instanceof Normal)) return false;
            int version = this.version;
            object = (Normal)object;
            int otherVersion = ((Normal)object).version;
            if (version == otherVersion) return true;
            return false;
        }

        @Override
        public String toString() {
            int version = this.version;
            return "Normal(version=" + version + ")";
        }

        @Override
        public int hashCode() {
            // The hash is the version itself, so equal objects get equal hashes, as equals
            // requires.
            return this.version;
        }
    }

    public static final class FirstTimeVersion
    implements LaunchState {
        public final int version;
        public final int lastVersion;

        public FirstTimeVersion(int version, int lastVersion) {
            this.version = version;
            this.lastVersion = lastVersion;
        }

        @Override
        public boolean equals(Object object) {
            // Identical references short-circuit before the field comparisons.
            if (this == object) {
                return true;
            }
            if (!(object instanceof FirstTimeVersion)) {
                return false;
            }
            int value = this.version;
            object = (FirstTimeVersion)object;
            int otherValue = ((FirstTimeVersion)object).version;
            // Both fields must match; FirstTimeVersion(5, 3) differs from FirstTimeVersion(5, 4).
            if (value != otherValue) {
                return false;
            }
            value = this.lastVersion;
            otherValue = ((FirstTimeVersion)object).lastVersion;
            if (value != otherValue) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            int version = this.version;
            int lastVersion = this.lastVersion;
            StringBuilder stringBuilder = new StringBuilder("FirstTimeVersion(version=");
            stringBuilder.append(version);
            stringBuilder.append(", lastVersion=");
            // For example, the text is FirstTimeVersion(version=5, lastVersion=3).
            return stringBuilder.append(lastVersion).append(")").toString();
        }

        @Override
        public int hashCode() {
            int version = this.version;
            // For example, version 5 and lastVersion 3 give 5*31+3 = 158. Large versions wrap
            // around in int arithmetic, which still gives equal hashes for equal objects.
            return version * 31 + this.lastVersion;
        }
    }

    /**
     * Holds only the current version; it compares and hashes like Normal but never equals a
     * Normal.
     */
    public static final class FirstTime
    implements LaunchState {
        public final int version;

        public FirstTime(int version) {
            this.version = version;
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) return true;
            if (!(object instanceof FirstTime)) return false;
            int version = this.version;
            object = (FirstTime)object;
            int otherVersion = ((FirstTime)object).version;
            if (version == otherVersion) return true;
            return false;
        }

        @Override
        public String toString() {
            int version = this.version;
            return "FirstTime(version=" + version + ")";
        }

        @Override
        public int hashCode() {
            return this.version;
        }
    }
}
