/*
 * Sends fire-and-forget HTTP calls to the app's API. trainRecAi posts a JSON event with the
 * content id, site code and anonymous visitor id to /recai/events under the configured base URL.
 * The enqueue method is shared with other callers, so every such call goes through one
 * OkHttpClient and gets the same log-only failure handling.
 */
package com.alravik.android.news.features

import android.content.Context
import android.util.Log
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import com.alravik.android.subscriptions.SubscriptionManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

object FeedRecAiUseCase {
    /**
     * One client for all calls, so they reuse its connection pool and threads.
     */
    private val client = OkHttpClient()

    @JvmStatic fun trainRecAi(context: Context, contentId: String, siteCode: String) {
        val event = JSONObject()
            .put("contentId", contentId)
            .put("siteCode", siteCode)
            .put("visitorId", SubscriptionManager.getAnonymousId(context))
        val request = Request.Builder()
            .url(ApiEnvironmentManager.getApiEnvironment(context) + "/recai/events")
            .post(event.toString().toRequestBody("application/json".toMediaType()))
            .build()
        enqueue(request)
    }

    /** Sends a training request in the background; a failure is only logged. */
    internal fun enqueue(request: Request) = client.newCall(request).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) { Log.w("FeedRecAiUseCase", "${request.url} failed", e) }

        // Closing the response releases the connection; its status is not checked.
        override fun onResponse(call: Call, response: Response) = response.close()
    })
}
