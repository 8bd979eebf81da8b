package com.alravik.android.subscriptions.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import javax.inject.Inject

class GupLocalDataSource @Inject constructor() {
    val longLivedSessionKeyLiveData: LiveData<String> get() = longLivedSessionKey

    companion object {
        /** One session key for the process, set by SubscriptionManager. */
        internal val longLivedSessionKey = MutableLiveData<String>()
    }
}
