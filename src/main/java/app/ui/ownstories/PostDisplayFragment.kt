/*
 * Full-screen dialog that shows either a post or a story in an image slider, with the owner's
 * avatar and name and a row of action buttons. Its data arrives in one of two ways:
 * superLocalModel is set directly, or mainDownloadedItemDbModel is set and its id is reloaded
 * through the view model's repository on an IO coroutine before rendering. setModel branches on
 * the model's runtime type and binds each button to a listener object that receives this fragment.
 * Back presses go through showAdThenDismiss, which shows the activity's loaded interstitial and
 * dismisses only once the ad is displayed, or dismisses at once. onDestroyView clears the ad
 * listener that was registered on the activity.
 */
package app.ui.ownstories

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.denzcoskun.imageslider.ImageSlider
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.interfaces.ItemChangeListener
import media.viewer.listeners.VideoClickListener
import com.denzcoskun.imageslider.models.SlideModel
import com.facebook.ads.InterstitialAd
import de.hdodenhof.circleimageview.CircleImageView
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.SuperLocalModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import app.ads.InterstitialAdHelper
import app.ads.ViewToggler
import app.viewmodel.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Callers set superLocalModel or mainDownloadedItemDbModel before the view is created. If both are
 * set, the database item is used, and if neither is set, the layout stays empty.
 */
class PostDisplayFragment : DialogFragment() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    private lateinit var rootView: View
    /**
     * Injected by Koin; in this fragment its repository is used only to reload a downloaded item
     * by id.
     */
    private val service : MainViewModel by viewModel()
    lateinit var superLocalModel : SuperLocalModel
    lateinit var mainDownloadedItemDbModel: MainDownloadedItemDbModel
    /**
     * Assigned in onViewCreated and null before that, so an earlier showAdThenDismiss call takes
     * the plain dismiss path.
     */
    private var mainActivity: MainActivity? = null
    @JvmField
    var position: Int = 0
    /**
     * Kept in a field while the same object is registered as the activity's interstitialListener.
     */
    private var adListener : InterstitialAdHelper.AdListener? = null

    /**
     * Must run after onCreateView because every lookup goes through requireView. Models of any
     * subtype other than the two handled leave the views untouched.
     */
    private fun setModel(modelClass: SuperLocalModel) {
        when (modelClass) {
            is LocalPostModel -> {
                Glide
                    .with(requireContext())
                    .load(modelClass.owner.profile_pic_url)
                    .into(requireView().findViewById<ImageView>(R.id.imageView_circular))

                requireView().findViewById<TextView>(R.id.txt_username).text =
                    modelClass.owner.username
                requireView().findViewById<TextView>(R.id.txt_username).isSelected = true
                val imageList = ArrayList<SlideModel>()
                modelClass.postsList.forEach {
                    var url = ""
                    // One isDownloaded flag on the post decides the source for every item: local
                    // file paths if true, remote display URLs otherwise. For example, a downloaded
                    // post with three items yields three slides built from filePath.
                    if (modelClass.isDownloaded) {
                        url = it.filePath.toString()
                    } else {
                        url = it.displayUrl.toString()
                    }
                    imageList.add(
                        SlideModel(
                            url,
                            ScaleTypes.CENTER_INSIDE,
                            it.isVideo,
                            modelClass.isDownloaded,
                            object : VideoClickListener {
                                // Each video tap builds a new VideoOpenListener for the whole post
                                // and forwards the tapped path and slide index.
                                override fun onVideoClick(videoPath: String, index: Int) {
                                    VideoOpenListener(this@PostDisplayFragment, modelClass).onVideoClick(videoPath, index)
                                }
                            }
                        )
                    )
                }
                requireView().findViewById<ImageSlider>(R.id.imageSlider).setImageList(imageList)
                requireView().findViewById<ImageSlider>(R.id.imageSlider)
                    .setItemChangeListener(object : ItemChangeListener {
                        // Records the slide now shown in the fragment's public position field.
                        override fun onItemChanged(position: Int) {
                            this@PostDisplayFragment.position = position
                        }
                    })

                requireView().findViewById<CircleImageView>(R.id.imageView_circular)
                    .setOnClickListener(OpenProfileClickListener(modelClass, this))
                requireView().findViewById<TextView>(R.id.txt_username).setOnClickListener(
                    PostOwnerClickListener(modelClass, this)
                )
                // The unfold, copy caption and copy hashtag buttons are wired only for posts; the
                // story branch hides them instead.
                requireView().findViewById<TextView>(R.id.btn_unfold).setOnClickListener(
                    PostMenuClickListener(this, modelClass)
                )
                requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener (
                    CloseAfterAdClickListener(this)
                )
                requireView().findViewById<ImageView>(R.id.btn_sharepost).setOnClickListener(
                    PostShareClickListener(
                        modelClass,
                        this
                    )
                )
                requireView().findViewById<ImageView>(R.id.btn_copycaption)
                    .setOnClickListener(CopyCaptionListener(this, modelClass))
                requireView().findViewById<ImageView>(R.id.btn_copyhashtag)
                    .setOnClickListener(CopyHashtagClickListener(modelClass, this))
                requireView().findViewById<ImageView>(R.id.btn_open_in_intsa)
                    .setOnClickListener(
                        PostOpenInInstagramClickListener(
                            this,
                            modelClass
                        )
                    )
                requireView().findViewById<ImageView>(R.id.btn_circulate_img)
                    .setOnClickListener(
                        PostMediaShareClickListener(
                            modelClass, this
                        )
                    )
                modelClass.owner
            }
            is LocalStoryModel -> {
                // Stories show their first owner; first() throws NoSuchElementException if owners
                // is empty.
                Glide
                    .with(requireContext())
                    .load(modelClass.owners.first().profile_pic_url)
                    .into(requireView().findViewById<ImageView>(R.id.imageView_circular))
                requireView().findViewById<TextView>(R.id.txt_username).text =
                    modelClass.owners.first().username
                requireView().findViewById<TextView>(R.id.txt_username).isSelected = true
                val l = modelClass.superStoryItemList
                val imageList = ArrayList<SlideModel>()
                l.forEach {
                    var url = ""
                    // The source is chosen per item, unlike posts: a remote image uses imageUrl, a
                    // remote video uses videoUrl, and a downloaded item uses its local filePath
                    // whatever its type.
                    if (!it.isDownloaded) {
                        if (!it.isVideo) {
                            url = it.imageUrl
                        }
                        else
                        {
                            url = it.videoUrl.toString()
                        }
                    } else {
                        url = it.filePath.toString()
                    }
                    // The fourth SlideModel argument is always false here, whereas the post branch
                    // passes the model's isDownloaded.
                    imageList.add(SlideModel(
                        url, ScaleTypes.CENTER_INSIDE, it.isVideo, false,
                        object : VideoClickListener {
                            override fun onVideoClick(videoPath: String, index: Int) {
                                // The listener is built with the single story item behind this
                                // slide, not with the whole story model.
                                StoryVideoPickListener(this@PostDisplayFragment, it).onVideoClick(videoPath, index)
                            }
                        }
                    ))
                }
                // No item change listener is set for stories, so position is never updated in this
                // branch.
                requireView().findViewById<ImageSlider>(R.id.imageSlider).setImageList(imageList)
                requireView().findViewById<CircleImageView>(R.id.imageView_circular)
                    .setOnClickListener(
                        StoryOwnerPictureClickListener(modelClass, this)
                    )
                requireView().findViewById<TextView>(R.id.txt_username).setOnClickListener(
                    StoryOwnerNameClickListener(modelClass, this)
                )
                requireView().findViewById<TextView>(R.id.btn_unfold).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.btn_copycaption).visibility = View.GONE
                requireView().findViewById<ImageView>(R.id.btn_copyhashtag).visibility = View.GONE

                // Back dismisses here, while the post branch wires btn_back to
                // CloseAfterAdClickListener.
                requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener(
                    DismissClickListener(this)
                )
                requireView().findViewById<ImageView>(R.id.btn_sharepost).setOnClickListener(
                    StoryFileShareClickListener(
                        modelClass,
                        this
                    )
                )
                requireView().findViewById<ImageView>(R.id.btn_open_in_intsa).setOnClickListener(
                    StoryOpenInInstagramClickListener(modelClass, this)
                )
                requireView().findViewById<ImageView>(R.id.btn_circulate_img).setOnClickListener(
                    StoryRepostClickListener(modelClass, this)
                )
                val owner = modelClass.owners.first()

            }
        }
    }

    /**
     * Back presses run the ad-then-dismiss path instead of closing the dialog directly, and the
     * window gets the SlideStyle animations.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireContext(),R.style.DialogFragmentStyle) {
            override fun onBackPressed() {
                showAdThenDismiss()
            }
        }.apply {
            window?.attributes?.windowAnimations = R.style.SlideStyle
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the same theme that onCreateDialog passes to the Dialog constructor.
        setStyle(STYLE_NORMAL,R.style.DialogFragmentStyle)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself.
        rootView = inflater.inflate(R.layout.fragment_post_display, container, false)
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The activity stops holding a listener whose onAdDisplayed calls dismiss on this fragment
        // after its view is gone.
        mainActivity?.interstitialListener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the host is MainActivity; a different activity throws ClassCastException here.
        activity?.let {
            mainActivity = it as MainActivity
        }
        // Checked before superLocalModel, so the database item takes precedence when both were
        // set.
        if (this::mainDownloadedItemDbModel.isInitialized) {
            // Load the full model of the downloaded item before showing it
            val progressViewHelper = ViewToggler(requireView().findViewById(R.id.progressView))
            progressViewHelper.show()
            // The query runs off the main thread. items.first() needs the repository to return at
            // least one model for the id.
            lifecycleScope.launch(Dispatchers.IO) {
                val items = withContext(Dispatchers.IO) {
                    service.repository.getSelectedDownloadedItems(listOf(mainDownloadedItemDbModel.id))
                }
                // setModel touches views, so the result is handed back on Main while the progress
                // view is hidden.
                launch(Dispatchers.Main) {
                    progressViewHelper.hide()
                    setModel(items.first())
                }
            }
        } else {
            // If neither model was set, the dialog shows only its bare layout.
            if (this::superLocalModel.isInitialized) {
                setModel(superLocalModel)
            }
        }
    }

    /**
     * Dismissing from onAdDisplayed leaves the dialog open until the interstitial is on screen.
     * The other three callbacks do nothing.
     */
    fun showAdThenDismiss() {
            val listener = object : InterstitialAdHelper.AdListener{
                override fun onAdReady(ad: InterstitialAd) {
                }

                override fun onAdFailed() {

                }

                override fun onAdDismissed() {

                }

                override fun onAdDisplayed() {
                    dismiss()
                }

            }
                // Only an already loaded ad is shown. With a null activity, a null ad or an ad not
                // yet loaded, the dialog closes immediately.
                if (mainActivity?.splashInterstitialAd?.isAdLoaded == true) {
                    adListener = listener
                    // The activity then holds this listener until onDestroyView sets
                    // interstitialListener back to null.
                    mainActivity?.interstitialListener = adListener
                    // The !! follows the isAdLoaded check just above, which was only true for a
                    // non-null ad.
                    mainActivity?.splashInterstitialAd!!.show()
                } else {
                    dismiss()
                }
    }
}
