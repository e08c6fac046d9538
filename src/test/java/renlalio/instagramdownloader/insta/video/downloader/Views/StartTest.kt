/*
 * Follows the app from launch onward. SplashActivity chooses between the subscription offer and
 * MainActivity from the preferences spsTime, subscriptionId and purchaseId. Each test reads the
 * intent that a finishing screen started, checks its class and builds the next activity from it.
 * The wall clock can't be moved, so aDayPasses rewrites the stored show time instead. Other tests
 * cover the main screen's tabs, links that arrive by share, clipboard or new intent, download rows
 * left in the Room DAO, and the network callback that restarts a parked download. The billing
 * tests bind their own in-app billing service, so restores, purchases and signature checks run
 * without Play.
 */
package renlalio.instagramdownloader.insta.video.downloader.Views

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.preference.PreferenceManager
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import com.android.vending.billing.IInAppBillingService
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.PostContentModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.AppDatabase
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.FrequentUser
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.PostMainDbModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel
import renlalio.instagramdownloader.insta.video.downloader.R
import app.network.ServiceHosts
import org.robolectric.shadows.ShadowNetworkCapabilities
import testsupport.AppRule
import testsupport.GalleryProvider
import testsupport.MediaGate
import testsupport.drawFrames
import testsupport.idleUntil
import testsupport.nextStarted
import testsupport.settle
import testsupport.startMainActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val app = AppRule()

    /**
     * The application context is the one the app uses, so the preferences, clipboard and
     * connectivity service here are the app's own.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(context)

    /** Launches the splash as the launcher does and answers the screen it opens, which it has finished for. */
    private fun launch(): Intent {
        // nextStarted waits for the activity the splash starts; the !! fails the test if the
        // splash starts none.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = nextStarted(splash)!!
        assertTrue(splash.isFinishing)
        return next
    }

    /** The offer was last shown a day and an hour ago (the app reads the wall clock, which a test cannot move). */
    private fun aDayPasses() {
        // If the offer was never shown, this reads 0.
        val shown = prefs.getLong("spsTime", 0L)
        // Example: a show time of T is stored as T minus 90,000,000 ms (25 h), so the next launch
        // sees more than a day gone.
        prefs.edit().putLong("spsTime", shown - Duration.ofHours(25).toMillis()).commit()
    }

    private fun <T : Activity> open(intent: Intent, kind: Class<T>): ActivityController<T> {
        // The class is checked before building, so a wrong screen fails showing both class names.
        assertEquals(kind.name, intent.component!!.className)
        return Robolectric.buildActivity(kind, intent).setup()
    }

    /**
     * The DAO is resolved from Koin on each call, which gives the same database the app writes to.
     */
    private fun dao() = GlobalContext.get().get<AppDatabase>().downloadDao()
    private fun MainActivity.pager() = findViewById<ViewPager2>(R.id.mainViewPager)!!
    /**
     * Fails if the adapter hasn't created the fragment for that position yet.
     */
    private fun MainActivity.page(position: Int): Fragment = pagerAdapter!!.getFragmentOrNull(position)!!
    /**
     * Page 1 is Home, which holds the link field.
     */
    private fun MainActivity.linkField() = page(1).requireView().findViewById<EditText>(R.id.et_link)!!

    @Test
    fun aFirstStartOffersTheSubscriptionAndSkipOpensMainOnHome() {
        // On a first start there is no show time, so the splash opens the offer.
        val subscription = open(launch(), SubscriptionActivity::class.java).get()
        idleUntil()
        // The billing service answers unpaid and knows no price, so the price row stays hidden.
        assertEquals(View.INVISIBLE, subscription.findViewById<View>(R.id.ll_price_dim)!!.visibility)
        assertEquals("", subscription.findViewById<TextView>(R.id.txt_price_mid)!!.text.toString())

        subscription.findViewById<ImageView>(R.id.btn_close)!!.performClick()

        assertTrue(subscription.isFinishing)
        // Closing the offer starts MainActivity; reading nextStartedActivity takes that intent off
        // the shadow's queue.
        val main = open(shadowOf(subscription).nextStartedActivity, MainActivity::class.java).get()
        idleUntil()
        // Main opens on the middle tab, Home, not on the first.
        assertEquals(1, main.pager().currentItem)
        assertEquals(Lifecycle.State.RESUMED, main.page(1).lifecycle.currentState)
        assertTrue(main.linkField().isShown)
    }

    @Test
    fun aSecondStartTheSameDayGoesStraightToMain() {
        // The first launch records when the offer was shown; the second one, within 24 hours, must
        // go to MainActivity.
        open(launch(), SubscriptionActivity::class.java)

        open(launch(), MainActivity::class.java)
    }

    @Test
    fun aSplashLeftAtOnceMovesOnOnlyWhenTheUserReturns() {
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = controller.get()
        // The splash is stopped before it has moved on.
        controller.pause().stop()

        // With a 1,000 ms limit, nextStarted returns null: nothing starts while the splash is
        // stopped.
        assertNull(nextStarted(splash, 1_000))

        // Once the splash is restarted and resumed, it opens the offer, so it only defers the
        // move.
        controller.restart().resume()
        assertEquals(SubscriptionActivity::class.java.name, nextStarted(splash)!!.component!!.className)
    }

    @Test
    fun theOfferReturnsADayLaterUntilAPurchaseIsMade() {
        open(launch(), SubscriptionActivity::class.java)
        aDayPasses()
        val subscription = open(launch(), SubscriptionActivity::class.java).get()

        // Subscribing asks the billing service, which answers unpaid: nothing is stored, the offer stays.
        subscription.findViewById<TextView>(R.id.btn_starttrail)!!.performClick()
        idleUntil()
        // An empty string is the default, so nothing was stored.
        assertEquals("", prefs.getString("subscriptionId", ""))
        assertTrue(!subscription.isFinishing)

        // The two links open in a viewer.
        subscription.findViewById<TextView>(R.id.btn_privacypolicy)!!.performClick()
        // nextStartedActivity takes one intent per call, so each link is checked against its own
        // click.
        assertEquals(Uri.parse("https://example.com/privacy"), shadowOf(subscription).nextStartedActivity.data)
        subscription.findViewById<TextView>(R.id.btn_termsofuse)!!.performClick()
        assertEquals(Uri.parse("https://example.com/terms"), shadowOf(subscription).nextStartedActivity.data)

        // A purchase the billing library reports (the test's own call) is stored and restarts through the
        // splash, which from then on opens the main screen, a day later too.
        subscription.onProductPurchased("premium_subscription", null)
        assertEquals("premium_subscription", prefs.getString("subscriptionId", ""))
        assertTrue(subscription.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(subscription).nextStartedActivity.component!!.className)
        aDayPasses()
        // A stored subscription outweighs the daily rule: a day later the splash still opens Main.
        open(launch(), MainActivity::class.java)
    }

    @Test
    fun aProductBoughtOnTheMainScreenRestartsThroughTheSplashWithoutTheOffer() {
        open(launch(), SubscriptionActivity::class.java)
        aDayPasses()
        // Main is built without an intent, as after a start that skipped the offer.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        // The billing library reports the purchase (the test's own call).
        main.onProductPurchased("premium_lifetime", null)

        // A one-time product is stored under purchaseId, not under subscriptionId.
        assertEquals("premium_lifetime", prefs.getString("purchaseId", ""))
        assertTrue(main.isFinishing)
        // The splash gets the exact intent that Main started, and even a day after the offer it
        // opens Main.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals(MainActivity::class.java.name, nextStarted(splash)!!.component!!.className)
    }

    @Test
    fun eachTabShowsItsPageAndBackFromDownloadsReturnsToHome() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        idleUntil()
        val tabs = main.findViewById<TabLayout>(R.id.mainTabLayout)!!
        // Each tab uses a custom view whose label is the TextView R.id.text.
        val labels = (0..2).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.text)!!.text.toString() }
        assertEquals(listOf("Instagram", "Home", "Downloads"), labels)

        // Home's menu button opens the drawer; back closes it first and stays on Home.
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)!!
        main.page(1).requireView().findViewById<View>(R.id.btn_drawer)!!.performClick()
        // drawFrames lets the drawer's animation run before the drawer state is read.
        main.drawFrames()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // The first back closes the drawer instead of leaving Home or the app.
        main.onBackPressed()
        main.drawFrames()
        assertTrue(!drawer.isDrawerOpen(GravityCompat.START))
        assertEquals(1, main.pager().currentItem)

        // The order 0, 2, 1 visits every tab and ends on Home; each page must be RESUMED while
        // shown, since the adapter resumes only the current page.
        for (position in listOf(0, 2, 1)) {
            tabs.getTabAt(position)!!.view.performClick()
            idleUntil()
            assertEquals(position, main.pager().currentItem)
            assertEquals(Lifecycle.State.RESUMED, main.page(position).lifecycle.currentState)
            assertTrue(main.page(position).requireView().isShown)
        }
        // The Instagram page holds the WebView, and the Downloads page holds the download list.
        assertTrue(main.page(0).requireView().findViewById<View>(R.id.webviewInsta) != null)
        assertTrue(main.page(2).requireView().findViewById<View>(R.id.rv_main_downloads) != null)

        // A finished download marks the Downloads tab until it is opened.
        val downloadsIcon = tabs.getTabAt(2)!!.customView!!.findViewById<ImageView>(R.id.image)!!
        // The dot replaces the Downloads icon, and opening that tab puts tab_downloads back.
        main.showDownloadedDot()
        idleUntil()
        assertEquals(R.drawable.ic_download_inprogress, shadowOf(downloadsIcon.drawable!!).createdFromResId)
        tabs.getTabAt(2)!!.view.performClick()
        idleUntil()
        assertEquals(R.drawable.tab_downloads, shadowOf(downloadsIcon.drawable!!).createdFromResId)

        // Back from Downloads returns to Home and doesn't finish the activity.
        main.onBackPressed()
        idleUntil()
        assertEquals(1, main.pager().currentItem)
        assertTrue(tabs.getTabAt(1)!!.isSelected)
        assertTrue(!main.isFinishing)
    }

    @Test
    fun aLinkSharedThroughIntentActivityLandsInHomesLinkField() {
        val link = "https://www.instagram.com/p/CSmplPhoto1/"
        // Built the way another app shares plain text.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        val intentActivity = Robolectric.buildActivity(IntentActivity::class.java, share).setup().get()
        // IntentActivity passes the link on and finishes at once.
        assertTrue(intentActivity.isFinishing)

        val controller = open(shadowOf(intentActivity).nextStartedActivity, MainActivity::class.java)
        idleUntil()
        assertEquals(1, controller.get().pager().currentItem)
        assertEquals(link, controller.get().linkField().text.toString())

        // The main screen is single-task: a second share while it runs arrives as a new intent, on any tab.
        val second = "https://www.instagram.com/p/CSmplVideo1/"
        // Downloads is selected first, so the test shows the second link brings Home back.
        controller.get().findViewById<TabLayout>(R.id.mainTabLayout)!!.getTabAt(2)!!.view.performClick()
        idleUntil()
        val again = Robolectric.buildActivity(IntentActivity::class.java,
            Intent(share).putExtra(Intent.EXTRA_TEXT, second)).setup().get()
        // newIntent delivers the forwarded intent to the running instance through onNewIntent,
        // instead of building a second activity.
        controller.newIntent(shadowOf(again).nextStartedActivity)
        idleUntil()
        assertEquals(1, controller.get().pager().currentItem)
        assertEquals(second, controller.get().linkField().text.toString())
    }

    @Test
    fun aLinkCopiedWhileTheAppRunsIsPutInHomesLinkField() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil()
        // Starting on the Instagram tab shows that the copied link moves the pager back to Home.
        main.findViewById<TabLayout>(R.id.mainTabLayout)!!.getTabAt(0)!!.view.performClick()
        idleUntil()

        val link = "https://www.instagram.com/p/CSmplCarsl1/"
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("link", link))
        // Moves the main looper's clock 600 ms ahead, so that any delayed clipboard check comes
        // due and runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        idleUntil()

        assertEquals(1, main.pager().currentItem)
        assertEquals(link, main.linkField().text.toString())
        // Once the link is taken, the clipboard is left holding empty text.
        assertEquals("", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Starting download…", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun downloadsLeftUnfinishedAreMarkedInterruptedAtLaunch() {
        val dao = dao()
        // Five rows: the first three are unfinished and must become status error, while completed
        // and paused must stay as they are.
        val statuses = listOf("resumed", "status pending", "status internet error", "completed", "paused")
        runBlocking(Dispatchers.IO) {
            statuses.forEachIndexed { i, status ->
                dao.insertProgress(UpdateProgressModel(0, 0, i + 1, "file$i.mp4", status, true,
                    "https://cdn.example/$i.jpg", "title $i", "batch", "code$i", "post", "group", "https://cdn.example/$i.mp4"))
            }
        }

        Robolectric.buildActivity(MainActivity::class.java).setup()

        // Reads all five statuses again on the IO dispatcher on every call.
        fun current() = runBlocking(Dispatchers.IO) { statuses.indices.map { dao.getProgressByUsername("file$it.mp4").single().status } }
        // Waits for the first row to change, then checks all five at once.
        assertTrue(idleUntil { current()[0] == "status error" })
        assertEquals(listOf("status error", "status error", "status error", "completed", "paused"), current())
    }

    @Test
    fun theSplashFillsInDownloadsSavedBeforeTheyHadATitle() {
        val dao = dao()
        runBlocking(Dispatchers.IO) {
            // The owner row carries the username "alice", which is distinct from the display name
            // "Alice".
            dao.insertFrequentUsers(FrequentUser("Alice", "owner1", false, "https://cdn.example/alice.jpg", "alice", 1))
            dao.insertPostMains(PostMainDbModel("p1", "two photos", "CODE1", "owner1"))
            dao.insertPostContents(
                PostContentModel("c1", "p1", false, null, "https://cdn.example/1.jpg", "https://cdn.example/1.jpg", "/files/1.jpg"),
                PostContentModel("c2", "p1", false, null, "https://cdn.example/2.jpg", "https://cdn.example/2.jpg", "/files/2.jpg"))
            // The 2 to 3 migration left old rows with the text 'null' as title.
            dao.insertDownloadedItems(MainDownloadedItemDbModel(5, 100, "p1", "owner1", "CODE1", "null", null, null, null, null, null))
        }

        // Only the splash runs here; it does the filling in.
        launch()

        fun item() = runBlocking(Dispatchers.IO) { dao.getMainDownloadedItem("CODE1")!! }
        // Waits until the text "null" is replaced, so the splash's work has ended.
        assertTrue(idleUntil { item().title != "null" })
        // Traced: the title is the owner's username "alice", the caption is the post's "two
        // photos", the image is the first content's file, and two contents make isMultiple true.
        assertEquals("alice", item().title)
        assertEquals("two photos", item().caption)
        assertEquals("/files/1.jpg", item().displayImagePath)
        assertEquals(true, item().isMultiple)
    }

    @Test
    fun aDownloadParkedOfflineStartsAgainWhenTheNetworkReturns() {
        // The gallery provider records what the download saves, so the test can count saved
        // photos.
        val gallery = GalleryProvider.install()
        MediaGate(app.server.baseUrl()).use { gate ->
            System.setProperty(ServiceHosts.SERVER_PROPERTY, gate.baseUrl)
            // Holding keeps the transfer open, so the network can drop in the middle of it.
            gate.hold()
            val main = startMainActivity()
            // Home: a pasted post link is downloaded, and the transfer is under way when the network goes.
            (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("link", "https://www.instagram.com/p/CSmplPhoto1/"))
            main.page(1).requireView().findViewById<View>(R.id.btn_paste)!!.performClick()
            main.page(1).requireView().findViewById<View>(R.id.btn_download)!!.performClick()
            // settle waits until exactly one transfer is running through the gate.
            assertTrue(settle { gate.running == 1 })
            val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivity.activeNetwork!!
            val online = connectivity.getNetworkCapabilities(network)
            // Empty capabilities make the network look offline; the old ones are kept in online to
            // be put back.
            shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
            gate.fail()
            val dao = dao()
            // The download is parked under status internet error, and nothing reaches the gallery.
            assertTrue(settle { runBlocking(Dispatchers.IO) { dao.countByStatus("status internet error") } == 1 })
            assertTrue(gallery.items(video = false).isEmpty())

            gate.open()
            shadowOf(connectivity).setNetworkCapabilities(network, online)
            // The callbacks are copied before the loop, so a callback that unregisters during the
            // loop doesn't disturb it; onAvailable is called by hand because setting capabilities
            // doesn't call it.
            shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(network) }
            idleUntil()

            assertEquals("Downloads resumed", ShadowToast.getTextOfLatestToast())
            // The photo is in the gallery, and getFavItem for the post code returns true.
            assertTrue(settle { gallery.items(video = false).size == 1 && runBlocking(Dispatchers.IO) { dao.getFavItem("CSmplPhoto1") } })
            // No item is left in the view model's in-progress map.
            assertTrue(main.viewModel.itemsById.isEmpty())
            // Two transfers started: the one that failed and the restart.
            assertEquals(2, gate.started)
        }
    }

    /**
     * A billing service the test binds itself: by default the user already owns the subscription; given a
     * [buyIntent], nothing is owned and buying opens that intent as Play's purchase dialog.
     */
    private class OwnedSubscription(private val buyIntent: PendingIntent? = null) : IInAppBillingService.Stub() {
        /**
         * Every answer is a Bundle holding a RESPONSE_CODE.
         */
        private fun answer(code: Int) = Bundle().apply { putInt("RESPONSE_CODE", code) }
        private fun owned(type: String?) = answer(0).apply {
            // Only a subs query with no buyIntent owns something; in-app queries and the buying
            // case own nothing.
            val owned = if (type == "subs" && buyIntent == null) arrayListOf("premium_subscription") else arrayListOf()
            putStringArrayList("ITEM_ID_LIST", owned)
            // The three lists run in parallel, one entry per owned product, with an empty
            // signature for each.
            putStringArrayList("INAPP_PURCHASE_DATA_LIST",
                ArrayList(owned.map { """{"productId":"$it","purchaseToken":"token","purchaseState":0}""" }))
            putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(owned.map { "" }))
        }
        /**
         * 0 answers that billing is supported.
         */
        override fun isBillingSupported(apiVersion: Int, packageName: String?, type: String?) = 0
        override fun isBillingSupportedExtraParams(apiVersion: Int, packageName: String?, type: String?, extraParams: Bundle?) = 0
        override fun getSkuDetails(apiVersion: Int, packageName: String?, type: String?, skusBundle: Bundle?) =
            answer(0).apply { putStringArrayList("DETAILS_LIST", arrayListOf()) }
        override fun getBuyIntent(apiVersion: Int, packageName: String?, sku: String?, type: String?, developerPayload: String?) =
            if (buyIntent == null) answer(7) else answer(0).apply { putParcelable("BUY_INTENT", buyIntent) }
        override fun getBuyIntentToReplaceSkus(apiVersion: Int, packageName: String?, oldSkus: List<String>?, newSku: String?,
            type: String?, developerPayload: String?) = answer(7)
        override fun getBuyIntentExtraParams(apiVersion: Int, packageName: String?, sku: String?, type: String?,
            developerPayload: String?, extraParams: Bundle?) = answer(7)
        override fun getPurchases(apiVersion: Int, packageName: String?, type: String?, continuationToken: String?) = owned(type)
        override fun getPurchaseHistory(apiVersion: Int, packageName: String?, type: String?, continuationToken: String?,
            extraParams: Bundle?) = owned(type)
        override fun consumePurchase(apiVersion: Int, packageName: String?, purchaseToken: String?) = 8
    }

    /**
     * Robolectric routes bindService for this action and package to the given binder, so the app's
     * billing client talks to it.
     */
    private fun bindBilling(service: OwnedSubscription) = shadowOf(context as Application).setComponentNameAndServiceForBindServiceForIntent(
        Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
        ComponentName("com.android.vending", "BillingService"), service)

    @Test
    fun aSubscriptionBoughtEarlierIsRestoredAtTheSplashAndEndsTheOffer() {
        // With the default, the user owns premium_subscription.
        bindBilling(OwnedSubscription())

        // The splash does not wait for the restore, so which screen this start opens depends on timing.
        launch()
        // Waits for the restore to write subscriptionId, whatever screen the launch opened.
        assertTrue(idleUntil { prefs.getString("subscriptionId", "") == "premium_subscription" })

        aDayPasses()
        open(launch(), MainActivity::class.java)
    }

    @Test
    fun aSubscriptionBoughtInPlaysDialogIsStoredAndEndsTheOffer() {
        // The action is one the test makes up; FLAG_IMMUTABLE is required by newer platform
        // versions.
        val playDialog = PendingIntent.getActivity(context, 0, Intent("play.purchase.dialog"), PendingIntent.FLAG_IMMUTABLE)
        bindBilling(OwnedSubscription(playDialog))
        val subscription = open(launch(), SubscriptionActivity::class.java).get()
        // The click must wait until the billing client is initialized, or buying would not reach
        // the service.
        assertTrue(idleUntil { subscription.pricingClient!!.isInitialized })
        fun buy(productId: String, signature: String) {
            subscription.findViewById<TextView>(R.id.btn_starttrail)!!.performClick()
            // The app starts the service's purchase intent for a result.
            val dialog = shadowOf(subscription).nextStartedActivityForResult
            assertEquals("play.purchase.dialog", dialog.intent.action)
            // receiveResult hands RESULT_OK and the purchase data to the activity as Play's dialog
            // would.
            shadowOf(subscription).receiveResult(dialog.intent, Activity.RESULT_OK, Intent()
                .putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", """{"productId":"$productId","purchaseToken":"t","purchaseState":0,"autoRenewing":true}""")
                .putExtra("INAPP_DATA_SIGNATURE", signature))
            idleUntil()
        }

        // A purchase that the app's key does not verify is refused.
        buy("premium_subscription", "bm90IHNpZ25lZA==")
        assertEquals("", prefs.getString("subscriptionId", ""))
        assertTrue(!subscription.isFinishing)

        // Play's static test purchase, which Play sends unsigned, is taken: stored, and on through the splash.
        buy("android.test.purchased", "")
        assertEquals("premium_subscription", prefs.getString("subscriptionId", ""))
        assertTrue(subscription.isFinishing)
        assertEquals(SplashActivity::class.java.name, shadowOf(subscription).nextStartedActivity.component!!.className)
    }
}
