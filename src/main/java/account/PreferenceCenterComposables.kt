package account

import androidx.compose.material3.g0_2
import androidx.compose.material3.l0_2
import androidx.compose.material3.y1_2
import androidx.compose.ui.platform.a1_2
import androidx.compose.ui.platform.h4_2
import e2.r_2
import g0.i_2
import g0.l_2
import g0.n_2
import g0.o2_2
import g0.s1_2
import t.j_2
import t.x0_2
import app.di.Strings
import zg.p_2
import java.util.Locale

/**
 * Both bodies take only a composer and change flags, so neither reads any caller state.
 */
internal object PreferenceCenterComposables {
    val preferenceCenterContent: p_2 = n0.c_2.c(713278920, false, { composer: l_2, changed: Int ->
        if (((changed and 11) != 2 || !composer.s())) {
            if (n_2.M()) {
                n_2.X(713278920, changed, -1, "com.urbanairship.iceberg.account.ComposableSingletons\$PreferenceCenterScreenKt.lambda-1.<anonymous> (PreferenceCenterScreen.kt:107)")
            }
            // Inline box layout: measure policy, node creation, then the box content.
            composer.e(733328855)
            var modifier = r0.h_2.V
            var alignment = r0.b_2.a
            // Built from the same alignment object that places the children below, so both use one
            // reference point.
            var measurePolicy = j_2.h(alignment.l(), false, composer, 0)
            composer.e(-1323940314)
            // These three values are read before the node is set up because the updater writes
            // them onto it further down.
            var density = composer.F(a1_2.e()) as e2.e_2
            var layoutDirection = composer.F(a1_2.j()) as r_2
            var viewConfiguration = composer.F(a1_2.o()) as h4_2
            var nodeCompanion = l1.g_2.S
            var nodeFactory = nodeCompanion.a()
            var materializer = j1.v_2.b(modifier)
            // This check runs before any node is created or reused, so a composer with an
            // unexpected u() never reaches Q or D.
            if (composer.u() !is g0.f_2) {
                i_2.c()
            }
            composer.r()
            if (composer.m()) {
                composer.Q(nodeFactory)
            } else {
                composer.D()
            }
            composer.t()
            // The four writes pair each value with its own setter from nodeCompanion. Adding a
            // value means adding both.
            var updater = o2_2.a(composer)
            o2_2.c(updater, measurePolicy, nodeCompanion.d())
            o2_2.c(updater, density, nodeCompanion.b())
            o2_2.c(updater, layoutDirection, nodeCompanion.c())
            o2_2.c(updater, viewConfiguration, nodeCompanion.f())
            composer.h()
            materializer.L(s1_2.a(s1_2.b(composer)), composer, 0)
            composer.e(2058660585)
            var boxScope = t.l_2.a
            // Locale.ROOT keeps the uppercase result independent of the device locale, so "i"
            // always becomes "I".
            var title = o1.e_2.a(Strings.preferenceCenterHeader, composer, 0).uppercase(Locale.ROOT)
            var theme = l0_2.a
            var themeStable = l0_2.b
            // Starts from theme style q(), and e2.t_2.f(12) is the only value passed beyond the
            // defaults.
            var titleStyle = r1.g0_2.c(theme.c(composer, themeStable).q(), 0L, e2.t_2.f(12), null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194301, null)
            // The title, the icon and the full-width element are all placed with boxScope.b at
            // d(), e() and b(). They share one box and are kept apart only by alignment.
            y1_2.b(title, boxScope.b(modifier, alignment.d()), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65532)
            g0_2.a(d0.e_2.a(c0.a_2.a.a()), null, t.k0_2.m(boxScope.b(modifier, alignment.e()), 0.0f, 0.0f, e2.h_2.l(16), 0.0f, 11, null), 0L, composer, 48, 8)
            b0.q_2.a(boxScope.b(x0_2.l(modifier, 0.0f, 1, null), alignment.b()), theme.a(composer, themeStable).t(), 0.0f, 0.0f, composer, 0, 12)
            // This closing sequence is tied to the e, r and e calls opened above. Adding content
            // must not change its count or order.
            composer.K()
            composer.L()
            composer.K()
            composer.K()
            if (n_2.M()) {
                n_2.W()
            }
        } else {
            composer.z()
        }
    } )
    val preferenceCenterEmptyContent: p_2 = n0.c_2.c(1091343715, false, { composer: l_2, changed: Int ->
        if (((changed and 11) != 2 || !composer.s())) {
            if (n_2.M()) {
                n_2.X(1091343715, changed, -1, "com.urbanairship.iceberg.account.ComposableSingletons\$PreferenceCenterScreenKt.lambda-2.<anonymous> (PreferenceCenterScreen.kt:73)")
            }
            var icon = d0.a_2.a(c0.a_2.a.a())
            // Unlike the icon in the header, this one gets a string from Strings and a 24 value
            // through x0_2.r.
            g0_2.a(icon, o1.e_2.a(Strings.preferenceCenterIconDescription, composer, 0), x0_2.r(r0.h_2.V, e2.h_2.l(24)), 0L, composer, 384, 8)
            if (n_2.M()) {
                n_2.W()
            }
        } else {
            composer.z()
        }
    } )
}
