/*
 * Observes the frequent-user list and mirrors it onto the home screen. It hides the progress
 * layout unless the fragment has an incoming link, and switches between the frequently-searched
 * section and the login layout. It then gives a reversed copy of the list to the frequent-search
 * adapter, which keeps all users in allUsers and a display list in frequentUsers, and refreshes
 * that adapter once.
 */
package app.ui.listeners

import androidx.lifecycle.Observer
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.LinearLayout
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.R

class FrequentUsersObserver(private val fragment: HomeFragment) :
    Observer<MutableList<FrequentUser>> {

    override fun onChanged(users: MutableList<FrequentUser>) {
        // Copying before reversing leaves the observed list itself unchanged.
        val list1 = ArrayList(users)
        list1.reverse()
        if (!fragment.hasIncomingLink) {
            fragment.view?.findViewById<ConstraintLayout>(R.id.layout_progress)!!
                .visibility = View.GONE
        }

        if (list1.isNotEmpty()) {
            fragment.view?.findViewById<ConstraintLayout>(R.id.layout_frequentlysearch)!!
                .visibility = View.VISIBLE
            fragment.view?.findViewById<LinearLayout>(R.id.layout_login)!!
                .visibility = View.GONE
        } else {
            fragment.view?.findViewById<ConstraintLayout>(R.id.layout_frequentlysearch)!!
                .visibility = View.GONE
        }

        val adapter = fragment.frequentSearchAdapter
        adapter.allUsers = list1

        // Long lists are cut to the first seven users, followed by the first user once more
        if (list1.size > 8) {
            // A list of exactly 8 users is shown whole; with 9 users the display gets entries 0 to
            // 6 plus entry 0 again, 8 in all.
            val truncatedList = adapter.allUsers.subList(0, 7)
            adapter.frequentUsers.clear()
            adapter.frequentUsers.addAll(truncatedList)
            (adapter.frequentUsers as ArrayList<FrequentUser>).add(list1[0])
        } else {
            // Here allUsers and frequentUsers end up pointing at the same list object.
            adapter.frequentUsers = list1
        }

        adapter.notifyDataSetChanged()
    }
}
