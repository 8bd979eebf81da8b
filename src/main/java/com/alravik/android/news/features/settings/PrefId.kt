/*
 * Enumerates identifiers for settings entries, split by section comments into general, premium,
 * help and info, and test option groups. Constants carry no fields or behavior, only a name and an
 * ordinal that follows declaration order.
 */
package com.alravik.android.news.features.settings

enum class PrefId {
    /**
     * Being declared first, UNKNOWN has ordinal 0 and comes first in values().
     */
    UNKNOWN, // Should never see this

    // ----------------- GENERAL
    NOTIFICATIONS,
    ABOUT_NEW_DESIGN,
    QUIET_TIME,
    QUIET_TO_TIME,
    QUIET_FROM_TIME,
    WEAR_TIME,
    WEAR_MORNING_TREND_TIME,
    WEAR_AFTERNOON_TREND_TIME,
    GENERAL,
    NIGHT_MODE,
    NIGHT_MODE_PREFERENCE,
    OFFLINE_READING,
    SAVED_ARTICLES,
    MY_TOPICS,
    WEATHER_TEMP,
    REVIEW_APP,
    CLEAR_CACHE,

    // ----------------- PREMIUM
    AD_FREE_MANAGEMENT,
    AD_FREE_SUBSCRIBE,
    PREMIUM_PLUS_SUBSCRIBE,

    MANAGE_SUBSCRIPTIONS,
    MANAGE_NEWSLETTERS,
    AD_FREE_ACCESS_ACTIVE,

    ACCOUNT_MANAGEMENT,
    ACCOUNT_MANAGEMENT_LOGIN,
    ACCOUNT_MANAGEMENT_LOGOUT,
    ACCOUNT_MANAGEMENT_SUBSCRIBE,
    ACCOUNT_MANAGEMENT_CREATE_ACCOUNT,
    ACCOUNT_MANAGEMENT_RESET_METER_COUNT,
    ACCOUNT_MANAGEMENT_CLEAR_VIEWED_ARTICLES,
    ACCOUNT_MANAGEMENT_DELETE_ACCOUNT,
    CREATE_ACCOUNT,

    // ----------------- HELP AND INFO
    HELP,
    EMAIL_SUPPORT,
    FEEDBACK,
    TWITTER_SUPPORT,
    FAQ,
    ACCESSIBILITY_ENABLE,
    ACCESSIBILITY_SUPPORT,
    ETHICAL_PRINCIPLES,
    SUBSCRIPTION_SUPPORT,
    ABOUT,
    TERMS_OF_SERVICE,
    PRIVACY_NOTICE,
    CALIFORNIA_PRIVACY_NOTICE,
    AD_CHOICES,
    DO_NOT_SELL,

    // ----------------- TEST OPTIONS
    TEST_OPTIONS,

    /**
     * With no later section comment, these category, environment and account identifier entries
     * all fall inside the test options group.
     */
    WEAR_CATEGORY,
    NOTIFICATIONS_CATEGORY,
    FOLLOW_TOPICS_CATEGORY,
    QUIET_TIME_CATEGORY,

    API_ENVIRONMENT,
    GUP_ENVIRONMENT,
    USE_DEV_CDN_APP_CONFIG,
    ATOMS_CONFIG,
    CONTENT_ACCESS_NAMESPACE,
    FRONT_TEMPLATE_VARIATION,

    AD_SERVER_INSTANCE,
    A9_DEV_MODE,

    GRAVITY_OPTIONS,

    VIEW_ASSET,
    SECTION_FRONT,
    BC_TILE,

    UA_CHANNEL_ID,
    FIREBASE_INSTANCE_ID,
    ADOBE_CLIENT_ID,
    GOOGLE_SUBSCRIPTION_TOKEN,
    URBAN_AIRSHIP_IN_PRODUCTION,

    DEFAULT_HOME,
    CONFIANT_TEST_MODE,

    /**
     * Adding a constant mid-list shifts the ordinal of every constant after it, while appending
     * here leaves existing ordinals unchanged.
     */
    SHORT_SESSION,
    CLEAR_SUBSCRIPTIONS,
}
