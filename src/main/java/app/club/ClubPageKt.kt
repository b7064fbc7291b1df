/*
 * Builds a club member header by driving the Compose composer directly: a full-width row holds the
 * user's photo and a weighted column, and that column holds the formatted name above a label row
 * with the member string. When the is750 resource flag is true, the label row also holds a badge
 * drawable. Each layout block repeats one order of calls: read the density, layout direction and
 * view configuration locals, check the applier, branch on L, then apply the shared setters. A null
 * user still renders, with no photo and an empty name. At the end a lambda is stored that calls
 * ClubPage again with the same user.
 */
package app.club

import app.text.w_2
import androidx.activity.q_2
import androidx.compose.ui.platform.b4_2
import androidx.compose.ui.platform.k1_2
import androidx.lifecycle.f1_2
import b7.m_2
import app.util2.b0_2
import app.util2.u_2
import com.enki.Enki750g.R
import com.gardenor.food.model.User
import com.gardenor.food.util.formatName
import f0.p2_2
import h0.j1_2
import image.imageSourceOf
import imageui.RemoteImage
import l0.t3_2
import app.flow.f0_2
import app.flow.i_2
import model.o_2
import foundation.o1_2
import app.layout.i1_2
import app.layout.r
import app.layout.r1_2

fun ClubPage(user: User?, composer: i_2, changed: Int) {
    val currentComposer = composer.h(874133020)
    // When bits 1 to 3 of changed (mask 0xe) are all clear, dirty gains 4 or 2 depending on
    // J(user); otherwise changed is used as is. For changed = 0, J true gives 4 and J false gives
    // 2.
    val dirty = if ((changed and 0xe) == 0) (if (currentComposer.J(user)) 4 else 2) or changed else changed
    // Skipping needs (dirty and 0xb) to be exactly 2 and i() to return true. dirty = 2 gives 2, so
    // D() runs and no layout is built. dirty = 4 gives 0, and changed = 1 with J false gives dirty
    // 3, which gives 3; both of these compose.
    if ((dirty and 0xb) == 2 && currentComposer.i()) {
        currentComposer.D()
    } else {
        val groupTrace = f0_2.a_7
        val modifier = z0.h_2.a_2.a
        // Every child modifier below starts from the same base modifier; only the header row gets
        // the 1.0f and 90f sizing and the 20f, 15f, 20f spacing values.
        val rowModifier = b0_2.s(r1_2.h(r1_2.f(modifier, 1.0f), 90f), 20f, 15f, 20f, 0.0f, 8)

        // Header row: avatar, name and member label
        currentComposer.u(693286680)
        val horizontalArrangement = y.d_2.a
        val verticalAlignment = z0.a_2.a_3.i
        // The same arrangement and alignment are reused to build the label row's policy further
        // down.
        val rowPolicy = i1_2.a(horizontalArrangement, verticalAlignment, currentComposer)
        currentComposer.u(-1323940314)
        // These three locals are read here for the header row and read again by each nested block,
        // with the same casts.
        val localDensity = k1_2.e_4
        val density = currentComposer.l(localDensity) as n2.b_2
        val localLayoutDirection = k1_2.k_4
        val layoutDirection = currentComposer.l(localLayoutDirection) as n2.k_2
        val localViewConfiguration = k1_2.o_3
        val viewConfiguration = currentComposer.l(localViewConfiguration) as b4_2
        // This constructor and the four setters below are shared by every layout block in this
        // function.
        val constructor = u1.f_2.a_2.b_5
        val rowContent = kotlin.jvm.internal.f0_2.u(rowModifier)
        val applier = currentComposer.a
        // Every layout block runs the same applier check, then the A() call, then the L branch,
        // then the reset of x, in this order.
        if (applier !is o0.d_2) {
            f1_2.A()
        }
        currentComposer.A()
        if (currentComposer.L) {
            currentComposer.j(constructor)
        } else {
            currentComposer.o()
        }
        currentComposer.x = false
        // Measure policy, density, layout direction and view configuration are applied in this
        // order. The nested blocks pass the same four pairs to h0.a_2.d in the same order.
        val setMeasurePolicy = u1.f_2.a_2.e_4
        f1_2.N(currentComposer, rowPolicy, setMeasurePolicy)
        val setDensity = u1.f_2.a_2.d_4
        f1_2.N(currentComposer, density, setDensity)
        val setLayoutDirection = u1.f_2.a_2.f
        f1_2.N(currentComposer, layoutDirection, setLayoutDirection)
        val setViewConfiguration = u1.f_2.a_2.g
        nd.h_2.a(
            0, rowContent, nd.g_2.a(currentComposer, viewConfiguration, setViewConfiguration, currentComposer),
            currentComposer, 2058660585, -678309503
        )

        val avatarModifier = bh.c0_2.m(r1_2.i(u_2.e(modifier, 1.0f), 60f), e0.g_2.a)
        // photoUrl stays null when the user, photo or url is null. Otherwise the url and the pair
        // "[SIZE]" and "auto-auto" go through o_2.H. RemoteImage is called either way, with
        // imageSourceOf(null) in the null case.
        val photoUrl = user?.photo?.url?.let { o_2.H(it, "[SIZE]", "auto-auto") }
        RemoteImage(
            imageSourceOf(photoUrl), null, avatarModifier, null, null, 0.0f, null, 0, null, null, null, null,
            currentComposer, 48, 0, 4088
        )

        // Column with the user's name and the member label
        val columnModifier = b0_2.s(weighted(modifier, 1.5f), 16f, 0.0f, 0.0f, 0.0f, 14)
        // The column block builds its policy from y.d_2.c and z0.a_2.a_3.l, then repeats the same
        // local reads and node steps as the row above.
        currentComposer.u(-483455358)
        val columnPolicy = r.a(y.d_2.c, z0.a_2.a_3.l, currentComposer)
        currentComposer.u(-1323940314)
        val columnDensity = currentComposer.l(localDensity) as n2.b_2
        val columnLayoutDirection = currentComposer.l(localLayoutDirection) as n2.k_2
        val columnViewConfiguration = currentComposer.l(localViewConfiguration) as b4_2
        val columnContent = kotlin.jvm.internal.f0_2.u(columnModifier)
        if (applier !is o0.d_2) {
            f1_2.A()
        }
        currentComposer.A()
        if (currentComposer.L) {
            currentComposer.j(constructor)
        } else {
            currentComposer.o()
        }
        currentComposer.x = false
        nd.h_2.a(
            0, columnContent,
            h0.a_2.d(
                currentComposer, columnPolicy, setMeasurePolicy, currentComposer, columnDensity, setDensity,
                currentComposer, columnLayoutDirection, setLayoutDirection, currentComposer,
                columnViewConfiguration, setViewConfiguration, currentComposer
            ),
            currentComposer, 2058660585, -1163856341
        )
        // A missing user or name yields an empty string, so the text call below still runs.
        val displayName = user?.name?.let { formatName(it) } ?: ""
        val nameModifier = b0_2.s(androidx.fragment.app.b_2.d(modifier), 0.0f, 10f, 0.0f, 0.0f, 13)
        t3_2.c(
            displayName, nameModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1,
            null, m_2.u(currentComposer).e, currentComposer, 0, 3120, 22524
        )

        // The label row's policy is built from the same arrangement and alignment as the outer
        // header row.
        val labelRowModifier = b0_2.s(androidx.fragment.app.b_2.d(modifier), 0.0f, 0.0f, 0.0f, 10f, 7)
        currentComposer.u(693286680)
        val labelRowPolicy = i1_2.a(horizontalArrangement, verticalAlignment, currentComposer)
        currentComposer.u(-1323940314)
        val labelDensity = currentComposer.l(localDensity) as n2.b_2
        val labelLayoutDirection = currentComposer.l(localLayoutDirection) as n2.k_2
        val labelViewConfiguration = currentComposer.l(localViewConfiguration) as b4_2
        val labelRowContent = kotlin.jvm.internal.f0_2.u(labelRowModifier)
        if (applier !is o0.d_2) {
            f1_2.A()
        }
        currentComposer.A()
        if (currentComposer.L) {
            currentComposer.j(constructor)
        } else {
            currentComposer.o()
        }
        currentComposer.x = false
        nd.h_2.a(
            0, labelRowContent,
            h0.a_2.d(
                currentComposer, labelRowPolicy, setMeasurePolicy, currentComposer, labelDensity, setDensity,
                currentComposer, labelLayoutDirection, setLayoutDirection, currentComposer,
                labelViewConfiguration, setViewConfiguration, currentComposer
            ),
            currentComposer, 2058660585, -678309503
        )
        val memberLabel = b0.b0_2.o(R.string.club_page_member_label, currentComposer)
        val labelStyle: w_2
        // The is750 flag is read through r7.c_2.m here and read again for the badge. This branch
        // picks style g when the flag is true and k when it is false.
        if (r7.c_2.m(R.bool.is750, currentComposer)) {
            currentComposer.u(-364525544)
            labelStyle = m_2.u(currentComposer).g
        } else {
            currentComposer.u(-364525510)
            labelStyle = m_2.u(currentComposer).k
        }
        // U(false) runs after either branch, each of which first called u with its own key.
        currentComposer.U(false)
        t3_2.c(
            memberLabel, null, m_2.o(currentComposer).b, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1,
            null, labelStyle, currentComposer, 0, 3120, 22522
        )

        // Club badge, only shown in the 750 flavour
        if (r7.c_2.m(R.bool.is750, currentComposer)) {
            // The badge block gets its policy from j1_2.b, which is passed both keys, instead of
            // from separate calls. The local reads and node steps that follow match the other
            // blocks.
            val badgeModifier = b0_2.s(r1_2.h(r1_2.l(modifier, 70f), 40f), 5f, 0.0f, 0.0f, 0.0f, 14)
            val badgePolicy = j1_2.b(currentComposer, 733328855, z0.a_2.a_3.a, false, currentComposer, -1323940314)
            val badgeDensity = currentComposer.l(localDensity) as n2.b_2
            val badgeLayoutDirection = currentComposer.l(localLayoutDirection) as n2.k_2
            val badgeViewConfiguration = currentComposer.l(localViewConfiguration) as b4_2
            val badgeContent = kotlin.jvm.internal.f0_2.u(badgeModifier)
            if (applier !is o0.d_2) {
                f1_2.A()
            }
            currentComposer.A()
            if (currentComposer.L) {
                currentComposer.j(constructor)
            } else {
                currentComposer.o()
            }
            currentComposer.x = false
            nd.h_2.a(
                0, badgeContent,
                h0.a_2.d(
                    currentComposer, badgePolicy, setMeasurePolicy, currentComposer, badgeDensity, setDensity,
                    currentComposer, badgeLayoutDirection, setLayoutDirection, currentComposer,
                    badgeViewConfiguration, setViewConfiguration, currentComposer
                ),
                currentComposer, 2058660585, -2137368960
            )
            o1_2.a(f1_2.I(R.drawable.ic_club_750, currentComposer), null, null, null, null, 0.0f, null, currentComposer, 56, 124)
            // The badge closes its own nesting inside the if, so the three nd.j_2.b calls after it
            // run the same way whether or not the badge was shown.
            nd.j_2.b(currentComposer, false, false, true, false)
            currentComposer.U(false)
        }
        nd.j_2.b(currentComposer, false, false, true, false)
        nd.j_2.b(currentComposer, false, false, false, true)
        nd.j_2.b(currentComposer, false, false, false, false)
        p2_2.e(currentComposer, true, false, false)
    }
    // Re-invokes the page when its scope is recomposed
    val endScope = currentComposer.X()
    if (endScope != null) {
        // The stored lambda passes the captured user, and changed with bit 0 set, through q_2.d0
        // to a fresh call; for changed = 4 that value is 5.
        endScope.d = { nextComposer: i_2, _: Int ->
            ClubPage(user, nextComposer, q_2.d0(changed or 1))
        }
    }
}
