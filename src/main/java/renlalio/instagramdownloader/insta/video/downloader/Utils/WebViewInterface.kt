/*
 * Bridges a WebView showing Instagram pages and the app's download flow. Page scripts call the
 * four loading callbacks with an array, and addButton uses its size to inject a download button
 * into each post's action row under the matching parent elements. Clicking an injected button
 * calls dataGet.onData with the parent's HTML, so this object must be exposed to the page under
 * the name dataGet. onData pulls a post path out of that HTML with Jsoup, checks storage
 * permission on API 23 to 28, and then either calls triggerDownload or shows a permission dialog.
 * triggerDownload checks for a usable network before handing the link to the view model.
 */
package renlalio.instagramdownloader.insta.video.downloader.Utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Toast

import androidx.annotation.Keep

import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity

import app.data.listeners.ConfirmListener
import app.ads.CommonFunctions
import app.ui.dialog.PermissionDialog
import app.ui.sheets.HowToDownloadSheet
import app.viewmodel.MainViewModel
import app.instagram.link.parseLink

import org.jsoup.Jsoup

/**
 * Shrinking must not remove or rename this class or its annotated methods, because the page's
 * JavaScript calls them by name.
 */
@Keep
class WebViewInterface(
    val activity: Activity, val webView: WebView, val viewModel: MainViewModel
) {
    /**
     * Tag for the onData and loading-callback logs; the connectivity checks in triggerDownload log
     * under "Internet" instead.
     */
    val TAG: String = "WebViewAndroid"
    /**
     * Starts a download only when the device reports a usable network; otherwise it only shows a
     * "connect to internet" toast. It is called directly from onData, or later from the permission
     * dialog's confirm path.
     */
    private fun triggerDownload(link: String) {
        // Starts false, so any branch below that finds no network info leaves the download
        // blocked.
        var haveToConnect = false
        activity?.let {
            val connectivityManager = it.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetwork and getNetworkCapabilities need API 23, so older devices use the
            // deprecated NetworkInfo check in the else branch.
            haveToConnect = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val netCaps = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                // getNetworkCapabilities yields null when there is no active network, which
                // becomes false through the elvis.
                netCaps?.let {
                    // Any one of cellular, Wi-Fi or Ethernet counts as connected, and the first
                    // match decides which transport is logged. A network that exposes none of
                    // these three transports is treated as offline.
                    when {
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR");true}
                        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI");true}
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                            Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET");true}
                        else -> false
                    }
                }?:false
            }else{
                // On API below 23, connectivity is true only when an active NetworkInfo exists and
                // reports isConnected.
                connectivityManager.activeNetworkInfo?.let { networkInfo ->
                    return@let networkInfo.isConnected
                }?:false
            }
        }
        if (haveToConnect) {
            // The analytics event is logged before the download request, so it is recorded even if
            // downloadByUrl fails.
            viewModel.repository.logEvent("browser", "media downloaded from")
            // The link passes through parseLink before download. The activity must actually be a
            // MainActivity, or this cast throws ClassCastException.
            viewModel.downloadByUrl(
                parseLink(link),
                activity,true,false,activity as MainActivity
            )
            // The toast appears as soon as the request is handed off; it does not wait for the
            // download to finish or succeed.
            Toast.makeText(
                activity,
                (activity as MainActivity).resources.getString(R.string.startingDownload),
                Toast.LENGTH_SHORT
            ).show()

        } else {
            Toast.makeText(
                activity,
                activity.resources.getString(R.string.connectInternet),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
    /**
     * Called from the injected button's click handler on the WebView's JavaScript bridge thread.
     * btnClass is the button's 'button_<j>_<i>' class name and is only logged; data is the full
     * innerHTML of that button's parent element.
     */
    @JavascriptInterface
    fun onData(btnClass: String,data: String) {
        Log.d(TAG, "btnClass: $btnClass"    )
        Log.d(TAG, "onData: $data"    )
         // The HTML fragment is parsed into a document so that classes can be queried with Jsoup.
         val doc= Jsoup.parse(data)
            val link="https://www.instagram.com${doc.getElementsByClass("c-Yi7").attr("href")}?__a=1"
        Log.d(TAG, "JSOUP:link->  $link" )
        // Defaults to allowed, so devices below API 23 or above API 28 skip the permission check
        // entirely.
        var isAllow=true
        activity.let {
            // The storage permission is only requested at runtime on API 23 to 28
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                // Only WRITE_EXTERNAL_STORAGE is checked here; this method never requests it
                // itself.
                isAllow = it.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
            }
        }
        // With permission granted (or not needed), the download starts immediately with the link
        // built above.
        if (isAllow){
            triggerDownload(link)
        }else{
            // While HowToDownloadSheet is showing, a click without permission does nothing at all.
            if (!HowToDownloadSheet.isShowing) {
                // On confirm, the same link is passed to triggerDownload without checking the
                // permission again. On cancel, only a toast asking for permission is shown.
                PermissionDialog(
                    activity,
                    CommonFunctions.PermissionDialogListener(
                        activity,
                        object : ConfirmListener {
                            override fun onConfirm() {
                                triggerDownload(link)
                            }

                            override fun onCancel() {
                                Toast.makeText(
                                    activity,
                                    activity.resources.getString(R.string.allowPermission_toast),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        })
                ).show()
            }
        }

    }
    /**
     * The contents of parents are never read; only its length matters, because it sets how many
     * indices addButton tries under CLASS_SINGLE_POST.
     */
    @JavascriptInterface
    fun onSinglePostLoading(parents:Array<String>) {
        Log.d(TAG, "onSinglePostLoading: array size->  "+parents.size )
        addButton(CLASS_SINGLE_POST,parents)
    }
    /**
     * Same as onSinglePostLoading, but it targets elements matching CLASS_ACCOUNT_POSTS.
     */
    @JavascriptInterface
    fun onAccountPostLoading(parents:Array<String>) {
        Log.d(TAG, "onAccountPostLoading: array size->  "+parents.size )
        addButton(CLASS_ACCOUNT_POSTS,parents)
    }
    /**
     * Same as onSinglePostLoading, but it targets elements matching CLASS_SEARCH_POST.
     */
    @JavascriptInterface
    fun onSearchPostLoading(parents:Array<String>) {
        Log.d(TAG, "onSearchPostLoading: array size->  "+parents.size )
        addButton(CLASS_SEARCH_POST,parents)
    }
    /**
     * Same as onSinglePostLoading, but it targets elements matching CLASS_FEED.
     */
    @JavascriptInterface
    fun onLoading(parents:Array<String>) {
        Log.d(TAG, "onLoading: array size->  "+parents.size )
        addButton(CLASS_FEED,parents)
    }
    // Injects a download button into the action bar of every post under the given parents
    fun addButton(parentClass: String,parents:Array<String>){
        // JavascriptInterface callbacks arrive off the UI thread, and WebView.loadUrl must run on
        // the UI thread, so the loop is posted to the WebView.
        webView.post{
            // One script is run per index j, and j picks the j-th element that currently matches
            // parentClass in the page. If the page has fewer matches than the array size, parent
            // is undefined and that script throws; the scripts for other indices still run.
            for (j in parents.indices) {
                // Inside parent, every action row with classes 'ltpMr' and 'Slqrh' gets a
                // transparent 28px button whose background is the inline PNG, wrapped in a span of
                // class 'newspan'. A row that already contains a newspan is skipped, so repeated
                // loading callbacks never add a second button to the same row. Buttons are named
                // button_<j>_<i>, e.g. button_1_0 for the first row under the second parent.
                // Because parent is one function-scoped var, every button from this script sends
                // that same parent's innerHTML to onData.
                webView.loadUrl("javascript:" +
                        "(function() { " +
                        "var parents=document.getElementsByClassName('$parentClass');" +
                        "var parent=parents[$j];" +
                        "var items=parent.getElementsByClassName('ltpMr  Slqrh'); \n" +
                        "for (var i = 0; i < items.length; i++) { \n" +
                        "\tif(items[i].getElementsByClassName('newspan').length<1){\n" +
                        "\t\tvar button=document.createElement('button');\n" +
                        "    \tbutton.style.width = '28px';\n" +
                        "    \tbutton.style.height = '28px';\n" +
                        "    \tbutton.style.marginTop = '8px';\n" +
                        "    \tbutton.style.outline = 'none';\n" +
                        "    \tbutton.style.border = 'none';\n" +
                        "    \tbutton.style.backgroundSize = 'cover';\n" +
                        "    \tbutton.style.backgroundColor = '#00000000';\n" +
                        "    \tbutton.className='button_'+$j+'_'+i;\n" +
                        "     " +
                        " button.style.backgroundImage= 'url(data:image/png;" +
                        "base64," +
                        "iVBORw0KGgoAAAANSUhEUgAAAHAAAABwCAYAAADG4PRLAAAABHNCSVQICAgIfAhkiAAAFl5JREFUeF7tXQuUFcWZ/usOMJAY8XEUjXlwAicS3D2SrEddV0V33Yjrng0kEZMwPIZXYgSElffzAjMDMzDDiKjIS7JJPEc5a0zWrETe6maFuBvRkwQ3wCG7iWJMfERRHjNd+1W/pm53VXXfe7vv7dH0OXrncu/trq6vvu9/1F/VjLrhwUetPZt6nRxIvGYAMQuvNICI96cc9cXfZ+H1LLz/KDF2Ll7FHb6Jl3cpx08QZ3ilt4nzY8ToMD4/gveHqeepI+ze/J+6W3ew7tBgfltbHzrLup4sPgygDEObB6HzcQAcJv4Qr85L17+7d+Z/L/i59DvvPJZ1COd7krj1JL1xZh/blj+d9f7JLIC8rm0g5axbbcA4DSXG+zjgKECy/zEApvxe+bl0Hg8lGWyiEzjnbgdQtoPdPw9szd6RKQDBtPOolt8OsEZC1q4HnXIhpqUDVhdzPSoXMNzqwD/vxpceoR5nHmdr8m9kBcqqA2iD1od9mazOkRjtN6KjeqjlMciwABON8onb5K7M6pjqf66R4a7fd+AbAJM/Qqd6/SvbMPftaoJZNQA5dIlGtX8FjsUcMO4K35ap5UxiSFBGA7ZMySAPPO/k0vtC2XS/EFOOOX8WMr+StS/5cbVArDiAfPKDPen9E2NAhFmQyUvjOSBJMkhmmOwAGUCLcpCIv4jx2EyvDHqEbRvZWUkwKwogr2u9Bje3EWwbrJRJ343UyV3CDPK8V9kxilQAhffqe8H8JUjFnWzN4mcqBWJFAORj1p1P1ulm3NR4yCUrcP09mxTbBqXAoBDDFCBpbajbHu9z2AaYhc3Uo/dM1py+fUwdQD66/VqizocB2ie7RmVCNihpBoUUwBSyaGyx5yUT+z8i6xusdemzabIxNQD5bY/WUO/fLkafLICtq3G8QKP8BD4vxsvEdwu80DIYJMupHHeW0n6MXJiKZXTsF41s27ZUbGMqAPKvtX6SeuYeRq9eGy+Ok8AqxwYlySDdYItsn5KZz1JHxzdYWyNYmeyROIB8VGsdQFtr5yG1aSzFTSYWp2XNRrrKw603MaDHs5aGx5OEMFEA+ai2uZDLFXYDCzIZkldZyTjNt5GSfJfGoIhMTRFxJueLWPPyhqRATAxAgLcC4M3V5iQ/KF5mMjayga1YvigJEBMBEPHd/ZRjd3yovMxybSTROoA4tVwQywLQTofVtd1ng6dkWEKZjiTjtGQY5PR72Taer6PGxmkiz1QqkOUBWNe6EuDNKZBNLw4qGKEfeC+zHBu5lDU05CsOIB/dOh2e5pp4uUw0L4txWtkMEt3ueZmG5IStIKrPPWnhU1hD032lgFgSA3nd6q+Ded/DBd35uoDX+YENCdz7NDlkSgUKesGhqTELVQAjWMOKHxULYtEA8rpVN2CedYdy3q7aLnpJnZeZEOMkWdatrGEl5hrjH0UByMet6Q8p+Dn+O0db3uDLRTFps4RrW+ImnjPl0AiZRbCf6xzM8quOx4UwNoA8n8/R0Y/9J058ZbaC9A+ag8R3Eut9M8vnrTggxgdwTGsewC1xEilZKW8I2N6uebmIxHkgBAgysWLlGdr2L2X5lbE801gA8rGtfwfUnrKLjFRTOAVniVmOkOZU0Ed6Ew27jmhgf6JL+hEd/g3RM/uJXnrZ9RrdsR1M98WyoQbwQz5AwIzETSNiHgpO4jVs8Qo02nxEAshvWVtLF5w+iBO65Q8i7EyqQCglBs2c5AAXPJ7aR/TU04b2u+2JlfYrxsYHQI/DcKJDdO6JIWzavadMEEYDOGZVnnK5JV3JAoN8hkZgYKQbR6B3V3Emew0MEswbNlR/z41rUaf9lpqJSTHI61U5zvRbVIRCEc1ji5tXlgwgr8e8HqdfA7zaAq8zy2mzKaOJBnxaf88/giV4Gr5YapPLSSoUf4dYx2VsYZt2HtHIQD6uFXNX/Eu+1xlXw5MagUobFWGD1kQk+YWM7tjrMlCWQQ/zOAqgkU+lDZXaW5JCWY+whau+phuRWgD5uDasQcAagWAnetmfoDzI76uZNmuLAHCHsIMAUNv+JBmUmI2/iS1o2aUCUQmgPcswbvXzkJkvFHidyhEWmSYyFOWmYCMjAQR4AsREJntTaL/SO2fP0/yWK6H6oVkLNYDjVg/HCP1B95icDXRi62KTzSfaKRi4xx1UGjnOpo2/hc1btT14c2oA61c9hy9eFUqXlaThunIKRef5DDd4mVGrkKIAFPZvp8oGBr1ghbetbZ/crUV4mUFfwdS/nO9j81ffEAkgHyeS1bQnnOuUDHdkiZ3B0QjZUIVDUE4uc3UUA4WECgYGHBitDVcMpthxsCbkKjXO5PxGNm+1GH3+EWIgr2/Zi5tDIKUYSQVeaEoMEk3TORihERoAX/wwDoA7AaDqOj7DKullFqNQ/CdsbqtY4KoGkNc3XUCs52voBxfYKrnUkQw3JBNWIedgOnZ5DBRf0shdLIYomJlKLlYeTBanjs6L2YJ7XisYy94bPn7VdNzUmuKC3IxNBbVEACjYJ0DU5XTjpLlUoVUSM/M2VgYb6nw+g81pa9cA2PwC0maXd5u0mYpBLfloBu6S5kx1YFQlaSGZj5C58BjPD7JZbUNCAPJxLUOwNhaTtQYbJAx/bAOuOU/aLnpzFICCgcIGdjf5dNsr+o+sz7PZ7S/4Zty2BhNa2jHo7ko+baaxFfY/R7nchsEUGqGurYgCcLcHoHf9YPtkAke1z2CLtQxyr1tOYp9TM1iIIuqucBYArnTkM7MGXBqBStlz7yZqHlSwT4CoysQobVBgECWmUGWFGAfZTEdGna6YgI0Gcmdex59dVWaxGFKlEeiTROElr1wqUyj8twBvt2cDM9h+Lz419T/nFvU+fSGbct8fXQCbhwO6H6jLJTLmZUZ5aSviAqgKkbqBjfcUgPMRbGb74w6Ak1bC/rG7bNA9eUpTw00MijMC5ZxuMOiPAnCPYKBI7GuC9YLURpXiYOX9hZIW97B/XjPduf3JsH9El3v3pK06M3qhXp8YbjpenFNemqspioGQzz2uhKoyPml7yQU2VDGI4qYROR1kd7cPYfZS6HOOnkLNS02BYe8OaTOVI9K0zGwDBXgegCovuE8fopPvu+fIso3knXTJK7WMT27CxnG5X/nyWdER6PaT7FWqRuB1VxPddANRH1SbiePoMaJtmO16S1Hb0hgXQE8pXJAGfQ61NLcSnYMNDsVx7CimnbB/z/FXDKuQymCQbK482S5WoXp0fg4AwoFh3HFg5BFp8oJMNkhrQ0Ma7l4vcN2gDfoigBPgBY+TJ7HjzENEr4oiZgmMxuVmBu4VDJQmt8X1hn+ZaMhfqX+38V6A+LtwDU0WFIqzEYKBWBadw7JotxOMcY7TVxWzkeedQzQX6Vnd4YF4/NUuEBsiABTyuVcA6DLPBJ647m/AxO9ucFrgM8RtkNaGGhykJIuic8iL8m+t2IrmjA1P3pq8NN+X1c9s+wwO3qx73jgMvwKx6m3DzYwSIG7aApYIEHFEASgYuHeng0YUeN6VG5D0yKJCcetBANi0HSHEzf6IjOsFeSMymNWPitOKGYHX/TXRPxZMf6nBFCBu3gwQIafLoyQU7BMMHP4VvWwGr9IKz/bke37koS+IqpRCeaTA/CC/ownlE8wtn5BCgCQYpAM5XpxD9HFUV0+Tlt6buChA3AIQv32nmbH7wMC+feOD9zZ2B1mH2lrZ0Yjbfl26zm9h2XHmPsFA5EARA8qdXU6i1di4IuTTa8/orxMNHmQGxftUgNjb9VR1v4jzHfm334P9+98jDrWMSQZHlbum4qT3IfDLME8FPgjfDwauwD7R/FKlY5IFh0bEZZPqiS6+KB6ISX7riW1ELz7vnDGLQb/FX2b8243HMbKgVRmTT1l+BIgTx1cWRB88hcxlRaGIXmP8zibojlj7UOWgNCgzntp6I18E8RMnEF1UASYK8F4C8yIdMoNMBtufRv9a/BQAbDyJAVVbaAM9L8fV9CQ1vBwbKZg4IWUQn3gUsvlfrs3T9EMWHDzHkQKAUyChRP3UNjCYCwxOLRlyhaERGOwMfKGU8gzBxPET02GixzxlUiODCmXZEtpwDInsT3erRHZvMHG8YOLFybksgnkvuczzGSaDVoyXqRissk1PaioLeSLGpzYcwuVcLzSg6ZVMmwUzHcrErtQ+wcRxgokJgCiDJ5uLWOUlFUqbKW2oBS90yvLnwMCrouOcYBxkinMqNAKFTSwXRBu8QKiQFS9TFboULlBCHDi1Aak0frNyrUDmRyAGlc1ErInvVwITQ8yrVPmIe51Y/WsgA7eQSpu2fCsG3FizFxqQiaQ03LhlYxGTqYKJY4sEUcU8Tz6z4mWqzIrsxRP/DgBEqp3xFfG8UJONTMjLjLRB0mCS4zQB4piYIP7Ylc0s2/g4XrzF5zE+fbmYr3EXc8pOnSrRWkwuswgGJRVnChBHTzbLqQDPTo8ZQiSvG6JskJIhwak2RT9oGR7sf42D1PV7TOhOyQ+iHiipCGVCSozTSmWQ0gs1OEq6TIcAsU4D4jM7iP4D/4nD93KDyiG9j8zEVCEOLujfDpRUiKKmSw6dgozWdMsHUKlWGQkMrvt7ov6fARs/jmgJswnP4/kb3qxCiGEZt/EqhRLFvcf79XTG/YxlL2BEOquSQgxKK85xVKxi5RnFxplxbFApmaSkFIqwSmny+iEugEsLF7Z0h/rPcjov015m3HIV6x42+UG3sPfuPBwZBkdGYXMyfbOeFpY9s63fuSm7Ds0INvEBt7R+Rh6LW+h1yBl2I5QNfFryGXCQhOMx7B/waOPLnBl1UZO5/6dEL/+iy+FQynvQAdGEGOU6SL0/QnT1F7H74V8SnX0e0esoM/zlAaIX9im82Qo4SJiFoB4nL2L1W9/yQ1d+91LYQe6U14fKBwzeYLkOgQBs+ix1KcQ+FB89LSrIolz+lEOWuruJLrjEu9OuVwHg00K4yg25iulf+3L72KT1N/iCaUM2M58HeEvi1YcmGGIM/yoKjLAhlO64F48dFIVFQRArVe7xhaFEQw2ljY+tI/od9gMMtS/VEGMpm7A+XwjgjPxAqrH+B0W+Ah2pQMcgo36nl2GD7gL7vHJ2FYj/htnxg5jm0QbVpvbFdQgMDPrqFKJPDNAPsP3YPOnAk+VtjVJU9Rq8N5YbyMY/ADsjrdC1WThr8XOIBZ0Sw1iJ1gRs5JImfeeITw4gftvxhCRTwUSwZqQn1f470L5a2Gjd8Stsqrvr+86nsvkpx0vW9r/4wNrPJmzAYhHpkt4bPjuPh3lgmxFlgZMGLPvHZdigu/Dgl74oodcdYqWQKO37PRaZFHSS/IOUbNDVqHe+KqKw+IBg4L9r4lm/Z2NUsMfsX0TtAFCzzcj8+f2oo+ZVzA9iX7xUNbyL4bdjg9ZLB5tZmOVPBfsOia2tVUkQmSbBqSqDY6ZLIhA/gwdrfoKNWf97JQNtLs1dtBfDZai+SDXhtNPlWBX0T3BkuuuxCQpySpTdx2RQKC0WBDnwvmDqDvN/4zfqt9pyAFw4DEbyyZIKjkpJE4kwYho6oTaiojqLAAvm7cITiIKgpJaGs25k9ZtAsK7DjwML1HrewgMYUVd0fa0ML9M+SYSNvP4mIvFfdzu+myd6549Oq9P2kpHaYOO7nBethNrdPW+hM0cYGlkpZTqE/EzEHgullEVUC/RnH8O84h7F4Ax6yRpwi14J3TmC1W8OPX83xECPLzR/kVgz8Vmnf8rwMuMWCIl02qhvdg8QhXTuEQ9vK9AtNROV/Sf1Z7z+/TWN23Bp7C2XfRaKvWOUaSIH08SnggSIt44k+ixyolk9dsPrfBkr8opmUNALNchu0IYSllLXb1A+/VrJQH9cLZiPirWcu/hTxcQEMh2qEfgpTMRei+SxeM3CcRqx6NEXiX6GjMu7wuYVzaDSbSSnn7D6Qs9T7hIzgPPmDUZM+GLhFiTuyKnECBSMFCBeKBLJYrC4R3iEup2qQdtzMJS/l2XQO7H7bwK4P/yW6BVVrrMIBpW8sAVbifDcX4B9ovhaeRgBtDm3eH47+g67GBaTNitDLkq+WQncilYWiNSxlDs2tl8Dup4M97CxGw27PARyoSqI+ezZH6PamiOwd9iOWQZRHrmazlPJYyXlp8CBUnSe375g+2UmRk1lGZgoM15Zu2NMxP+BOqzPsAlb3jFZkUgGOixcMAIeKfxmTc4xvREoVY+ZFKAYOVOAlcX2Ex/Oxm76oQk88VksAB0Q57bDFiJYq6ABzxyDEk4j6hSKWKR0FpA7CmUbwHy+F/ba+G/IKHz8CiRu5cxGGiFLKO1XjI0PML6gfeUw3CbHz+h99jfsmxvOxMElNgNtEJfNuYwsdgCVMygSCYYQClvxYWVQqbtZEL1HFh43V7/1WBzwipJQ32VZNnccwHuowKExjkCBvDxiFSM9S5sLqdKHFbORnfVszJatccErCUCbictni51vMIVgv1Nk49Py4ipkg0plUBD8uGlE57aWwmnJFwNeyQDasDXMWYX/z7SZ+GcG6ecDg0mHEMPRmRZvZmM327vQF3sUZQODJwcTN2CQTUp9KkUla35mpmpxmmsX4ky1uT3nO2ayQlntkM0ZxQLnfb88APP5HPV6bz0YCBA/ZHFaEl4y51vYmM3YraH0oywAvcvyplkL8ffyEBP/bCOdLpLB9t5zvgTgRWwvHA1sIgDaNrEJD29n/EHMXgijGLPEzlMhgwzZxI4qADLMV0baIJMND07Oaq5TVAkjEtSMJrO6zdjktPwjMQBtEFfOxNOWLay5z2Hnp8DsgTIXqLEN3ojN2lr8crxM51axubw1gtVtwbxUMkeiANogNs+4Es9Q3oa026d8+cgMg7Rypg+FYimA5rzeoHXG8hGqodvZqE1iN6HEjsQBtEFsm3EenSEhp6gX1E21ePcQx4vTOEj2KQzy6V1CZYMqmkmix6m2djQbef+7iSEni1fSJ/WhaZkh5hFboITIo3qdLV85KjEe/Nww0kNgVTDo18XBHMO4hs9hozaj2j2dIxUGyk3lq6ei7LrnRjDlGmUNTaUqwEWj1N5gSvJp/RRO3SRW99Av04HOOWvqANq8w3oaapteD9VqgW08X5l+qyaDtEkBCfS4ckwcRTN8Do3eskVVRZY0mBUB0JfUdXeeT6d6AkReb3dN5tNwjomNV32HBxSz3FayTs9iY//FrfZNGq7w+SoKoA9k69TPU01uEXoHT42xUzjuUW5ivBoOjbAB9EOyaBnymT9PH7LCK1QFQB+utQCykxqxqPQWrbeaaRvJtwO4+dUArkDRKz1qgtfja6eKBYuLoVW36BPj7q+CCeGqBP3WdtjypaxuEyp8q3tUlYEhIEX82PPMSMjqSHg+Q9FJuRRL9oopmOpAO/bAq3yU+tBjbOTmN6oLW9fVMwWg3Cn8gW9dSFZOgInKcPpb9LZTxhFMZxXcQdTUUhE2UpQ3YAUErr+d+nQ+nCXQ5H7KLIAFYD56Wy9648KhYAFsJUFmGR7l4oIZmaaTvcigDIe8TFRA2/K4nXq/tYeN3HY6K0zTtaNbAKiwmWdDagegoweCkgMgbQMBbn98ry8Yehb++yj+Fq/nOvlw/iZARxrLOoHv45W/jd8eI26hYJkdxlg4Qr1OHGZ13/9T1gELtu//AcrgiIVK9G0RAAAAAElFTkSuQmCC" +
                        ")';" +
                        "    " +
                        "\tbutton.addEventListener('click', function(){ dataGet.onData(button.className,parent.innerHTML)});\n" +
                        "    \tvar spn=document.createElement('span');\n" +
                        "    \tspn.className='newspan';\n" +
                        "    \tspn.appendChild(button);\n" +
                        "    \titems[i].appendChild(spn);     \n" +
                        "    }\n" +
                        "}" +
                        "})()")

            }
        }
    }
    /**
     * getElementsByClassName splits these strings on whitespace, so the extra spaces have no
     * effect, and an element must carry every listed class to match. CLASS_ACCOUNT_POSTS needs
     * only M9sTE, h0YNM and SgTZ1, so any element that matches the single-post, feed or search
     * selector also matches it.
     */
    companion object {
        const val CLASS_SINGLE_POST = "QBXjJ" + " M9sTE" + " h0YNM" + "  SgTZ1" + "    "
        const val CLASS_ACCOUNT_POSTS = "M9sTE" + " h0YNM" + "  SgTZ1" +  "    "
        /**
         * This is a single literal rather than a concatenation; it adds _8Rm4L to the three shared
         * classes.
         */
        const val CLASS_FEED = "_8Rm4L  M9sTE h0YNM  SgTZ1    "
        /**
         * Matches only elements that carry Y66rX in addition to the three shared classes.
         */
        const val CLASS_SEARCH_POST = "Y66rX" + " M9sTE" + " h0YNM" + "  SgTZ1" + "    "
    }
}
