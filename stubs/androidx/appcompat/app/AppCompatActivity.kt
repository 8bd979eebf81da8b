// Stand-in for AppCompat, whose theme the aapt here can't link: a plain Activity.
package androidx.appcompat.app

import android.app.Activity

open class AppCompatActivity : Activity()
