/*
 * Click handler that, when the settings fragment has an activity, casts it to MainActivity and
 * calls its bp purchase with that activity and the productId string resource.
 */
package app.ui.ownstories

import android.view.View
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity

class InAppPurchaseClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.activity?.let { context ->
            (context as MainActivity).bp?.purchase(
                context,
                context.resources.getString(R.string.productId),
            )
        }
    }
}
