package account

import app.di.Strings
import c2.j_2
import com.urbanairship.iceberg.compose.components.Graphics
import androidx.compose.material3.l0_2
import androidx.compose.material3.y1_2
import g0.l_2
import g0.n_2
import r1.g0_2
import t.a1_2
import t.v0_2
import t.x0_2
import w1.b0_2
import zg.p_2
import zg.q_2

/**
 * Each value holds one cached content body. The first argument to n0.c_2.c repeats the key passed
 * to n_2.X inside that body, so change the two together.
 */
internal object AccountScreenComposables {
    // Each body is skipped when the composer reports that nothing changed.
    val accountItemContent: q_2 = n0.c_2.c(-1420367513, false, { itemScope: u.g_2, composer: l_2, changed: Int ->
        if (((changed and 81) != 16 || !composer.s())) {
            // X here and W after the body sit under the same n_2.M() check, so each X is matched
            // by exactly one W. Any new branch inside must still reach the W.
            if (n_2.M()) {
                n_2.X(-1420367513, changed, -1, "com.urbanairship.iceberg.account.ComposableSingletons\$AccountScreenKt.lambda-1.<anonymous> (AccountScreen.kt:66)")
            }
            // This item draws only the header graphic and no text.
            Graphics.HeaderConvex(null, composer, 48, 1)
            if (n_2.M()) {
                n_2.W()
            }
        } else {
            composer.z()
        }
    } )
    val accountTitleContent: q_2 = n0.c_2.c(-1841388528, false, { itemScope: u.g_2, composer: l_2, changed: Int ->
        if (((changed and 81) != 16 || !composer.s())) {
            if (n_2.M()) {
                n_2.X(-1841388528, changed, -1, "com.urbanairship.iceberg.account.ComposableSingletons\$AccountScreenKt.lambda-2.<anonymous> (AccountScreen.kt:70)")
            }
            var text = o1.e_2.a(Strings.accountTitle, composer, 0)
            // The style is read from l0_2.a through the composer on each run, so it follows the
            // current theme rather than a fixed value.
            y1_2.b(text, t.k0_2.i(r0.h_2.V, e2.h_2.l(16)), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, l0_2.a.c(composer, l0_2.b).o(), composer, 48, 0, 65532)
            if (n_2.M()) {
                n_2.W()
            }
        } else {
            composer.z()
        }
    } )
    val accountLinkButtonContent: q_2 = n0.c_2.c(-1818604090, false, { rowScope: v0_2, composer: l_2, changed: Int ->
        if (((changed and 81) != 16 || !composer.s())) {
            if (n_2.M()) {
                n_2.X(-1818604090, changed, -1, "com.urbanairship.iceberg.account.ComposableSingletons\$AccountScreenKt.lambda-3.<anonymous> (AccountScreen.kt:156)")
            }
            // Uses the same label string as accountSignOutContent but keeps the default style.
            y1_2.b(o1.e_2.a(Strings.accountButtonLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
            if (n_2.M()) {
                n_2.W()
            }
        } else {
            composer.z()
        }
    } )
    val accountSpacerContent: q_2 = n0.c_2.c(1581168206, false, { itemScope: u.g_2, composer: l_2, changed: Int ->
        if (((changed and 81) != 16 || !composer.s())) {
            if (n_2.M()) {
                n_2.X(1581168206, changed, -1, "com.urbanairship.iceberg.account.ComposableSingletons\$AccountScreenKt.lambda-4.<anonymous> (AccountScreen.kt:161)")
            }
            // The 8 spacer is emitted before the footer graphic, and that order decides which
            // comes first.
            a1_2.a(t.k0_2.i(r0.h_2.V, e2.h_2.l(8)), composer, 6)
            Graphics.FooterConcave(null, composer, 48, 1)
            if (n_2.M()) {
                n_2.W()
            }
        } else {
            composer.z()
        }
    } )
    val accountSignOutContent: q_2 = n0.c_2.c(1676638295, false, { rowScope: v0_2, composer: l_2, changed: Int ->
        if (((changed and 81) != 16 || !composer.s())) {
            if (n_2.M()) {
                n_2.X(1676638295, changed, -1, "com.urbanairship.iceberg.account.ComposableSingletons\$AccountScreenKt.lambda-5.<anonymous> (AccountScreen.kt:205)")
            }
            // Same call as in accountDeleteContent except for the string, so a style change here
            // should usually be made in both.
            y1_2.b(o1.e_2.a(Strings.accountButtonLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, g0_2.c(l0_2.a.c(composer, l0_2.b).q(), 0L, 0L, b0_2.b.c(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194299, null), composer, 0, 0, 65534)
            if (n_2.M()) {
                n_2.W()
            }
        } else {
            composer.z()
        }
    } )
    val accountDeleteContent: q_2 = n0.c_2.c(1242132697, false, { rowScope: v0_2, composer: l_2, changed: Int ->
        if (((changed and 81) != 16 || !composer.s())) {
            if (n_2.M()) {
                n_2.X(1242132697, changed, -1, "com.urbanairship.iceberg.account.ComposableSingletons\$AccountScreenKt.lambda-6.<anonymous> (AccountScreen.kt:221)")
            }
            y1_2.b(o1.e_2.a(Strings.accountSecondaryButtonLabel, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, g0_2.c(l0_2.a.c(composer, l0_2.b).q(), 0L, 0L, b0_2.b.c(), null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194299, null), composer, 0, 0, 65534)
            if (n_2.M()) {
                n_2.W()
            }
        } else {
            composer.z()
        }
    } )
    val accountHeaderContent: p_2 = n0.c_2.c(-2137120686, false, { composer: l_2, changed: Int ->
        if (((changed and 11) != 2 || !composer.s())) {
            if (n_2.M()) {
                n_2.X(-2137120686, changed, -1, "com.urbanairship.iceberg.account.ComposableSingletons\$AccountScreenKt.lambda-7.<anonymous> (AccountScreen.kt:180)")
            }
            var text = o1.e_2.a(Strings.accountHeaderText, composer, 0)
            // Header and notice share layout and alignment arguments and differ only in string and
            // theme style, p() here and d() in the notice.
            y1_2.b(text, x0_2.l(r0.h_2.V, 0.0f, 1, null), 0L, 0L, null, null, null, 0L, null, j_2.g(j_2.b.a()), 0L, 0, false, 0, 0, null, l0_2.a.c(composer, l0_2.b).p(), composer, 48, 0, 65020)
            if (n_2.M()) {
                n_2.W()
            }
        } else {
            composer.z()
        }
    } )
    val accountNoticeContent: p_2 = n0.c_2.c(-206889837, false, { composer: l_2, changed: Int ->
        if (((changed and 11) != 2 || !composer.s())) {
            if (n_2.M()) {
                n_2.X(-206889837, changed, -1, "com.urbanairship.iceberg.account.ComposableSingletons\$AccountScreenKt.lambda-8.<anonymous> (AccountScreen.kt:188)")
            }
            var text = o1.e_2.a(Strings.accountNoticeText, composer, 0)
            y1_2.b(text, x0_2.l(r0.h_2.V, 0.0f, 1, null), 0L, 0L, null, null, null, 0L, null, j_2.g(j_2.b.a()), 0L, 0, false, 0, 0, null, l0_2.a.c(composer, l0_2.b).d(), composer, 48, 0, 65020)
            if (n_2.M()) {
                n_2.W()
            }
        } else {
            composer.z()
        }
    } )
    val accountDividerContent: p_2 = n0.c_2.c(1764316354, false, { composer: l_2, changed: Int ->
        if (((changed and 11) != 2 || !composer.s())) {
            if (n_2.M()) {
                n_2.X(1764316354, changed, -1, "com.urbanairship.iceberg.account.ComposableSingletons\$AccountScreenKt.lambda-9.<anonymous> (AccountScreen.kt:242)")
            }
            // Renders AccountScreen with null for both of its leading arguments.
            AccountScreen(null, null, composer, 0, 3)
            if (n_2.M()) {
                n_2.W()
            }
        } else {
            composer.z()
        }
    } )
}
