/*
 * Turns a daily alert alarm into a notification titled with the app name, using the text extra as
 * its body.
 */
package com.alravik.android.news.features.base.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.alravik.android.news.R
import com.alravik.android.news.features.notifications.DisplayOptions
import com.alravik.android.news.features.notifications.NotificationView

class LocalBehaviorReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // With no tag in the options, every alarm posts a separate notification.
        NotificationView.display(context, DisplayOptions(context.getString(R.string.app_name), intent.getStringExtra(EXTRA_TEXT)))
    }

    companion object {
        const val EXTRA_TEXT = "text"
    }
}
