/*
 * Hosts a web view that loads either a directly set URL or the URL of promo content, and overlays
 * a paywall block on it when access control is active and the content is gated. Callers pass data
 * through either setData overload; the page loads at once if the view is attached, otherwise in
 * onAttachedToWindow, which first configures the web view. While attached, every emitted
 * long-lived session key reloads the page. A nested web view client hands phone, mail and map
 * links to other apps, turns app-host login, logout and subscribe links into native flows, and
 * trains reading profiles once a page finishes or is first scrolled.
 */
package com.alravik.android.news.features.base;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.lifecycle.Observer;

import com.alravik.android.ads.ConsentService;
import com.alravik.android.configuration.entities.FireflyConfig;
import com.alravik.android.content.news.articles.NewsContent;
import com.alravik.android.content.news.articles.entities.Article;
import com.alravik.android.content.news.articles.entities.Content;
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb;
import com.alravik.android.extensions.ContextKt;
import com.alravik.android.extensions.WebViewKt;
import com.alravik.android.news.R;
import com.alravik.android.news.features.FeedRecAiUseCase;
import com.alravik.android.news.features.article.morelikethis.TrainParselyProfileUseCase;
import com.alravik.android.news.features.base.analytics.AnalyticsUtility;
import com.alravik.android.news.features.base.utils.ReaderProfileRepositoryOld;
import com.alravik.android.news.features.base.utils.Utils;
import com.alravik.android.news.features.base.utils.WinbackUtils;
import com.alravik.android.news.features.base.view.PaywallView;
import com.alravik.android.news.features.configuration.ApplicationConfiguration;
import com.alravik.android.news.features.configuration.entities.atoms.AtomsConfiguration;
import com.alravik.android.news.features.subscription_selection.ActivitySubscriptionSelection;
import com.alravik.android.news.features.subscriptions.SubscriptionUtility;
import com.alravik.android.subscriptions.SubscriptionManager;
import com.alravik.android.subscriptions.data.GupLocalDataSource;
import com.alravik.android.utils.GeneralUtilities;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PromoViewContainer extends Hilt_PromoViewContainer {

    @Inject
    TrainParselyProfileUseCase trainParselyProfileUseCase;

    @Inject
    GupLocalDataSource gupLocalDataSource;

    /**
     * Reloads on every emitted session key; it is registered in onAttachedToWindow and removed in
     * onDetachedFromWindow, so the forever-observer lives only while the view is attached.
     */
    private Observer<String> llsObserver = llsToken -> reload();

    /**
     * Loaded in init only when access control is active; while null, the paywall block stays
     * hidden and host-based profile training is skipped.
     */
    private FireflyConfig fireflyConfig;
    private PaywallView paywallView;
    private View paywallViewWrapper;
    private Content content;
    /**
     * Takes precedence over the content's URL in populateWebView.
     */
    private String contentUrl;
    /**
     * Null until onAttachedToWindow runs setUpWebView; reload and setOnTouchListener check for
     * null.
     */
    private WebView promoWebview;
    private boolean isPaywallForceAppended;
    /**
     * Kept so that a listener set before attachment can still be applied in setUpWebView.
     */
    private View.OnTouchListener onTouchListener;

    public PromoViewContainer(Context context) {
        super(context);
        init();
    }



    public PromoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PromoViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called by all three constructors, so every instance starts without a force-appended paywall.
     */
    private void init() {
        isPaywallForceAppended = false;
        if (SubscriptionManager.isAccessControlActive()) {
            fireflyConfig = ApplicationConfiguration.getAppConfig(getContext()).getFireFlyConfig();
        }
    }

    /**
     * If the view is not attached yet, loading waits for onAttachedToWindow. The force-append flag
     * is stored after the load call but before the paywall setup, which reads it through
     * Utils.isPaywallBlock.
     */
    public void setData(Content content, boolean isPaywallForceAppended) {
        this.content = content;
        if (isAttachedToWindow()) {
            populateWebView();
        }
        this.isPaywallForceAppended = isPaywallForceAppended;

        if (content instanceof Article) {
            AnalyticsUtility.trackInAppBrowserEvent(((Article) content).getSection(), getContext());
        }

        if (SubscriptionManager.isAccessControlActive()) {
            setupPaywallOverlayView(content.isPremiumContent());
        }
    }

    /**
     * Overrides the view method so that the listener goes to the inner web view rather than this
     * container; it is stored for a web view that is created later.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
        if (promoWebview != null) {
            promoWebview.setOnTouchListener(onTouchListener);
        }
    }

    /**
     * A URL set here wins over any content set through the other overload.
     */
    public void setData(String contentUrl) {
        this.contentUrl = contentUrl;
        if (isAttachedToWindow()) {
            populateWebView();
        }
    }

    /**
     * Has no effect until setupPaywallOverlayView has looked up the paywall view, so it must
     * follow setData with content while access control is active.
     */
    public void setPaywallViewInteractionHandler(PaywallView.InteractionHandler handler) {
        if (paywallView != null) {
            paywallView.setInteractionHandler(handler);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        gupLocalDataSource.getLongLivedSessionKeyLiveData().observeForever(llsObserver);
        // observeForever delivers any current key at once, but on the first attach reload ignores
        // it because promoWebview is still null; the explicit populateWebView below does the load.
        if (!isInEditMode()) {
            setUpWebView();
            populateWebView();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        gupLocalDataSource.getLongLivedSessionKeyLiveData().removeObserver(llsObserver);
    }

    /**
     * Sets up the web view within this container.
     */
    private void setUpWebView() {
        // Requires the layout to provide a child with this id.
        promoWebview = findViewById(R.id.promo_webview);

        if (onTouchListener != null) {
            promoWebview.setOnTouchListener(onTouchListener);
        }

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are allowed per web view, so this call needs the inner web view and
        // cannot run before it is found.
        cookieManager.setAcceptThirdPartyCookies(promoWebview, true);

        WebSettings webViewSettings = promoWebview.getSettings();
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setDomStorageEnabled(true);
        // Appends the app's marker from a string resource to the default user agent.
        webViewSettings.setUserAgentString(webViewSettings.getUserAgentString()
                + getContext().getString(R.string.app_user_agent_version, "7.10.0"));
        webViewSettings.setSupportMultipleWindows(true);
        promoWebview.setWebChromeClient(new WebChromeClientCustom());
    }

    /**
     * Reloads the web view content.
     */
    public void reload() {
        // Skips until the web view exists, since populateWebView dereferences it.
        if (promoWebview != null) {
            populateWebView();
        }
    }

    private void populateWebView() {

        // Uses the explicit contentUrl first, then the content's URL but only if that content is a
        // promo; with neither, nothing loads.
        String contentLoadUrl = contentUrl;

        if (contentLoadUrl == null) {
            if (content != null && content.isPromo()) {
                contentLoadUrl = content.getUrl();
            }
        }
        if (contentLoadUrl == null) {
            return;
        }

        // Adds a build query parameter with a tablet or phone value chosen by the isTablet
        // resource, except for the one excluded host. If the URL cannot be parsed as a URI, it
        // loads without the parameter.
        if (!contentLoadUrl.contains("taboola.com")) {
            final String buildType = getContext().getResources().getBoolean(R.bool.isTablet) ? "native-web_a_t" : "native-web_a_p";
            try {
                contentLoadUrl = Utils.appendUri(contentLoadUrl, "build=" + buildType).toString();
            } catch (URISyntaxException e) {
            }
        }

        // In-depth content is rewritten to the app host URL.
        if (NewsContent.isInDepthContent(contentLoadUrl)) {
            contentLoadUrl = Utils.getAppHostUrl(this.getContext(), contentLoadUrl);
        }

        // random gnt-ub header value
        String gntUmbrellaId = "" + (new Random().nextInt(49) + 1);
        // The header gets 1 to 49 (nextInt(49) gives 0..48, plus 1). When a premium subscription
        // is configured it is overwritten with 51 to 99 (0..48 plus 51), so the two ranges never
        // overlap and 50 is never sent.
        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("gnt-ub", gntUmbrellaId);

        if (SubscriptionUtility.isPremiumSubscriptionConfigured(AtomsConfiguration.INSTANCE.getAccessSkus(),
            AtomsConfiguration.INSTANCE.getFeatureSkus())) {
            gntUmbrellaId = "" + (new Random().nextInt(49) + 51);
            extraHeaders.put("gnt-ub", gntUmbrellaId);
        }

        // Cookies are set before loadUrl so that the first request carries the consent targeting
        // value.
        WebViewKt.setCookies(promoWebview, contentLoadUrl, ConsentService.getTargetingCookieValue(getContext()));
        // A new client is attached on every load.
        promoWebview.setWebViewClient(new SchemingWebViewClient());
        promoWebview.loadUrl(contentLoadUrl, extraHeaders);
    }

    /**
     * Looks up the overlay views once and caches them. The wrapper consumes every touch, so the
     * page beneath cannot be used while the block shows.
     */
    public void setupPaywallOverlayView(boolean premium) {

        if (paywallView == null) {
            paywallView = findViewById(R.id.paywall_overlay_view);
        }
        if (paywallViewWrapper == null) {
            paywallViewWrapper = findViewById(R.id.paywall_wrapper);
        }
        // consume all touches on the paywall wrapper
        paywallViewWrapper.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        // The block shows only when the config was loaded, content is set and Utils.isPaywallBlock
        // agrees; in every other case the wrapper is hidden.
        if (fireflyConfig != null && content != null && Utils.isPaywallBlock(getContext(), fireflyConfig, content, isPaywallForceAppended, false)) {
            boolean isLoggedIn = SubscriptionManager.isLoggedIn(getContext());
            boolean noSubscription = !SubscriptionManager.hasSubscriptionAccess(getContext());
            boolean noGup = !SubscriptionManager.hasGupAccess(getContext());
            // Premium content selects the premium recommendation key; other gated content gets the
            // metered roadblock key.
            String inContentRec = premium ? "paywall-premium" : "articleRoadblockMetered";
            final PaywallView.ViewModel viewModel = PaywallView.ViewModel.Mapper.map(fireflyConfig, isLoggedIn, noSubscription, noGup, "articlesnippet", false,
                false, true, Utils.isPremiumPaywallBlock(getContext(), content), content.isRegistrationRequired(),
                Utils.hasUsedRegistrationViews(getContext()), getContext(), inContentRec);
            paywallView.setData(viewModel);
            paywallViewWrapper.setVisibility(View.VISIBLE);
        } else {
            paywallViewWrapper.setVisibility(View.GONE);
        }
    }

    /**
     * Decides per navigation whether the app handles a URL itself, and triggers reading-profile
     * training when a page finishes loading.
     */
    private class SchemingWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            final String url = request.getUrl().toString();

            Log.d("SchemingWebViewClient", "URL: " + url);

            // Only these schemes are handed off. If no intent is resolved, the URL falls through
            // to return false and the web view loads it itself.
            if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:") || url.startsWith("geo:0,0?q=") || url.startsWith("maps:")) {
                Intent action = GeneralUtilities.getActionViewIntent(view.getContext(), url);
                if (action != null) {
                    view.getContext().startActivity(action);
                    return true;
                }
            } else if (url.contains(ApplicationConfiguration.getAppConfig().getHostname())) {
                if (url.contains("login")) {

                    SubscriptionManager.launchLogin(view.getContext());
                    return true;
                } else if (url.contains("logout")) {

                    SubscriptionManager.logout();
                    return true;
                } else if (url.contains("subscribe")) {

                    ActivitySubscriptionSelection.showPreview(ContextKt.findActivity(view.getContext()),
                            null, false, WinbackUtils.winbackAdjustedEntryPoint(view.getContext(), "toolbar"), false);
                    return true;
                }
            }

            // Returning false lets the web view load every other URL in place.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Training runs only for content set through setData(Content, boolean); a bare URL
            // load skips it.
            if (content != null) {
                String anonymousId = SubscriptionManager.getAnonymousId(PromoViewContainer.this.getContext());
                String host = null;
                if (fireflyConfig != null) {
                    host = fireflyConfig.getHostname();
                }

                // If article within the in app browser has more content, train reading profiles on scroll
                if (promoWebview.canScrollVertically(1)) {

                    // If the page can scroll further down, training waits for the first scroll
                    // event; otherwise it runs right away in the else branch.
                    String finalHost = host;
                    promoWebview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                            // train reading profiles on scroll
                            RealmDb.trackViewedContent(content.getId());
                            FeedRecAiUseCase.trainRecAi(getContext(), content.getId(), content.getSiteCode());

                            if (finalHost != null) {
                                // Profile training that needs a host is skipped when no config was
                                // loaded.
                                trainParselyProfileUseCase.trainParselyProfile(getContext(), anonymousId, content.getUrl(), finalHost);
                            }
                            // After this first event the listener clears itself, so each listener
                            // trains at most once.
                            ReaderProfileRepositoryOld.updateSectionsProfile(content, v.getContext());

                            // Remove OnScrollChangeListener once views have been counted
                            promoWebview.setOnScrollChangeListener(null);
                        }
                    });
                } else {

                    // train reading profiles within the browser if there is no further content
                    RealmDb.trackViewedContent(content.getId());
                    FeedRecAiUseCase.trainRecAi(getContext(), content.getId(), content.getSiteCode());
                    if (host != null) {
                        trainParselyProfileUseCase.trainParselyProfile(getContext(), anonymousId, content.getUrl(), host);
                    }
                    ReaderProfileRepositoryOld.updateSectionsProfile(content, view.getContext());
                }
            }
        }
    }
}
