/*
 * Hands its a_2 base the name "Filter.Other" and the shared FilterOptions.Other instance, exposed
 * as INSTANCE.
 */
package com.gardenor.food.model;

import app.serializers.a_2;

public final class FilterOtherType extends a_2<FilterOptions.Other> {

    public static final FilterOtherType INSTANCE = new FilterOtherType();

    public FilterOtherType() {
        super("Filter.Other", FilterOptions.Other.INSTANCE);
    }
}
