// Stand-in for Compose (its AARs don't link here): the context of the content being set.
package androidx.compose.ui.platform

import android.content.Context
import android.view.ViewGroup

object LocalContext {
    internal var parent: ViewGroup? = null

    val current: Context get() = parent!!.context
}
