// Stand-in for Airship's SDK (not served here): an action's value.
package com.urbanairship.actions

class ActionValue(val string: String?)
