/*
 * Precomputes a lookup from a User.ConnectionMethod ordinal to a small case number, so a switch
 * can branch on connectionMethodCases[method.ordinal()].
 */
package app.auth;

import com.gardenor.food.wire.auth.User;

/**
 * Maps connection method ordinals to switch case numbers.
 */
public final class ConnectionMethodMapping {
    public static final int[] connectionMethodCases;

    static {
        int[] providerCases = new int[ConnectionProvider.values().length];
        try {
            providerCases[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            providerCases[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            providerCases[2] = 3;
        } catch (NoSuchFieldError e) {}
        // FACEBOOK, GOOGLE and EMAIL get 1, 2 and 3; any other constant keeps 0 and so reaches the
        // default branch.
        int[] methodCases = new int[User.ConnectionMethod.values().length];
        try {
            // A NoSuchFieldError from a constant missing at runtime is swallowed, which leaves
            // that slot at 0.
            methodCases[User.ConnectionMethod.FACEBOOK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            methodCases[User.ConnectionMethod.GOOGLE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            methodCases[User.ConnectionMethod.EMAIL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        connectionMethodCases = methodCases;
    }
}
