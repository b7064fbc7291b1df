package app.grid


/**
 * The list model that Compose lists and grids are drawn from: [EasyListUiModel] under the name
 * its screens use.
 */
typealias ListComposable<T, LVM> = EasyListUiModel<T, LVM>
