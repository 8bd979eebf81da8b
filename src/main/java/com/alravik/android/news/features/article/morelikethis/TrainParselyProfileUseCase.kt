/*
 * Builds a GET request to /parsely/profile under the configured base URL. It carries host,
 * anonymous id and article url as encoded query parameters, and sends the request through
 * FeedRecAiUseCase.enqueue.
 */
package com.alravik.android.news.features.article.morelikethis

import android.content.Context
import com.alravik.android.news.features.FeedRecAiUseCase
import com.alravik.android.news.features.configuration.ApiEnvironmentManager
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import javax.inject.Inject

class TrainParselyProfileUseCase @Inject constructor() {
    fun trainParselyProfile(context: Context, anonymousId: String, url: String, host: String) {
        // toHttpUrl throws if the base URL is not a valid http or https URL.
        val profileUrl = (ApiEnvironmentManager.getApiEnvironment(context) + "/parsely/profile").toHttpUrl().newBuilder()
            .addQueryParameter("apikey", host)
            .addQueryParameter("uuid", anonymousId)
            .addQueryParameter("url", url)
            .build()
        FeedRecAiUseCase.enqueue(Request.Builder().url(profileUrl).build())
    }
}
