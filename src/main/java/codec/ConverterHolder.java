/*
 * Publishes the shared ValueConverter instance as a constant, assigned after IntHolder.value is
 * read.
 */
package codec;

import holder.IntHolder;

import convert.ValueConverter;

/**
 * 持有 ValueConverter 实例。
 */
public final class ConverterHolder {
    public static final ValueConverter converter;

    static {
        // 先触发 IntHolder 的类初始化
        int holderValue = IntHolder.value;
        converter = ValueConverter.instance;
    }
}
