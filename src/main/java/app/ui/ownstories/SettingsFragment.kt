/*
 * Shows the settings screen as a full-screen themed dialog with a slide animation. When the view
 * is created, it fills in the saved language name and starts a user check in a coroutine. It hides
 * the premium banner when either a purchase id or a subscription id is stored; otherwise it loads
 * the banner image and wires the banner to the purchase flow. The language, back and cache rows
 * each get their own click listener. setupLogoutButton greys out the logout row, gives it a
 * listener with no action and sets needsRefresh, so that later resumes ask the home page to update
 * its login icon.
 */
package app.ui.ownstories

import android.app.Dialog
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import app.ui.listeners.HomeFragment
import app.viewmodel.MainViewModel
import com.bumptech.glide.Glide
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class SettingsFragment : DialogFragment() {

    /**
     * Only setupLogoutButton sets this, and it is never reset, so once it is true every later
     * onResume triggers the login icon update.
     */
    private var needsRefresh = false
    val cacheManager: MainViewModel by viewModel()

    /** The same view model under the name ClearAppCacheCoroutine reads. */
    val viewModel: MainViewModel
        get() = cacheManager

    fun setupLogoutButton() {
        needsRefresh = true
        // Swapping in the listener leaves the row tappable but with no action; the grey tint and
        // text colour mark it as inactive.
        requireView().findViewById<ConstraintLayout>(R.id.btn_logout)
            .setOnClickListener(NoOpClickListener())
        requireView().findViewById<ImageView>(R.id.img_logout)
            .setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.txt_sub),
                PorterDuff.Mode.SRC_IN
            )
        requireView().findViewById<TextView>(R.id.txt_logout)
            .setTextColor(ContextCompat.getColor(requireContext(), R.color.txt_sub))
    }

    override fun onResume() {
        super.onResume()
        // This runs only after setupLogoutButton has been called, and the pager's page at index 1
        // is cast to HomeFragment to update its icon.
        if (needsRefresh) {
            (activity as MainActivity?)?.pagerAdapter?.let {
                (it.getFragmentOrNull(1) as HomeFragment).updateLoginIcon()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<TextView>(R.id.txt_lang_selected).let {

            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
            // Shows "English" when no language name has been saved.
            it.text = sharedPreferences.getString("SelectedLanguageName", "English")
        }

        lifecycleScope.launch { CheckUserCoroutine(this@SettingsFragment).checkUser() }
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Premium means at least one stored id is non-empty; a missing key reads as the empty
        // default, so with both keys absent the user counts as not premium.
        val isPremium =
            sharedPreferences.getString("purchaseId", "") != "" || sharedPreferences.getString(
                "subscriptionId",
                ""
            ) != ""
        if (isPremium) {
            requireView().findViewById<ConstraintLayout>(R.id.layout_premium).visibility = View.GONE
        } else {
            Glide.with(requireContext()).load(R.drawable.img_settings_top)
                .into(requireView().findViewById<ImageView>(R.id.imageView2))
            requireView().findViewById<ConstraintLayout>(R.id.layout_premium)
                .setOnClickListener(InAppPurchaseClickListener(this))
        }

        requireView().findViewById<ConstraintLayout>(R.id.btn_language)
            .setOnClickListener(LanguageDialogOpener(this))

        requireView().findViewById<ImageView>(R.id.btn_back)
            .setOnClickListener(SheetCloseClickListener(this))

        requireView().findViewById<ConstraintLayout>(R.id.btn_clear_cache)
            .setOnClickListener(ClearCacheClickListener(this))

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The slide animation is set on the dialog's window before the dialog is returned, so it
        // applies as soon as the dialog is shown.
        val d = ThemedDialog(requireContext())
        d.window?.attributes?.windowAnimations = R.style.SlideStyle
        return d
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the app theme with STYLE_NORMAL; onCreateDialog still builds its own dialog with
        // that same theme.
        setStyle(STYLE_NORMAL, R.style.Theme_InstaSaver)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_settings, container, false)
    }

    class ThemedDialog(context: Context) : Dialog(context, R.style.Theme_InstaSaver)

    companion object {
        const val initialIndex = 0

        /** setupLogoutButton as the coroutines call it, with the fragment as argument. */
        @JvmStatic
        fun setupLogoutButton(fragment: SettingsFragment) = fragment.setupLogoutButton()

        /** After a logout the logout row takes its logged-out look, as after clearing the cache. */
        @JvmStatic
        fun onLoggedOut(fragment: SettingsFragment) = fragment.setupLogoutButton()
    }
}
