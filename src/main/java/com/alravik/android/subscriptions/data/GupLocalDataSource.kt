/*
 * Keeps one session key in a companion MutableLiveData, so all instances and SubscriptionManager
 * share it; instances expose it read-only.
 */
package com.alravik.android.subscriptions.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject

class GupLocalDataSource @Inject constructor() {
    val longLivedSessionKeyLiveData: LiveData<String> get() = longLivedSessionKey

    companion object {
        internal val longLivedSessionKey = MutableLiveData<String>()
    }
}
