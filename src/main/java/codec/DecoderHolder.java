/*
 * Exposes ListItem.instance as decoder, assigned after PageDao.instance is read in the static
 * initializer.
 */
package codec;

import page.PageDao;

import item.ListItem;

public final class DecoderHolder {
    public static final ListItem decoder;

    static {
        // 先触发 PageDao 的类初始化
        PageDao dao = PageDao.instance;
        decoder = ListItem.instance;
    }
}
