/*
 * Watches page loads in the fragment's WebView and, after each loaded resource and each finished
 * page, runs JavaScript in the page. The scripts restyle two element groups and collect the inner
 * HTML of four kinds of post containers, passing each array to a matching method of the "dataGet"
 * bridge. Injection runs only while the fragment has an activity and the main pager shows page 0,
 * so it repeats many times while a page loads. Load errors are received and ignored.
 */
package app.ui.listeners

import android.annotation.TargetApi
import android.os.Build
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.viewpager2.widget.ViewPager2
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Utils.WebViewInterface
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity

/**
 * Holds the fragment so each callback can reach its activity and view; NoConnectionFragment
 * installs one instance on its WebView in onViewCreated.
 */
class InstagramWebClient(val fragment: NoConnectionFragment) : WebViewClient() {


    // Adjusts the page layout and hands the post HTML to the "dataGet" JavaScript interface,
    // but only while the first page of the main pager is shown
    fun injectScripts(view: WebView) {
        // A detached fragment has no activity, and the cast on the next line would then throw, so
        // injection stops here.
        if (fragment.activity == null) return
        val mainActivity: MainActivity = fragment.activity as MainActivity
        // While the pager shows any other page nothing is injected, so the bridge gets no post
        // data in the background.
        if (mainActivity.findViewById<ViewPager2>(R.id.mainViewPager).currentItem != 0) return
        // Each loadUrl with a javascript: URL runs the script in the current page; the class names
        // are matched as they stand, and with no matches the loop does nothing.
        view.loadUrl("javascript:(function() { var items=document.getElementsByClassName('wmtNn'); for (var i = 0; i < items.length; i++) { items[i].style.marginRight = '10px'; }})()")
        // Hides only the last matching element, and only when at least one exists.
        view.loadUrl("javascript:(function() { var items=document.getElementsByClassName('abaSk'); if(items.length>0){items[items.length-1].style.visibility = 'hidden'; }})()")

        // Copies innerHTML of every element with the single-post class, in document order, and
        // passes the array to onSinglePostLoading; with no matches an empty array is still sent.
        view.loadUrl(
            "javascript:(function() { const ary=[];\n" +
                    "var parents=document.getElementsByClassName('${WebViewInterface.CLASS_SINGLE_POST}');\n" +
                    "for (var j = 0; j < parents.length; j++) {\n" +
                    "\tary[j]=parents[j].innerHTML\n" +
                    "}\n" +
                    "dataGet.onSinglePostLoading(ary)})()"
        )

        // Same pattern for the feed class, delivered to onLoading.
        view.loadUrl(
            "javascript:(function() { const ary=[];\n" +
                    "var parents=document.getElementsByClassName('${WebViewInterface.CLASS_FEED}');\n" +
                    "for (var j = 0; j < parents.length; j++) {\n" +
                    "\tary[j]=parents[j].innerHTML\n" +
                    "}\n" +
                    "dataGet.onLoading(ary)})()"
        )



        // Same pattern for the search-post class, delivered to onSearchPostLoading.
        view.loadUrl(
            "javascript:(function() { const ary=[];\n" +
                    "var parents=document.getElementsByClassName('${WebViewInterface.CLASS_SEARCH_POST}');\n" +
                    "for (var j = 0; j < parents.length; j++) {\n" +
                    "\tary[j]=parents[j].innerHTML\n" +
                    "}\n" +
                    "dataGet.onSearchPostLoading(ary)})()"
        )

        // Same pattern for the account-posts class, delivered to onAccountPostLoading.
        view.loadUrl(
            "javascript:(function() { const ary=[];\n" +
                    "var parents=document.getElementsByClassName('${WebViewInterface.CLASS_ACCOUNT_POSTS}');\n" +
                    "for (var j = 0; j < parents.length; j++) {\n" +
                    "\tary[j]=parents[j].innerHTML\n" +
                    "}\n" +
                    "dataGet.onAccountPostLoading(ary)})()"
        )

    }

    /**
     * Fires for every resource the page requests. It injects into the fragment's WebView found by
     * id rather than the passed view, and requireView throws once the fragment's view is gone,
     * which the catch prints and drops.
     */
    override fun onLoadResource(view: WebView, url: String) {
        super.onLoadResource(view, url)
        try {
            injectScripts(fragment.requireView().findViewById(R.id.webviewInsta))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Injects once more when the page finishes, so content present only at that point is also
     * collected.
     */
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        try {
            injectScripts(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Empty override: a failed load causes no UI change.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String, failingUrl: String) {

    }

    /**
     * Request-based variant for API 23 and up, also left empty.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {


    }
}
