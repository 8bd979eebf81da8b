package com.alravik.android.news.features.article.morelikethis

import android.content.Context
import android.util.Log
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import javax.inject.Inject

/** Trains the reader's Parse.ly profile with a read url. */
class TrainParselyProfileUseCase @Inject constructor() {
    private val client = OkHttpClient()

    fun trainParselyProfile(context: Context, anonymousId: String, url: String, host: String) {
        val profileUrl = (ApiEnvironmentManager.getApiEnvironment(context) + "/parsely/profile").toHttpUrl().newBuilder()
            .addQueryParameter("apikey", host)
            .addQueryParameter("uuid", anonymousId)
            .addQueryParameter("url", url)
            .build()
        client.newCall(Request.Builder().url(profileUrl).build()).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) { Log.w("TrainParselyProfile", "Profile training failed", e) }

            override fun onResponse(call: Call, response: Response) = response.close()
        })
    }
}
