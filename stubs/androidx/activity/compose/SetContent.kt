// Stand-in for Compose (its AARs don't link here): the content runs once and adds plain views.
package androidx.activity.compose

import android.app.Activity
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

fun Activity.setContent(content: @Composable () -> Unit) {
    val parent = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    setContentView(parent)
    LocalContext.parent = parent
    content()
    LocalContext.parent = null
}
