/*
 * Hosts the YourSectionsQaScreen composable as an activity's whole content, set once whenever
 * onCreate runs.
 */
package com.alravik.android.news.features.settings.test_options

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity

class YourSectionsQaActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { YourSectionsQaScreen() }
    }
}
