/*
 * Starts the app and acts as its dependency container. On create, it loads the bundled
 * configuration, points the viewed-content store at the application context and starts the Airship
 * SDK through its autopilot. It also implements Hilt's GeneratedComponentManager, so EntryPoints
 * lookups on the application context reach ApplicationComponent, which implements the entry-point
 * interfaces and hands out one shared instance of each dependency.
 */
package com.alravik.android.news

import android.app.Application
import android.content.Context
import com.alravik.android.euclid_repository.PreferencesRepository
import com.alravik.android.euclid_repository.tracking.usertracking.RealmDb
import com.alravik.android.news.features.article.morelikethis.TrainParselyProfileUseCase
import com.alravik.android.news.features.base.Hilt_PromoViewContainer
import com.alravik.android.news.features.base.PromoViewContainer
import com.alravik.android.news.features.base.PromoViewContainer_MembersInjector
import com.alravik.android.news.features.configuration.ApplicationConfiguration
import com.alravik.android.news.features.notifications.AlravikNewsUAAutoPilot
import com.alravik.android.news.features.notifications.UrbanAirshipController
import com.alravik.android.subscriptions.data.GupLocalDataSource
import com.urbanairship.Autopilot
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager

class AlravikNewsApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * Created on the first request for the component, not when the application is constructed.
     */
    private val component by lazy { ApplicationComponent(this) }

    override fun generatedComponent(): Any = component

    override fun onCreate() {
        super.onCreate()
        // Loading here first means later no-argument getAppConfig calls and AtomsConfiguration
        // reads find their values set.
        ApplicationConfiguration.getAppConfig(this)
        // Must come before any RealmDb read, since its context is lateinit and would throw until
        // set.
        RealmDb.init(this)
        Autopilot.automaticTakeOff(this)
    }
}

/** Hand-written stand-in for the singleton component that Hilt would generate; EntryPoints finds it. */
class ApplicationComponent(context: Context) :
    GeneratedComponent,
    AlravikNewsUAAutoPilot.AutoPilotEntryPoint,
    Hilt_PromoViewContainer.Injector {

    override val preferencesRepository = PreferencesRepository(context)
    override val urbanAirshipController = UrbanAirshipController(context)
    private val gupLocalDataSource = GupLocalDataSource()
    private val trainParselyProfileUseCase = TrainParselyProfileUseCase()

    /**
     * Each view gets providers that return the same two instances, so every PromoViewContainer
     * shares them.
     */
    override fun injectPromoViewContainer(view: PromoViewContainer) {
        PromoViewContainer_MembersInjector.create({ trainParselyProfileUseCase }, { gupLocalDataSource }).injectMembers(view)
    }
}
