/*
 * Shows the stored section-reading counts as one Text per section, "name: count", highest first
 * with ties in map order, or one placeholder line when nothing is stored.
 */
package com.alravik.android.news.features.settings.test_options

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.alravik.android.news.features.base.utils.ReaderProfileRepositoryOld

@Composable
fun YourSectionsQaScreen() {
    val profile = ReaderProfileRepositoryOld.getSectionsProfile(LocalContext.current)
    if (profile.isEmpty()) Text("No section read yet")
    profile.entries.sortedByDescending { it.value }.forEach { Text("${it.key}: ${it.value}") }
}
