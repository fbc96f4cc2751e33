/*
 * Tests two uses of RideScreenLambda33 directly; the subtype number picks the behaviour and the
 * bound argument gives its input. Subtype 5, bound to a height provider, is used as a layout
 * measure block. Subtypes 7 and 8, bound to a saveable state holder and a SnapshotStateMap, are
 * run as composables that take a NavEntry. The first test measures two empty boxes. The second
 * checks which entries show their content, including one listed in
 * LocalEntriesToExcludeFromCurrentScene.
 */
package com.calrivik.taxi.ui

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.LocalEntriesToExcludeFromCurrentScene
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RideScreenLambda33Test {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Each call builds a new activity, so every test composes into its own window.
     */
    private fun setContent(content: @Composable () -> Unit) =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent(content = content)

    /**
     * The cast gives the instance the measure-block type that Modifier.layout expects; the bound
     * argument is a function that returns the height.
     */
    @Suppress("UNCHECKED_CAST")
    private fun labelMinHeight(height: Dp) =
        Modifier.layout(RideScreenLambda33({ height }, 5) as MeasureScope.(Measurable, Constraints) -> MeasureResult)

    /** Runs a composable body of the class, as a composable lambda that takes an entry. */
    @Composable
    private fun Body(boundArg: Any, subtype: Byte, entry: NavEntry<*>) {
        // remember keeps one instance across recompositions.
        val body = remember { RideScreenLambda33(boundArg, subtype) }
        // Invoked with the current composer and changed flags 0, the way a composable lambda with
        // one parameter is called.
        body(entry, currentComposer, 0)
    }

    @Test
    fun labelMinHeightLayoutGivesAnEmptyChildTheLabelHeightAndNothingWhenUnspecified() {
        setContent {
            Column {
                // The boxes have no content, so any height comes from the modifier: 40 dp for this
                // one.
                Box(labelMinHeight(40.dp).testTag("label"))
                // With Dp.Unspecified the box keeps its empty content's height, 0 dp.
                Box(labelMinHeight(Dp.Unspecified).testTag("none"))
            }
        }
        rule.onNodeWithTag("label").assertHeightIsEqualTo(40.dp)
        rule.onNodeWithTag("none").assertHeightIsEqualTo(0.dp)
    }

    @Test
    fun entryDecoratorsShowTheEntryUnlessTheSceneExcludesIt() {
        // Shared by both subtype 8 bodies.
        val movableContents = SnapshotStateMap<Any?, Any?>()
        setContent {
            val holder = rememberSaveableStateHolder()
            Column {
                Body(movableContents, 8, NavEntry("ride") { Text("Ride entry") })
                Body(holder, 7, NavEntry("account") { Text("Account entry") })
                // Listing the key "hidden" as excluded must keep that entry's content out of the
                // tree.
                CompositionLocalProvider(LocalEntriesToExcludeFromCurrentScene provides setOf("hidden")) {
                    Body(movableContents, 8, NavEntry("hidden") { Text("Hidden entry") })
                }
            }
        }
        rule.onNodeWithText("Ride entry").assertExists()
        rule.onNodeWithText("Account entry").assertExists()
        rule.onNodeWithText("Hidden entry").assertDoesNotExist()
    }
}
