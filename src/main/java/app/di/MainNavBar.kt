/*
 * Draws a Material 3 bottom bar with one item per entry in the fixed navItems list, highlighting
 * each item whose route appears in the current destination or any of its parents. A click
 * navigates to the item's route through navigateToRoute, unless that item is already selected. If
 * the back stack holds more than one non-graph destination, the click instead starts a coroutine
 * that waits for the stack to shrink to one such entry before navigating. navigationJob holds that
 * pending coroutine, so a later click cancels an earlier wait before starting its own.
 */
package app.di

import androidx.compose.material.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.urbanairship.iceberg.navigateToRoute
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import text.Text
import text.TextResource
import app.theme.navBarItemSelected
import app.theme.navBarItemUnselected

/**
 * The bottom navigation bar.
 *
 * A tab is shown as selected when the route of the current destination, or of one of its
 * parents, contains the tab's route.
 */
@Composable
fun NavBar(
    modifier: Modifier = Modifier,
    navController: NavHostController,
) {
    // Pending wait-then-navigate coroutine, or null when none is waiting; kept in remember so it
    // survives recomposition.
    var navigationJob by remember { mutableStateOf<Job?>(null) }

    NavigationBar(
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.surface,
        contentColor = MaterialTheme.colorScheme.navBarItemUnselected(),
        tonalElevation = 0.dp,
    ) {
        // Observing the entry as state recomposes the bar on every destination change, so the
        // selected flags are recomputed.
        val navBackStackEntry by navController.currentBackStackEntryAsState()
        val currentDestination = navBackStackEntry?.destination

        // Coroutines launched here are cancelled when NavBar leaves the composition, which also
        // ends any pending wait.
        val scope = rememberCoroutineScope()

        navItems.forEach { navItem ->
            val selected = currentDestination?.hierarchy?.any {
                // Substring test, so route "messages/detail" selects the "messages" item; a null
                // route counts as no match.
                it.route?.contains(navItem.route) == true
            } == true
            NavigationBarItem(
                selected = selected,
                onClick = {
                    navigationJob?.cancel()

                    val containsStatefulRoute = navController.currentBackStack.value.count { it.destination !is NavGraph } > 1

                    if (containsStatefulRoute) {
                        // Wait until the back stack is down to a single entry, then navigate
                        // and stop collecting.
                        navigationJob = scope.launch {
                            navController.currentBackStack.collect {
                                // Graph nodes are skipped so only real destinations count: [graph,
                                // guide, detail] gives 2 and keeps waiting, and after a pop
                                // [graph, guide] gives 1 and navigates.
                                if (it.count { entry -> entry.destination !is NavGraph } == 1) {
                                    // Uses the selected value captured when the bar was composed
                                    // for this click, not a fresh check.
                                    navigateIfNotSelected(selected, navController, navItem.route)
                                    // cancel() marks the launching coroutine cancelled, so collect
                                    // ends at its next suspension; the following line still runs
                                    // first and clears the reference.
                                    cancel()
                                    navigationJob = null
                                }
                            }
                        }
                    } else {
                        // At most one destination on the stack, so navigation happens at once with
                        // no coroutine.
                        navigateIfNotSelected(
                            selected = selected,
                            navController = navController,
                            route = navItem.route
                        )
                    }
                },
                icon = {
                    Icon(
                        imageVector = ImageVector.vectorResource(id = navItem.icon),
                        contentDescription = null,
                        tint = if (selected) {
                            MaterialTheme.colorScheme.navBarItemSelected()
                        } else {
                            MaterialTheme.colorScheme.navBarItemUnselected()
                        }
                    )
                },
                label = {
                    Text(text = navItem.title)
                },
                alwaysShowLabel = true,
                colors = NavigationBarItemDefaults.colors(
                    selectedIconColor = MaterialTheme.colorScheme.navBarItemSelected(),
                    selectedTextColor = MaterialTheme.colorScheme.navBarItemSelected(),
                    indicatorColor = MaterialTheme.colorScheme.surface,
                    unselectedIconColor = MaterialTheme.colorScheme.navBarItemUnselected(),
                    unselectedTextColor = MaterialTheme.colorScheme.navBarItemUnselected()
                )
            )
        }
    }
}

/**
 * Tapping the already selected item does nothing, so it never pushes a duplicate of the current
 * tab.
 */
private fun navigateIfNotSelected(
    selected: Boolean,
    navController: NavHostController,
    route: String
) {
    if (!selected) {
        navController.navigateToRoute(route, "BottomNav")
    }
}

/**
 * List order is the order in which items appear in the bar.
 */
private val navItems = listOf(
    NavItem(
        route = "guide",
        title = TextResource("Guide"),
        icon = Drawables.ic_guide
    ),
    NavItem(
        route = "messages",
        title = TextResource("Inbox"),
        icon = Drawables.ic_messages
    ),
    NavItem(
        route = "account",
        title = TextResource("Account"),
        icon = Drawables.ic_account
    ),
)
