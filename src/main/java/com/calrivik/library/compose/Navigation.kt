@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.calrivik.library.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.scene.SceneState
import androidx.navigationevent.NavigationEventInfo
import androidx.navigationevent.compose.NavigationBackHandler
import androidx.navigationevent.compose.NavigationEventState

/* navigation3 members under the names the decompiled code prints for them. */

/** navigation3's private PrepareBackStack(entries, decorators, entries kept, entries popped), relocated to Bundle.kt's facade. */
object BundleKt {
    /**
     * The method is looked up once, on first use, so a missing method throws then.
     */
    private val prepareBackStack by lazy {
        Class.forName("androidx.navigation3.runtime.DecoratedNavEntriesKt").getDeclaredMethod(
            "PrepareBackStack", List::class.java, List::class.java, Set::class.java, Set::class.java,
            Composer::class.java, Int::class.java,
        ).apply { isAccessible = true }
    }

    /**
     * The method is static, so it is invoked with a null receiver, and errors arrive wrapped in
     * InvocationTargetException.
     */
    @JvmStatic fun PrepareBackStack(entries: List<Any>, decorators: List<Any>, kept: Set<Any>, popped: Set<Any>, composer: Composer, changed: Int) {
        prepareBackStack.invoke(null, entries, decorators, kept, popped, composer, changed)
    }
}

/**
 * SceneState.kt's back handler: back gestures are handled while the scene state has a scene to go
 * back to; [onBackCancelled] and [onBackCompleted] get the outcome.
 */
object SceneStateKt {
    @JvmStatic fun NavigationBackHandler(
        sceneState: SceneState<*>, state: Any, onBackCancelled: () -> Unit, onBackCompleted: () -> Unit,
        composer: Composer, changed: Int,
    ) = composer.compose<Any> {
        // The handler is enabled only while previousScenes is not empty; with no earlier scene it
        // stays disabled.
        NavigationBackHandler(
            state as NavigationEventState<NavigationEventInfo>, sceneState.previousScenes.isNotEmpty(), onBackCancelled, onBackCompleted,
        )
    }
}

/** SceneSetupNavEntryDecorator.kt's file facade. */
object SceneSetupNavEntryDecoratorKt {
    @JvmField val LocalEntriesToExcludeFromCurrentScene = androidx.navigation3.scene.LocalEntriesToExcludeFromCurrentScene
}

/** navigation3's entry content lambda (R8's class for both decorators' copies of it, variants 0 and 1): shows [entry]'s content. */
fun `SceneSetupNavEntryDecorator$$ExternalSyntheticLambda2`(entry: NavEntry<*>, variant: Int): @Composable () -> Unit = { entry.Content() }
