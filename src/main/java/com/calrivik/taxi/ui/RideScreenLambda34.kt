/*
 * Renders one of two things, chosen by subtype: a small padded label in a given color, or a block
 * of content under a provided content color. Both bodies ask the composer, through shouldExecute
 * with the low flag bit and the mask 3 compared against 2, whether to compose or skip the group.
 * The constructor taking a String builds the label form (subtype 0), and the one taking a
 * ComposableLambdaImpl builds the content-color form (subtype 1).
 */
package com.calrivik.taxi.ui

import com.calrivik.library.compose.OffsetKt
import com.calrivik.library.compose.ContentColorKt
import com.calrivik.library.compose.`MaterialTheme$Values`
import com.calrivik.library.compose.MaterialThemeKt
import com.calrivik.library.compose.GapComposer
import com.calrivik.library.compose.Updater
import com.calrivik.library.compose.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.calrivik.library.ui.IconsKt
import com.calrivik.library.compose.shouldExecute
import com.calrivik.library.compose.`defaultProvidedValue$runtime`

// Two lambda bodies share this class; subtype selects which one runs.
class RideScreenLambda34 : Function2<Any?, Any?, Any?> {
    /**
     * 0 draws boundArg as text; any other value treats boundArg as composable content.
     */
    @JvmField
    val subtype: Byte

    /**
     * Packed color value. Subtype 0 passes it straight to Text as the text color, and subtype 1
     * rebuilds it into a Color through toULong.
     */
    @JvmField
    val color: Long

    @JvmField
    val boundArg: Any?

    constructor(color: Long, content: ComposableLambdaImpl) {
        // Selects the content-color form.
        this.subtype = 1
        this.color = color
        this.boundArg = content
    }

    public override fun invoke(p1: Any?, p2: Any?): Any? {
        val value1 = Unit
        when (this.subtype.toInt()) {
            0 -> {
                val text = this.boundArg as String
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // Applies padding values 6 and 2 to the label and takes the labelSmall style
                    // from the current theme.
                    val modifier = OffsetKt.padding_VpY3zN4(Modifier, 6.0f, 2.0f)
                    val labelSmall: TextStyle = (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).typography.labelSmall
                    IconsKt.Text__4IGK_g(text, modifier, this.color, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, labelSmall,
                            composer, 48, 0, 65528)
                } else {
                    composer.skipToGroupEnd()
                }
                return value1
            }
            else -> {
                val content = this.boundArg as ComposableLambdaImpl
                val composer = p1 as GapComposer
                val flags = p2 as Int
                if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                    // Makes color the LocalContentColor seen by the content, so children that read
                    // the content color use it without being given an explicit color.
                    Updater.CompositionLocalProvider(ContentColorKt.LocalContentColor.`defaultProvidedValue$runtime`(Color(this.color.toULong())),
                            content, composer, 8)
                } else {
                    composer.skipToGroupEnd()
                }
                return value1
            }
        }
    }

    /**
     * Selects the label form; the text is stored as boundArg.
     */
    constructor(color: Long, text: String) {
        this.subtype = 0
        this.boundArg = text
        this.color = color
    }
}
