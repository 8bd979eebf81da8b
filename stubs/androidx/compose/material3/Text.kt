// Stand-in for Compose (its AARs don't link here): a TextView in the current parent.
package androidx.compose.material3

import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun Text(text: String) {
    LocalContext.parent!!.addView(TextView(LocalContext.current).apply { this.text = text })
}
