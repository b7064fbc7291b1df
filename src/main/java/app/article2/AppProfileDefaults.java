package app.article2;

import com.gardenor.food.wire.appprofile.AppProfile;

public final class AppProfileDefaults {
    /**
     * Every argument is false, zero or null except the 2046.
     */
    public static final AppProfile defaultProfile = new AppProfile(false, null, null, null, null, null, 0, null, null, 0, null, 2046, null);
}
