/*
 * Pipeline type that also lets callers read an element by int index.
 */
package collect;

import app.stream.api.ObjectPipeline;

/**
 * 可随机访问
 */
public interface IndexedAccess<T> extends ObjectPipeline {
    T get(int index);
}
