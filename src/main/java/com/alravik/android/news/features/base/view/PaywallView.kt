/*
 * Shows a paywall with a title, a subscribe button and a login button, stacked vertically and
 * built in code. Mapper turns paywall state into a ViewModel, and setData applies it. Button
 * clicks go to the InteractionHandler with the model's entry point.
 */
package com.alravik.android.news.features.base.view

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.alravik.android.configuration.entities.FireflyConfig
import com.alravik.android.news.R

class PaywallView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface InteractionHandler {
        fun onSubscribeClicked(entryPoint: String)

        fun onLoginClicked()
    }

    class ViewModel(val title: String, val showLogin: Boolean, val entryPoint: String) {
        object Mapper {
            @JvmStatic fun map(
                fireflyConfig: FireflyConfig, isLoggedIn: Boolean, noSubscription: Boolean, noGup: Boolean, placement: String,
                isDarkMode: Boolean, isCompact: Boolean, showSubscribe: Boolean, premiumBlock: Boolean,
                registrationRequired: Boolean, usedRegistrationViews: Boolean, context: Context, inContentRec: String,
            ): ViewModel {
                val title = when {
                    // Premium wins over registration, which applies only while registration views
                    // remain; registrationRequired with usedRegistrationViews falls through to the
                    // metered title.
                    premiumBlock -> R.string.paywall_premium_title
                    registrationRequired && !usedRegistrationViews -> R.string.paywall_registration_title
                    else -> R.string.paywall_metered_title
                }
                // Login shows only for logged-out users; inContentRec becomes the entry point.
                return ViewModel(context.getString(title), !isLoggedIn, inContentRec)
            }
        }
    }

    /**
     * May be set before or after setData, since the listeners read it at click time; clicks are
     * dropped while it is null.
     */
    var interactionHandler: InteractionHandler? = null

    private val title = TextView(context)
    private val subscribe = Button(context).apply { setText(R.string.paywall_subscribe) }
    private val login = Button(context).apply { setText(R.string.paywall_login) }

    init {
        orientation = VERTICAL
        addView(title)
        addView(subscribe)
        addView(login)
    }

    fun setData(viewModel: ViewModel) {
        title.text = viewModel.title
        login.visibility = if (viewModel.showLogin) VISIBLE else GONE
        // Listeners are replaced on each call, so a click uses the latest model's entry point.
        subscribe.setOnClickListener { interactionHandler?.onSubscribeClicked(viewModel.entryPoint) }
        login.setOnClickListener { interactionHandler?.onLoginClicked() }
    }
}
