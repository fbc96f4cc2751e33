@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.library.compose

import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.text.style.TextMotion

/* Compose ui-text members under the names the decompiled code prints for them. */

/** ui-text's private saver of TextMotion.Linearity: saved as its value, restored from it. */
@Suppress("UNCHECKED_CAST")
val TextMotionLinearitySaver: Saver<Any, Any> =
    Saver<TextMotion.Linearity, Any>(save = { it.value }, restore = { TextMotion.Linearity(it as Int) }) as Saver<Any, Any>
