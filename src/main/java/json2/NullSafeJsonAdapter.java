/*
 * Wraps another JSON adapter so that JSON nulls are handled here. Reading consumes a null token
 * and returns null, and writing a null object emits a null value. All other values go to the
 * delegate.
 */
package json2;

import json.JsonAdapter;
import json.JsonReader;
import json.JsonWriter;

public final class NullSafeJsonAdapter<T> extends JsonAdapter<T> {

    public final JsonAdapter<T> delegate;

    public NullSafeJsonAdapter(JsonAdapter<T> jsonAdapter) {
        this.delegate = jsonAdapter;
    }

    @Override
    public final T fromJson(JsonReader jsonReader) {
        // token 9 marks a JSON null
        if (jsonReader.peek() == 9) {
            // Consuming the null token moves the reader past it, so the next read starts at the
            // following token. The delegate never receives nulls.
            jsonReader.nextNull();
            return null;
        } else {
            return delegate.fromJson(jsonReader);
        }
    }

    @Override
    public final void toJson(JsonWriter jsonWriter, T obj) {
        // A null object never reaches the delegate, so the delegate's toJson can assume a non-null
        // value.
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            delegate.toJson(jsonWriter, obj);
        }
    }

    @Override
    public final String toString() {
        return delegate + ".nullSafe()";
    }
}
