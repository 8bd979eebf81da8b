/*
 * Robolectric tests of PromoViewContainer through its setData overloads, with the WebView's shadow
 * reporting what was loaded. They cover how an article or URL becomes the loaded address, how the
 * web clients route links and new windows, when the paywall shows and with which title and entry
 * point, and what a finished article page sends to the API host and stores locally. JUnit builds a
 * fresh Activity and container for each test through the field initializers.
 */
package com.alravik.android.news.features.base

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.preference.PreferenceManager
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.alravik.android.content.news.articles.entities.Article
import com.alravik.android.content.news.articles.entities.Content
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb
import com.alravik.android.news.R
import com.alravik.android.news.features.base.utils.ReaderProfileRepositoryOld
import com.alravik.android.news.features.base.view.PaywallView
import com.alravik.android.news.features.settings.PrefId
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection
import com.alravik.android.subscriptions.SubscriptionManager
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowWebView
import java.lang.reflect.Proxy
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PromoViewContainerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = LayoutInflater.from(activity).inflate(R.layout.promo_view_container, null) as PromoViewContainer
    private val webView = view.findViewById<WebView>(R.id.promo_webview)!!
    private val loaded get() = shadowOf(webView).lastLoadedUrl
    /**
     * A getter, so each use obtains a new ACTION_DOWN event at (0, 0).
     */
    private val touch get() = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)

    private fun text(id: Int) = activity.getString(id)

    /**
     * registration follows premium unless given, and the URL already has a query, a=1.
     */
    private fun article(id: String, premium: Boolean = false, registration: Boolean = premium) =
        Article(id, "https://www.alravik.example/story/$id?a=1", "AL", true, premium, registration, "sports")

    /** A link the page follows: a request that answers only its URL, all the client reads. */
    private fun link(url: String) = shadowOf(webView).webViewClient.shouldOverrideUrlLoading(
        webView,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> Uri.parse(url) } as WebResourceRequest,
    )

    @Test
    fun loadsPromoContentAndPassesTouchesToTheWebView() {
        // The container's own listener consumes touches, yet a touch sent to the WebView itself is
        // still reported handled below.
        view.setOnTouchListener { _, _ -> true }
        // Neither this reload, made before any data, nor a plain Content that is not an Article
        // loads anything.
        view.reload()
        view.setData(Content("2", "https://www.alravik.example/2", "AL", false, false, false), false)
        activity.setContentView(view)
        assertNull(loaded)
        assertTrue(webView.dispatchTouchEvent(touch))
        view.setData(article("1"), false)
        // The URL already has a query, so &build=native-web_a_p follows a=1.
        assertEquals("https://www.alravik.example/story/1?a=1&build=native-web_a_p", loaded)
        assertTrue(shadowOf(webView).lastAdditionalHttpHeaders["gnt-ub"]!!.toInt() in 51..99)
        assertEquals("targeting_consent=0", CookieManager.getInstance().getCookie(loaded))
        assertTrue(webView.settings.userAgentString.endsWith(" AlravikNews/7.10.0"))
        assertTrue(webView.settings.javaScriptEnabled && webView.settings.domStorageEnabled)
        assertTrue(ShadowLog.getLogsForTag("AnalyticsUtility").any { it.msg.endsWith("section=sports") })

        // A third-party URL, and below one with a space even on the app's host, are loaded as
        // given.
        view.setData("https://cdn.taboola.com/feed")
        assertEquals("https://cdn.taboola.com/feed", loaded)
        view.setData("https://www.alravik.example/a b")
        assertEquals("https://www.alravik.example/a b", loaded)
        view.setData("https://news.example/in-depth/story")
        assertEquals("https://www.alravik.example/in-depth/story?build=native-web_a_p", loaded)
    }

    @Test
    fun handlesLinksNewWindowsAndSessionChanges() {
        activity.setContentView(view)
        view.setData(article("4"), false)
        // No activity can view tel: yet, so the link is left to the WebView (false); once the
        // browser below is registered, it is handed to it (true).
        assertFalse(link("tel:123"))
        val browser = ComponentName("com.example.browser", "Browser")
        shadowOf(activity.packageManager).addActivityIfNotPresent(browser)
        shadowOf(activity.packageManager).addIntentFilterForActivity(
            browser, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("tel"); addDataScheme("https") },
        )
        assertTrue(link("tel:123"))
        assertEquals("tel:123", shadowOf(activity).nextStartedActivity.dataString)
        // For a new window, the anchor URL from the hit test result is opened in an outside
        // activity and no window is created (false).
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://x.example/"))
        assertFalse(shadowOf(webView).webChromeClient.onCreateWindow(webView, false, true, null))
        assertEquals("https://x.example/", shadowOf(activity).nextStartedActivity.dataString)

        // about:blank marks the last load, so a reload caused by the next link shows.
        webView.loadUrl("about:blank")
        // A login link on the app's host is consumed and the current article is loaded again.
        assertTrue(link("https://www.alravik.example/login"))
        assertEquals("https://www.alravik.example/story/4?a=1&build=native-web_a_p", loaded)
        assertTrue(link("https://www.alravik.example/subscribe"))
        val subscription = shadowOf(activity).nextStartedActivity
        assertEquals(ActivitySubscriptionSelection::class.java.name, subscription.component!!.className)
        assertEquals("winback_toolbar", subscription.getStringExtra(ActivitySubscriptionSelection.EXTRA_ENTRY_POINT))
        // A logout link on another host is left to the WebView, though the browser handles https.
        assertFalse(link("https://x.example/logout"))
        // Replacing the content detaches the container; logout then still ends the session, and
        // nothing is loaded after about:blank.
        activity.setContentView(View(activity))
        webView.loadUrl("about:blank")
        assertTrue(link("https://www.alravik.example/logout"))
        assertFalse(SubscriptionManager.isLoggedIn(activity))
        assertEquals("about:blank", loaded)
    }

    @Test
    fun paywallCoversBlockedContent() {
        val clicks = mutableListOf<String>()
        val handler = object : PaywallView.InteractionHandler {
            override fun onSubscribeClicked(entryPoint: String) { clicks += entryPoint }
            override fun onLoginClicked() { clicks += "login" }
        }
        view.setPaywallViewInteractionHandler(handler)
        activity.setContentView(view)
        val wrapper = view.findViewById<View>(R.id.paywall_wrapper)!!
        val (title, subscribe, login) = (0..2).map { view.findViewById<PaywallView>(R.id.paywall_overlay_view)!!.getChildAt(it) as TextView }
        view.setData(article("1", premium = true), false)
        assertEquals(View.VISIBLE, wrapper.visibility)
        assertEquals(text(R.string.paywall_premium_title), title.text)
        // Two subscribe clicks give one entry: the click before the handler is set again, after
        // attaching and setData, is not passed on.
        subscribe.performClick()
        view.setPaywallViewInteractionHandler(handler)
        subscribe.performClick()
        login.performClick()
        assertEquals(listOf("paywall-premium", "login"), clicks)
        assertTrue(wrapper.dispatchTouchEvent(touch))
        // Signed in, the same premium article keeps the paywall but hides its login button.
        SubscriptionManager.launchLogin(activity)
        view.setData(article("1", premium = true), false)
        assertEquals(View.GONE, login.visibility)
        SubscriptionManager.logout()

        view.setData(article("2"), false)
        assertEquals(View.GONE, wrapper.visibility)
        // With the flag true and nothing viewed, the registration-only article gets the
        // registration title.
        view.setData(article("3", registration = true), true)
        assertEquals(text(R.string.paywall_registration_title), title.text)
        // After three tracked views, the free article that showed no paywall gets the metered one,
        // whose subscribe click reports articleRoadblockMetered.
        listOf("a", "b", "c").forEach(RealmDb::trackViewedContent)
        view.setData(article("2"), false)
        assertEquals(text(R.string.paywall_metered_title), title.text)
        subscribe.performClick()
        assertEquals("articleRoadblockMetered", clicks.last())
        // At five tracked views, the registration-only article with the flag false shows the
        // metered title instead.
        listOf("d", "e").forEach(RealmDb::trackViewedContent)
        view.setData(article("3", registration = true), false)
        assertEquals(text(R.string.paywall_metered_title), title.text)
    }

    @Test
    fun finishedPageTrainsTheReadingProfiles() {
        val server = MockWebServer()
        repeat(2) { server.enqueue(MockResponse()) }
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString(PrefId.API_ENVIRONMENT.name, server.url("/api").toString()).apply()
        // This page comes from a plain URL, and its finish sends nothing: only the article's two
        // requests arrive.
        view.setData("https://www.alravik.example/page")
        activity.setContentView(view)
        shadowOf(webView).webViewClient.onPageFinished(webView, loaded)
        val content = article("7")
        view.setData(content, false)
        shadowOf(webView).webViewClient.onPageFinished(webView, loaded)

        // takeRequest gives null after five seconds without a request, which !! turns into a
        // failure; keying by path frees the checks from arrival order.
        val requests = List(2) { server.takeRequest(5, TimeUnit.SECONDS)!! }.associateBy { it.requestUrl!!.encodedPath }
        val anonymousId = SubscriptionManager.getAnonymousId(activity)
        val event = JSONObject(requests.getValue("/api/recai/events").body.readUtf8())
        assertEquals(listOf("7", "AL", anonymousId), listOf(event["contentId"], event["siteCode"], event["visitorId"]))
        val profile = requests.getValue("/api/parsely/profile").requestUrl!!
        // The profile request passes the site host as apikey, the anonymous id as uuid and the
        // article URL as given, without the build parameter.
        assertEquals(listOf("alravik.example", anonymousId, content.url), listOf("apikey", "uuid", "url").map(profile::queryParameter))
        assertEquals(1, RealmDb.viewedContentCount)
        assertEquals(mapOf("sports" to 1), ReaderProfileRepositoryOld.getSectionsProfile(activity))
        assertEquals(2, server.requestCount)
        server.shutdown()
    }
}
