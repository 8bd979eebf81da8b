/*
 * Content holds the fields shared by content items; Article adds a section and passes the rest to
 * Content, and only articles count toward section profiles.
 */
package com.alravik.android.content.news.articles.entities

open class Content(
    val id: String,
    val url: String,
    val siteCode: String,
    val isPromo: Boolean,
    val isPremiumContent: Boolean,
    val isRegistrationRequired: Boolean,
)

class Article(
    id: String, url: String, siteCode: String, isPromo: Boolean, isPremiumContent: Boolean, isRegistrationRequired: Boolean,
    val section: String,
) : Content(id, url, siteCode, isPromo, isPremiumContent, isRegistrationRequired)
