package collect;

import base.BaseList;

/**
 * 获得随机访问能力的集合/列表
 */
public interface Sequence<T> extends ObjectList<T>, BaseList<T> {
}
