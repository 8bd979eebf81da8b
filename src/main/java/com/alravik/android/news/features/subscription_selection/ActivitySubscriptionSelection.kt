/*
 * Opens a screen made of one TextView that lists the configured access SKUs, one per line,
 * followed by the entry point it was started with; showPreview starts it carrying just that entry
 * point.
 */
package com.alravik.android.news.features.subscription_selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration

/** Lists the subscriptions on offer. Purchases are not possible here: the billing stand-in answers unpaid. */
class ActivitySubscriptionSelection : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val lines = AtomsConfiguration.accessSkus + intent.getStringExtra(EXTRA_ENTRY_POINT).orEmpty()
        setContentView(TextView(this).apply { text = lines.joinToString("\n") })
    }

    companion object {
        const val EXTRA_ENTRY_POINT = "entry_point"

        @JvmStatic fun showPreview(activity: Activity?, selectedSku: String?, isUpgrade: Boolean, entryPoint: String, fromDeepLink: Boolean) {
            // A null activity starts nothing; of the arguments, only entryPoint reaches the
            // screen, as EXTRA_ENTRY_POINT.
            activity?.startActivity(Intent(activity, ActivitySubscriptionSelection::class.java).putExtra(EXTRA_ENTRY_POINT, entryPoint))
        }
    }
}
