/*
 * Copies each observed frequent-user list into the search dialog's adapter in reverse order, so
 * the list's last entry shows first, then redraws the whole list.
 */
package app.ui.ownstories

import androidx.lifecycle.Observer
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser

class FrequentUsersObserver(private val fragment: FrequentSearchDialogFragment)  :
        Observer<List<FrequentUser>> {
        override fun onChanged(t: List<FrequentUser>) {
            val results = ArrayList<FrequentUser>()
            results.addAll(t)
            results.reverse()
            fragment.frequentSearchAdapter.run {
                users.clear()
                users.addAll(results)
                notifyDataSetChanged()
            }
        }
    }
