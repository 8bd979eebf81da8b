// Stand-in for Airship's SDK (not served here): a push, read from its Bundle.
package com.urbanairship.push

import android.os.Bundle
import com.urbanairship.actions.ActionValue
import org.json.JSONObject

/** Title, alert and tag are extras of those names; actions a JSON object of action names to strings. */
class PushMessage(private val extras: Bundle) {
    val title: String? get() = getExtra("title")
    val alert: String? get() = getExtra("alert")
    val notificationTag: String? get() = getExtra("notification_tag")

    val actions: Map<String, ActionValue>
        get() {
            val json = JSONObject(getExtra("actions") ?: "{}")
            return json.keys().asSequence().associateWith { ActionValue(json.optString(it)) }
        }

    fun getExtra(key: String): String? = extras.getString(key)
}
