package app.article2;

import com.gardenor.food.wire.appprofile.AppProfile;

import okio.ByteString;

public final class AppProfileDefaults {
    /**
     * Every field at its proto default (not present, empty, zero or null).
     */
    public static final AppProfile defaultProfile = new AppProfile(false, "", null, null, null, null, 0, "", null, 0, ByteString.EMPTY);
}
