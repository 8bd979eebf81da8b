/*
 * SKU lists, empty until ApplicationConfiguration.getAppConfig loads the config.
 */
package com.alravik.android.news.features.configuration.entities.atoms

object AtomsConfiguration {
    var accessSkus: List<String> = emptyList()
    var featureSkus: List<String> = emptyList()
}
