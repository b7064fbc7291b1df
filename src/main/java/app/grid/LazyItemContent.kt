/*
 * Composes one list entry. It resolves the flag slots for scope and index, looks up the container
 * at that index, and wraps it as DataItem or OtherItem depending on n_2.G0 over its type and keys.
 * It then hands the wrapper and a modifier to itemProvider. The outer check covers scope and
 * index, and the inner one adds the looked-up item, so either level can skip with composer.D().
 */
package app.grid

import app.list.base.ListContainer
import app.flow.f0_2
import app.flow.i_2
import app.collections4.n_2
import z0.h_2

/**
 * Composes the container at an index through [itemProvider], wrapping it as a
 * data item when its type is contained in [keys].
 */
class LazyItemContent(
    val `items`: List<ListContainer<out Any?>>,
    val `keys`: IntArray,
    val `itemProvider`: Function6<a0.y_2, Int, Any, h_2, i_2, Int, Unit>,
    val `anchor`: u.y_2?,
    val `changedBits`: Int,
) : Function4<a0.y_2, Int, i_2, Int, Unit> {
    override fun invoke(
        `scope`: a0.y_2,
        `index`: Int,
        `composer`: i_2,
        `changed`: Int,
    ) {
        var `resolvedParams`: Int = `changed`
        if (`changed` and 0xE == 0) {
            `resolvedParams` = `changed` or if (`composer`.J(`scope`)) 0x4 else 0x2
        }
        if (`changed` and 0x70 == 0) {
            `resolvedParams` = `resolvedParams` or if (`composer`.d(`index`)) 0x20 else 0x10
        }
        if (`resolvedParams` and 0x2DB != 0x92 || !`composer`.i()) {
            f0_2.a_7
            val `item`: ListContainer<out Any?> = `items`.get(`index`)
            // The inner flags start from the outer scope and index slots, so those two are
            // resolved again only if still zero, while the item slot 0x380 always starts empty and
            // is resolved here.
            var `isDataItem`: Int = (`resolvedParams` and 0x70) or (`resolvedParams` and 0xE)
            if (`isDataItem` and 0xE == 0) {
                `isDataItem` = `isDataItem` or if (`composer`.J(`scope`)) 0x4 else 0x2
            }
            if (`isDataItem` and 0x70 == 0) {
                `isDataItem` = `isDataItem` or if (`composer`.d(`index`)) 0x20 else 0x10
            }
            if (`isDataItem` and 0x380 == 0) {
                `isDataItem` = `isDataItem` or if (`composer`.J(`item`)) 0x100 else 0x80
            }
            if (`isDataItem` and 0x16DB != 0x492 || !`composer`.i()) {
                val `wrapped`: Any
                if (n_2.G0(`item`.type, `keys`)) {
                    // Each branch calls composer.u with its own number, and both branches reach
                    // the single composer.I() call after itemProvider.
                    `composer`.u(1698222872)
                    `wrapped` = DataItem(`item`)
                } else {
                    `composer`.u(1698223143)
                    `wrapped` = OtherItem(`item`)
                }
                val `animatedModifier`: h_2 =
                    if (`anchor` != null) {
                        `scope`.a(`anchor`)
                    } else {
                        h_2.a_2.a
                    }
                // Only the scope and index slots of the inner flags are forwarded; bits 0xE000
                // come from changedBits shifted right by six, so changedBits 0x380000 gives
                // 0xE000.
                `itemProvider`.invoke(`scope`, `index`, `wrapped`, `animatedModifier`, `composer`, `isDataItem` and 0xE or (`isDataItem` and 0x70 or (`changedBits` shr 0x6 and 0xE000)))
                `composer`.I()
            } else {
                `composer`.D()
            }
        } else {
            `composer`.D()
        }
    }
}
