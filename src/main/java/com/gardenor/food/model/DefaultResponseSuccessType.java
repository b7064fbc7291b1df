/*
 * Passes the name "DefaultResponse.Success" and the shared DefaultResponse.Success instance to its
 * a_2 base; INSTANCE gives a ready instance for reuse.
 */
package com.gardenor.food.model;

import app.serializers.a_2;

public final class DefaultResponseSuccessType extends a_2<DefaultResponse.Success> {

    public static final DefaultResponseSuccessType INSTANCE = new DefaultResponseSuccessType();

    public DefaultResponseSuccessType() {
        super("DefaultResponse.Success", DefaultResponse.Success.INSTANCE);
    }
}
