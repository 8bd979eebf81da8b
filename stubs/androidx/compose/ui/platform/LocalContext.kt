// Stand-in for Compose, whose AARs the aapt here can't link: the context of the content being set.
package androidx.compose.ui.platform

import android.content.Context
import android.view.ViewGroup

object LocalContext {
    /** The view that setContent's content adds its views to. */
    internal var parent: ViewGroup? = null

    val current: Context get() = parent!!.context
}
