// Stand-in for the analytics service: logs each event and sends nothing.
package analytics

import android.content.Context
import android.util.Log

object Tracker {
    fun track(context: Context, page: String, event: String) {
        Log.i("Tracker", "$page/$event")
    }
}
