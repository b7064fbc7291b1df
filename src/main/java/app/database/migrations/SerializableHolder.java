/*
 * Serializable wrapper holding one Delegate, taken as a DelegateImpl in the constructor.
 */
package app.database.migrations;

import delegates.Delegate;

import java.io.Serializable;

public final class SerializableHolder implements Serializable {
    public final Delegate delegate;

    public SerializableHolder(DelegateImpl delegate) {
        this.delegate = delegate;
    }
}
