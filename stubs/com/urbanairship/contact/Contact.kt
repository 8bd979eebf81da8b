// Stand-in for Airship's SDK (not served here): the contact the device is identified as.
package com.urbanairship.contact

class Contact {
    var namedUserId: String? = null
        private set

    fun identify(namedUserId: String) {
        this.namedUserId = namedUserId
    }
}
