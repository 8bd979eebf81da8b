// Stand-in for Compose, whose AARs the aapt here can't link: the content runs once and adds plain views.
package androidx.activity.compose

import android.app.Activity
import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** Sets a vertical LinearLayout as content and runs content with it as the current parent. */
fun Activity.setContent(content: @Composable () -> Unit) {
    val parent = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    setContentView(parent)
    LocalContext.parent = parent
    content()
    LocalContext.parent = null
}
