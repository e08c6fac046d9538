/*
 * Drives Home's frequent-user grid and its "see more" dialog through the real UI under
 * Robolectric. Nine users are stored before launch: eight generated ones with timestamps 1000 to
 * 8000, and alice at 9000. The grid shows eight cells, and the last one opens
 * FrequentSearchDialogFragment. That dialog lists all nine users newest first. Tapping alice opens
 * her UserPostStoriesFragment, whose three posts come from the service the AppRule provides. The
 * test then closes both fragments.
 */
package renlalio.instagramdownloader.insta.video.downloader.Views

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.ownstories.FrequentSearchDialogFragment
import app.ui.ownstories.UserPostStoriesFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.R
import testsupport.AppRule
import testsupport.DrawerSupport.database
import testsupport.DrawerSupport.frequentUser
import testsupport.DrawerSupport.home
import testsupport.DrawerSupport.idleFor
import testsupport.idleUntil
import testsupport.DrawerSupport.io
import testsupport.DrawerSupport.launchMain
import testsupport.DrawerSupport.view

/** Home's "see more" cell: all accounts downloaded from (jobs 17.1 to 17.3). */
@RunWith(RobolectricTestRunner::class)
class DrawerFrequentUsersTest {
    @get:Rule
    val app = AppRule()

    /**
     * A RecyclerView binds only the rows it lays out, and findViewHolderForAdapterPosition returns
     * null for the others. Each position is therefore scrolled into view and given time to bind
     * before its name is read.
     */
    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        list.scrollToPosition(it); idleFor(50)
        list.findViewHolderForAdapterPosition(it)!!.itemView.view<TextView>(R.id.txt_name).text.toString()
    }

    @Test
    fun seeMoreListsEveryUserNewestFirstOpensOneAndCloses() {
        val alice = FrequentUser("Alice Sample", "1001", false, "http://127.0.0.1:1/alice.jpg", "alice", 9000)
        // frequentUser(it, it * 1000L) gives user1 to user8 timestamps 1000 to 8000. Alice's 9000
        // makes her the newest.
        io { database().getDao().insertFrequentUsers(*(1..8).map { frequentUser(it, it * 1000L) }.toTypedArray(), alice) }
        val activity = launchMain()

        val grid = activity.home.requireView().view<RecyclerView>(R.id.rv_frequent_search)
        // Nine users are stored but the grid holds eight cells, and cell 7 is the "see more" entry
        // rather than a user.
        assertTrue(idleUntil { grid.adapter!!.itemCount == 8 })
        idleFor(500)
        val seeMore = grid.findViewHolderForAdapterPosition(7)!!.itemView
        assertEquals(activity.getString(R.string.seemore), seeMore.view<TextView>(R.id.txt_name).text.toString())
        seeMore.view<View>(R.id.item).performClick()
        idleFor(500)

        val dialog = activity.supportFragmentManager.findFragmentByTag("frequentsearch") as FrequentSearchDialogFragment
        val list = dialog.requireView().view<RecyclerView>(R.id.recyclerView)
        assertTrue(idleUntil { list.adapter!!.itemCount == 9 })
        idleFor(500)
        // Newest first: alice (9000), then user8 (8000) down to user1 (1000).
        assertEquals(listOf("alice") + (8 downTo 1).map { "user$it" }, names(list))

        list.scrollToPosition(0); idleFor(100)
        list.findViewHolderForAdapterPosition(0)!!.itemView.view<View>(R.id.item).performClick()
        idleFor(500)
        val profile = dialog.childFragmentManager.findFragmentByTag("userpoststoriesdf") as UserPostStoriesFragment
        // The profile receives the clicked row's user, alice with id 1001.
        assertEquals("1001", profile.user!!.id)
        assertEquals("alice", profile.requireView().view<TextView>(R.id.txt_username).text.toString())

        // Her three posts, from the service.
        assertTrue(idleUntil { profile.requireView().findViewById<RecyclerView>(R.id.recyclerview)?.adapter?.itemCount == 3 })
        // The profile is dismissed first, so the back button below closes the dialog itself, which
        // leaves no "frequentsearch" fragment.
        profile.dismiss()
        idleFor(500)
        dialog.requireView().view<View>(R.id.btn_back).performClick()
        idleFor(500)
        assertNull(activity.supportFragmentManager.findFragmentByTag("frequentsearch"))
    }
}
