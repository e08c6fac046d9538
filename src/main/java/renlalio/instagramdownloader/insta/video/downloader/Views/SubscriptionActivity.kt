/*
 * Shows the subscription offer screen: it records when the screen opened, starts a billing
 * processor, fills the price labels from the subscription listing off the main thread, and wires
 * the policy, terms, close and subscribe buttons to listeners. The processor created in onCreate
 * is shared by setPrice, onActivityResult and onDestroy, which releases it. A completed purchase
 * stores the subscription id and restarts the app at the splash screen.
 */
package renlalio.instagramdownloader.insta.video.downloader.Views

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.data.PreferenceStore
import app.ui.listener.ContinueClickListener
import app.ui.listener.PrivacyPolicyClickListener2
import app.ui.listener.SubscribeClickListener
import app.ui.listener.TermsOfUseClickListener
import renlalio.instagramdownloader.insta.video.downloader.R
import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubscriptionActivity : AppCompatActivity(), BillingProcessor.IBillingHandler{

    /**
     * Created and initialized in onCreate, queried in setPrice, given activity results in
     * onActivityResult and released in onDestroy.
     */
    var pricingClient: BillingProcessor? = null
    lateinit var tinyDB : PreferenceStore

    companion object{
        const val DEFAULT_VALUE = 0
    }


    /**
     * The callbacks for initialization, errors and restored history do nothing; only a completed
     * purchase changes state.
     */
    override fun onBillingInitialized() {}

    override fun onBillingError(error: Int, toLoadWhenPurchaseFrom: Throwable?) {}

    override fun onPurchaseHistoryRestored() {}

    suspend fun setPrice(){
        // Hidden before the lookup, so no old or empty price shows while the query runs.
        findViewById<LinearLayout>(R.id.ll_price_dim).visibility = View.INVISIBLE
        // The listing queries run on the IO dispatcher. Any exception, or a processor that is not
        // yet initialized, leaves the result as an empty string.
        val priceS = withContext(Dispatchers.IO){

            var stringPrice = ""

            try {
                if (pricingClient?.isInitialized()!!){
                    val name =  pricingClient?.getSubscriptionListingDetails(getString(R.string.subscriptionId))?.currency
                    val price =  pricingClient?.getSubscriptionListingDetails(getString(R.string.subscriptionId))?.priceValue
                    // A price is shown only when there is both a currency that is neither null nor
                    // the text "null" and a nonzero price. For example, "EUR" and 4.5 give "EUR
                    // 4.50".
                    if(name != "null" && name != null && price != 0.0 && price != null){
                        stringPrice =  name+" "+String.format("%.2f", price)
                    }
                }
            }catch (e:Exception){
            }

            stringPrice
        }
        // An empty result keeps the price row hidden; both labels are set either way.
        if(priceS == ""){
            findViewById<LinearLayout>(R.id.ll_price_dim).visibility = View.INVISIBLE
        }else{
            findViewById<LinearLayout>(R.id.ll_price_dim).visibility = View.VISIBLE
        }
        findViewById<TextView>(R.id.txt_price_mid).text = priceS
        findViewById<TextView>(R.id.txt_price_dim).text = priceS
    }

    /**
     * Saves the subscription id under the "subscriptionId" key, then relaunches from
     * SplashActivity and finishes, so this screen does not stay on the back stack.
     */
    override fun onProductPurchased(productId: String, details: TransactionDetails?) {
        tinyDB.save("subscriptionId", resources.getString(R.string.subscriptionId))
        startActivity(Intent(this@SubscriptionActivity, SplashActivity::class.java))
        finish()
    }
    /**
     * Left empty, so the back key does nothing on this screen.
     */
    override fun onBackPressed() {
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscription)
        tinyDB = PreferenceStore(this)
        // Stores the current time under "spsTime"; commit writes it synchronously.
        tinyDB.preferences!!.edit().putLong("spsTime", System.currentTimeMillis())
            .commit()


        pricingClient = BillingProcessor(
            applicationContext,
            resources.getString(R.string.pricingApiKey),
            this
        )
        // initialize starts the billing connection. setPrice checks isInitialized, so if the
        // connection is not ready yet, the price stays hidden.
        pricingClient!!.initialize()


        // Runs on the main thread so setPrice can update views; it switches to IO only for the
        // queries. The lifecycleScope cancels it when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Main) {
            setPrice()
        }

        findViewById<TextView>(R.id.btn_privacypolicy).paintFlags = Paint.UNDERLINE_TEXT_FLAG
        findViewById<TextView>(R.id.btn_termsofuse).paintFlags = Paint.UNDERLINE_TEXT_FLAG

        findViewById<TextView>(R.id.btn_privacypolicy).setOnClickListener(PrivacyPolicyClickListener2(this))
        findViewById<TextView>(R.id.btn_termsofuse).setOnClickListener(TermsOfUseClickListener(this))
        findViewById<ImageView>(R.id.btn_close).setOnClickListener(ContinueClickListener(this))
        findViewById<TextView>(R.id.btn_starttrail).setOnClickListener(SubscribeClickListener(this))

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The billing processor sees the result first; only results it does not handle reach the
        // default handling.
        val handled: Boolean = pricingClient?.handleActivityResult(requestCode, resultCode, data)!!
        if (!handled) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the billing connection opened in onCreate.
        pricingClient?.release()
    }
}
