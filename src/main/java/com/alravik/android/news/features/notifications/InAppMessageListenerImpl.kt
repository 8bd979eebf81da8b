/*
 * Logs each displayed in-app message with its schedule id under the InAppMessage tag.
 */
package com.alravik.android.news.features.notifications

import com.urbanairship.automation.InAppMessageListener
import timber.log.Timber

class InAppMessageListenerImpl : InAppMessageListener {
    override fun onMessageDisplayed(scheduleId: String, message: String) {
        Timber.tag("InAppMessage").d("Displayed %s: %s", scheduleId, message)
    }
}
