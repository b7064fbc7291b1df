/*
 * Creates five lambdas through c_2.p, each with a fixed Int key and false as the last argument;
 * three are created in the initializer and two are kept in the JvmField properties. Each lambda
 * takes its own arguments, then a composer and an Int of flags. It fills every 3-bit slot of those
 * flags that is still zero by asking the composer about the matching argument. The body runs when
 * the masked flags differ from one fixed pattern or composer.i() returns false; otherwise it is
 * skipped and composer.D() is called.
 */
package app.grid

import j0.m_2
import app.flow.f0_2
import app.flow.i_2
import r7.c_2
import v0.a_2
import app.layout.l_2
import z.g_2
import z0.h_2

/**
 * Composable lambda instances created once when the object is initialized.
 */
object ComposableSingletons {
    init {
        c_2.p(
            -1257543230, {
                `trailing`: l_2, `checked`: Boolean, `role`: m_2, `composer`: i_2, `changed`: Int ->
                var `resolvedParams`: Int = `changed`
                // Slot 0xE belongs to the first argument, 0x70 to the second and 0x380 to the
                // third; a slot the caller already set is kept as passed.
                if (`changed` and 0xE == 0) {
                    `resolvedParams` = `changed` or if (`composer`.J(`trailing`)) 0x4 else 0x2
                }
                if (`changed` and 0x70 == 0) {
                    `resolvedParams` = `resolvedParams` or if (`composer`.a(`checked`)) 0x20 else 0x10
                }
                if (`changed` and 0x380 == 0) {
                    `resolvedParams` = `resolvedParams` or if (`composer`.J(`role`)) 0x100 else 0x80
                }
                // Example: changed 0, J true for trailing and role, and a() true for checked give
                // 0x124, whose 0x16DB bits are 0, not 0x492, so the indicator is shown.
                if (`resolvedParams` and 0x16DB != 0x492 || !`composer`.i()) {
                    f0_2.a_7
                    showPullRefreshIndicator(
                        `trailing`, `checked`, `role`, null,
                        0L, 0L, false, `composer`, (`resolvedParams` and 0xE) or
                        (`resolvedParams` and 0x70) or 0x200 or
                        (`resolvedParams` and 0x380), 0x3C
                    )
                } else {
                    `composer`.D()
                }
            },
            false,
        )
        c_2.p(
            1834971078, {
                `content`: Function2<i_2, Int, Unit>, `composer`: i_2, `changed`: Int ->
                var `resolvedParams`: Int = `changed`
                if (`changed` and 0xE == 0) {
                    `resolvedParams` = `changed` or if (`composer`.J(`content`)) 0x4 else 0x2
                }
                // The body only invokes content, so the content slot 0xE is the only part of the
                // flags forwarded to it.
                if (`resolvedParams` and 0x5B != 0x12 || !`composer`.i()) {
                    f0_2.a_7
                    `content`.invoke(`composer`, `resolvedParams` and 0xE)
                } else {
                    `composer`.D()
                }
            },
            false,
        )
        c_2.p(
            -1211249060, {
                `leading`: g_2, `trailing`: h_2, `composer`: i_2, `changed`: Int ->
                var `resolvedParams`: Int = `changed`
                if (`changed` and 0x70 == 0) {
                    `resolvedParams` = `changed` or if (`composer`.J(`trailing`)) 0x20 else 0x10
                }
                // Only the trailing slot is filled, so leading never affects this check; the flags
                // passed to showProgress keep that slot and add 0x6 for the first argument, here
                // true.
                if (`resolvedParams` and 0x2D1 != 0x90 || !`composer`.i()) {
                    f0_2.a_7
                    showProgress(true, `trailing`, `composer`, `resolvedParams` and 0x70 or 0x6)
                } else {
                    `composer`.D()
                }
            },
            false,
        )
    }

    /**
     * Same body as the second lambda in the initializer, under its own key, and kept in a field.
     */
    @JvmField
    val `iconButtonLambda`: a_2 = c_2.p(
        2060851628, {
            `content`: Function2<i_2, Int, Unit>, `composer`: i_2, `changed`: Int ->
            var `resolvedParams`: Int = `changed`
            if (`changed` and 0xE == 0) {
                `resolvedParams` = `changed` or if (`composer`.J(`content`)) 0x4 else 0x2
            }
            if (`resolvedParams` and 0x5B != 0x12 || !`composer`.i()) {
                f0_2.a_7
                `content`.invoke(`composer`, `resolvedParams` and 0xE)
            } else {
                `composer`.D()
            }
        },
        false,
    )

    @JvmField
    val `outlinedFieldLambda`: a_2 = c_2.p(
        -1305350462, {
            `leading`: g_2, `trailing`: h_2, `composer`: i_2, `changed`: Int ->
            var `resolvedParams`: Int = `changed`
            if (`changed` and 0x70 == 0) {
                `resolvedParams` = `changed` or if (`composer`.J(`trailing`)) 0x20 else 0x10
            }
            if (`resolvedParams` and 0x2D1 != 0x90 || !`composer`.i()) {
                f0_2.a_7
                // Matches the third lambda in the initializer except that showProgress gets false.
                showProgress(false, `trailing`, `composer`, `resolvedParams` and 0x70 or 0x6)
            } else {
                `composer`.D()
            }
        },
        false,
    )
}
