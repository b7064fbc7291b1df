package app.ui2;

public final class DefaultFlags {

	public static final int NONE;

	static {
		// reading the field makes OwnerScope initialize
		int defaultValue = OwnerScope.DEFAULT_VALUE;
		// Always zero, whatever value was read from OwnerScope.
		NONE = 0;
	}

}
