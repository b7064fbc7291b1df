/*
 * Publishes the shared EmptyViewDefaults instance as a constant, assigned only after
 * DefaultCallback.instance is read.
 */
package codec;

import app.util4.DefaultCallback;

import view.EmptyViewDefaults;

/**
 * 持有 EmptyViewDefaults 实例。
 */
public final class CodecHolder {
    public static final EmptyViewDefaults codec;

    static {
        // 先触发 DefaultCallback 的类初始化
        DefaultCallback callback = DefaultCallback.instance;
        codec = EmptyViewDefaults.instance;
    }
}
