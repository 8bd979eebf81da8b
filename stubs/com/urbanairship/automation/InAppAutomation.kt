// Stand-in for Airship's SDK (not served here): in-app messages' listeners. Nothing here displays one.
package com.urbanairship.automation

interface InAppMessageListener {
    fun onMessageDisplayed(scheduleId: String, message: String)
}

class InAppMessageManager {
    val listeners = mutableListOf<InAppMessageListener>()

    fun addListener(listener: InAppMessageListener) {
        listeners += listener
    }
}

class InAppAutomation private constructor() {
    val inAppMessageManager = InAppMessageManager()

    companion object {
        private val instance = InAppAutomation()

        @JvmStatic fun shared() = instance
    }
}
