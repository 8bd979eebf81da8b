// Stand-in for Airship's SDK, which no registry here serves: an action's value.
package com.urbanairship.actions

class ActionValue(val string: String?)
