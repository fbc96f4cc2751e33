package androidx.compose.ui.node

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * App lambdas that R8 merged into a synthetic class of this package; `$r8$classId` picks the
 * body. Case 28, the one the app makes, is the driver card's call action: it opens the dialler on
 * the number it gets.
 */
class `NodeChainKt$$ExternalSyntheticLambda0`(@JvmField val context: Any?, @JvmField val `$r8$classId`: Byte) : (Any?) -> Any? {
    /**
     * Every class id runs this same body. The context must be a Context, or the cast throws. The
     * argument is turned into text after "tel:", so 5551234 dials tel:5551234.
     */
    override fun invoke(p1: Any?): Any? {
        (context as Context).startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$p1")))
        return Unit
    }
}
