/*
 * Interface whose content is a Companion constant bound to the single instance of an empty nested
 * class.
 */
package com.gardenor.food.ads;

public interface AdsCompanionHolder {
    public static final CompanionObject Companion = CompanionObject.INSTANCE;

    public static final class CompanionObject {
        public static final CompanionObject INSTANCE = new CompanionObject();
    }
}
