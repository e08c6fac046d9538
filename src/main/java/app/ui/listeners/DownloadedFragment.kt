/*
 * Shows download activity in three stacked lists: an outer RecyclerView whose NestedAdapter has a
 * fixed three rows, each handing its own inner RecyclerView to TabRecyclerSetupListener along with
 * the row position. Two ProgressAdapter instances hold progress rows and a DownloadsAdapter holds
 * saved items; each of these keeps its own list state. Room LiveData from the shared
 * MainViewModel's download DAO is observed with the view's lifecycle and passed to observer
 * objects built with this fragment. A DismissListener is placed on HomeFragment in onViewCreated
 * and removed in onDestroyView, so HomeFragment can clear both progress adapters' retry ids only
 * while this view exists.
 */
package app.ui.listeners

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.listeners.BatchDownloadListener
import app.data.listeners.DismissListener
import app.data.models.local.LocalUpdateProgressModel
import app.ui.diff.ItemDiffCallback
import app.viewmodel.MainViewModel
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.karumi.dexter.R as DexterR
import de.hdodenhof.circleimageview.CircleImageView
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.MainDownloadedItemDbModel
import renlalio.instagramdownloader.insta.video.downloader.R
import renlalio.instagramdownloader.insta.video.downloader.Views.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel

class DownloadedFragment : Fragment() {
    companion object{
         const val INITIAL_INDEX = 0
    }

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first read of viewModel must come from one
     * thread, such as the main thread. getSharedViewModel resolves the model through Koin at the
     * activity's scope, so other fragments of the same activity get the same instance.
     */
    private val viewModelLazy by lazy(LazyThreadSafetyMode.NONE) {
        getSharedViewModel(clazz = MainViewModel::class)
    }
    /**
     * Both fields use the same class, but each instance keeps separate downloadIds and items, so
     * clearing or submitting to one leaves the other unchanged.
     */
    val inProgressAdapter = ProgressAdapter()
    val finishedAdapter    = ProgressAdapter()

    val progressById = mutableMapOf<String, LocalUpdateProgressModel>()




    @JvmField
    val downloadedItems = arrayListOf<MainDownloadedItemDbModel>()
    /**
     * Its selectionMode flag decides whether clearSelectionDelayed and onPause do anything.
     */
    @JvmField
    val downloadsAdapter = DownloadsAdapter()


    /**
     * Returns true only when selection mode was on and the reset was posted. ResetToolbarRunnable
     * then runs on the main looper 220 ms later, not at once. If selection mode is off, or an
     * exception is thrown while posting, nothing is scheduled and the result is false.
     */
    fun clearSelectionDelayed(): Boolean {
        return try{
            if (downloadsAdapter.selectionMode) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed(ResetToolbarRunnable(this), 220)
                true
            } else false
        }catch (e:Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Every read goes through the lazy delegate, so the Koin lookup happens once, on first access.
     */
    val viewModel: MainViewModel
        get() = viewModelLazy


    /**
     * Pairs with the registration in onViewCreated. Setting the listener to null stops
     * HomeFragment from calling into adapters whose view is gone. This depends on the activity
     * being a MainActivity and on page 1 being a HomeFragment.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Disconnect listener from HomeFragment
        if (activity != null) {
            val pagerAdapter = (activity as MainActivity).pagerAdapter
            if (pagerAdapter != null)
                (pagerAdapter.getFragmentOrNull(1) as HomeFragment).dismissListener = null
        }
    }

    /**
     * Leaving the screen while items are selected schedules the delayed reset, so the toolbar is
     * back to normal on return.
     */
    override fun onPause() {
        super.onPause()
        if (downloadsAdapter.selectionMode)
            clearSelectionDelayed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val _this =this
        if (activity != null) {
            val pagerAdapter = (activity as MainActivity).pagerAdapter
            if (pagerAdapter != null) {
                (pagerAdapter.getFragmentOrNull(1) as HomeFragment).dismissListener = object : DismissListener{
                    override fun onDismiss() {
                        // The work runs on Dispatchers.Main inside the fragment's lifecycleScope,
                        // so the adapter lists and notify calls are touched on the UI thread, and
                        // the job is cancelled if the fragment is destroyed.
                        lifecycleScope.launch(Dispatchers.Main) {
                            // Clear lists
                            finishedAdapter.downloadIds.clear()
                            // Clearing every id means any row with status "status error" that was
                            // showing "resuming" text shows the retry button again on its next
                            // bind.
                            inProgressAdapter.downloadIds.clear()


                            // Ask adapters to refresh
                            finishedAdapter.notifyDataSetChanged()
                            // notifyDataSetChanged is used because the ids affect how rows look,
                            // not which rows exist, so DiffUtil would report no change.
                            inProgressAdapter.notifyDataSetChanged()
                        }
                    }

                }
            }
        }


        // Each click listener gets the fragment, so it can reach the adapters and the view model
        // through it.
        view.findViewById<ImageView>(R.id.btn_delete_selectable).setOnClickListener(SelectModeClickListener(_this))

        view.findViewById<ImageView>(R.id.btn_selectall).setOnClickListener(StartLoadingClickListener(_this))

        view.findViewById<ImageView>(R.id.btn_instagram).setOnClickListener(OpenInstagramClickListener(_this))

        view.findViewById<ConstraintLayout>(R.id.btn_delete_multiple).setOnClickListener(DeleteConfirmClickListener(_this))




        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_main_downloads)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        // The nested adapter is created for each new view, and only the listener decides what each
        // of its three rows contains.
        val nestedAdapter = NestedAdapter()
        nestedAdapter.listener = TabRecyclerSetupListener(this)
        recyclerView.adapter = nestedAdapter




        // Observe downloaded items
        viewModel.repository.database.downloadDao().getMainDownloadedItems().observe(viewLifecycleOwner, DownloadedListObserver(_this))


        // Observe download progress items
        viewModel.repository.database.downloadDao().getProgressByStatuses(listOf("resumed","status error","status internet error","status pending","completed")).observe(viewLifecycleOwner, ListUpdateObserver(_this))

    }



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_downloaded,container,false)
    }


    /**
     * In-Progress Adapter with DiffUtil
     */
    inner class ProgressAdapter :
        RecyclerView.Adapter<ProgressAdapter.ProgressViewHolder>() {
        /**
         * An id in this list makes a "status error" row show resuming text instead of the retry
         * button. Binding a row whose status is "resumed", "status partial completed", "status
         * pending" or "status internet error" removes that row's id. Binding therefore changes
         * this list.
         */
        internal val downloadIds = mutableListOf<String>()
        /**
         * Replaced all at once in submitList, so it always matches the last list given.
         */
        private val items = mutableListOf<LocalUpdateProgressModel>()


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_down_progress, parent, false)
            return ProgressViewHolder(view)
        }

        override fun onBindViewHolder(holder: ProgressViewHolder, position: Int) {
            val item = items[position]

            val currentMBs = item.currentMBs
            val totalMBs = item.totalMBs
            val context = requireContext()


            // Picks the row's look from its status string. For example, "status internet error"
            // shows red interrupted text and the no-wifi icon, and hides the progress ring.
            // "status error" with its id in downloadIds shows the resuming text in the progress
            // color and no retry button. Without the id, it shows red text and a retry button
            // wired to this row's item and holder.
            when {
                item.status == "resumed" || item.status == "status partial completed" -> {
                    if (downloadIds.contains(item.itemId))
                        downloadIds.remove(item.itemId)

                    holder.interruptedText.visibility = View.GONE
                    holder.noWifiIcon.visibility = View.GONE
                    holder.progressIndicator.visibility = View.VISIBLE
                    holder.retryButton.visibility = View.GONE
                }
                item.status == "status pending" ->{
                    if (downloadIds.contains(item.itemId))
                        downloadIds.remove(item.itemId)

                    holder.interruptedText.visibility = View.VISIBLE
                    holder.interruptedText.text = context.resources.getString(R.string.downloadpending)
                    holder.interruptedText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.warning
                        )
                    )
                    holder.noWifiIcon.visibility = View.GONE
                    holder.progressIndicator.visibility = View.VISIBLE
                    holder.retryButton.visibility = View.GONE
                }
                item.status == "status internet error" -> {
                    if (downloadIds.contains(item.itemId))
                        downloadIds.remove(item.itemId)

                    holder.interruptedText.visibility = View.VISIBLE
                    holder.interruptedText.text = context.resources.getString(R.string.connectionInterupted)
                    holder.interruptedText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.red
                        )
                    )
                    holder.noWifiIcon.visibility = View.VISIBLE
                    holder.progressIndicator.visibility = View.GONE
                    holder.retryButton.visibility = View.GONE
                }
                item.status == "status error" -> {
                    holder.interruptedText.visibility = View.VISIBLE
                    if (downloadIds.contains(item.itemId)) {
                        holder.retryButton.visibility = View.GONE
                        holder.interruptedText.text = context.getString(R.string.resumingDownload)
                        holder.interruptedText.setTextColor(ContextCompat.getColor(context, R.color.progress))
                    } else {


                        holder.interruptedText.text = context.getString(R.string.downloadinterrupted)
                        holder.interruptedText.setTextColor(ContextCompat.getColor(context, R.color.red))
                        // Make the "try again" visible
                        holder.retryButton.visibility = View.VISIBLE
                        // Built with this adapter and the holder, so the retry handler can change
                        // this row's state and the adapter's downloadIds.
                        holder.retryButton.setOnClickListener(DownloadRetryClickListener(this@DownloadedFragment, this, item, holder))
                    }
                    holder.noWifiIcon.visibility = View.GONE
                    holder.progressIndicator.visibility = View.GONE
                }
            }

            // The sub-icon marks items that bundle several downloads. Three ids show it; one id or
            // none hides it.
            if(item.downloadIds.size > 1) holder.postSubIcon.visibility = View.VISIBLE
            else
                holder.postSubIcon.visibility = View.GONE

            holder.titleText.text = item.title
            Glide
                .with(holder.context)
                .load(item.displayUrl )
                .centerCrop()
                .into(holder.thumbnail)

            // Byte counts are narrowed to Int for the indicator. The max is set first, as the
            // progress is clamped to the max it meets.
            holder.progressIndicator.max = item.totalBytes.toInt()
            holder.progressIndicator.progress = item.currentBytes.toInt()

            // The size text shows one decimal place. With currentMBs 3.21 and totalMBs 12.34 it
            // reads "3.2/12.3 MBs". A total of 0, or a pending status, shows "-/- MBs" instead.
            // String.format uses the default locale, so some locales show a decimal comma.
            if (item.totalMBs > 0 && item.status != "status pending")
                holder.progressText.text =  "%.1f".format(currentMBs) + "/" + "%.1f".format(totalMBs)+" MBs"
            else{
                holder.progressText.text = "-/- MBs"
            }

            // Cancel button
            holder.cancelButton.setOnClickListener(DeleteClickListener(this@DownloadedFragment, item))
        }

        override fun getItemCount(): Int = items.size

        /**
         * Order matters. The diff compares the old items to the new list before items is changed.
         * The dispatch comes after the replacement, so RecyclerView sees the new count when it
         * applies the inserts, removes and moves. The diff runs on the calling thread.
         */
        fun submitList(progressList: List<LocalUpdateProgressModel>) {
            // Build the DiffUtil
            val diffCallback = ItemDiffCallback(items, progressList)
            val diffResult = DiffUtil.calculateDiff(diffCallback)

            // Update the items
            items.clear()
            items.addAll(progressList)
            diffResult.dispatchUpdatesTo(this)
        }

         inner class ProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val titleText: TextView = view.findViewById(R.id.txt_title)
            val progressIndicator: CircularProgressIndicator = view.findViewById(R.id.progress)
            val cancelButton: ImageView = view.findViewById(R.id.btn_cancel)
            val progressText: TextView = view.findViewById(R.id.txt_progress)
            val hidingProgressText : TextView = view.findViewById(R.id.txt_progress_hiding)
            val thumbnail : ShapeableImageView = view.findViewById(R.id.shapeableImageView_progress)
            /**
             * Keeps the item view's context so Glide is tied to that view's host instead of the
             * fragment.
             */
            val context = view.context
            val interruptedText : TextView = view.findViewById(R.id.txt_internet_intrupted)
            val retryButton : TextView = view.findViewById(R.id.btn_tryagain)
            val noWifiIcon : ImageView = view.findViewById(R.id.img_nowifi)
            val postSubIcon: ImageView = view.findViewById(R.id.img_post_sub_progress)
        }
    }

    /**
     * Downloaded items adapter
     */
    inner class DownloadsAdapter :
        RecyclerView.Adapter<DownloadsAdapter.DownloadItemViewHolder>() {

        @JvmField
        var listener: BatchDownloadListener? = null
        /**
         * When true, every bound row shows its checkbox and hides the more button.
         */
        @JvmField
        var selectionMode = false
        @JvmField
        val dataList = mutableListOf<MainDownloadedItemDbModel>()
        /**
         * Holds adapter positions as strings, not item ids. For example, "2" marks the third row
         * as selected, and a row counts as selected only if its position string is present.
         */
        @JvmField
        val selectedIds = arrayListOf<String>()


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadItemViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_downloads, parent, false)
            return DownloadItemViewHolder(view)
        }

        override fun onBindViewHolder(holder: DownloadItemViewHolder, position: Int) {
            val item = dataList[position]

            // The listener captures the position as it was at bind time, together with the item,
            // and matches the position keys in selectedIds.
            holder.layoutMain.setOnClickListener(SelectionClickListener(this, position , this@DownloadedFragment ,item))

            val iSelectionMode = selectionMode
            val context = requireContext()

            val isSelected = selectedIds.contains(position.toString())

            // The saved image path is turned into a string and then a Uri. The profile image is
            // loaded as a bitmap from its URL string.
            Glide
                .with(holder.itemView.context)
                .load(Uri.parse(item.displayImagePath.toString()))
                .centerCrop()
                .into(holder.thumbnail)

            Glide
                .with(holder.itemView.context)
                .asBitmap()
                .load(item.profileImageUrl.toString())
                .centerCrop()
                .into(holder.profileImage)

            holder.usernameText.text = item.title
            holder.titleText.text = item.caption

            // The multiple check comes first, so an item that is both multiple and video gets the
            // multiple icon. Comparing with == true also treats a null flag as false.
            when{
                item.isMultiple ==true -> {
                    holder.subIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_post_item_sub))
                    holder.subIcon.visibility = View.VISIBLE
                }
                item.isVideo ==true ->{
                    holder.subIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_post_item_video))
                    holder.subIcon.visibility = View.VISIBLE
                }
                else -> {
                    holder.subIcon.visibility = View.GONE
                }
            }

            holder.moreButton.setOnClickListener(DownloadedItemClickListener(item, this@DownloadedFragment))


            // INVISIBLE keeps the more button's space in the layout, so rows don't shift when the
            // checkbox appears.
            holder.moreButton.apply {
                if (iSelectionMode) {
                    visibility = View.INVISIBLE
                    holder.checkBox.visibility = View.VISIBLE
                } else {
                    visibility = View.VISIBLE
                    holder.checkBox.visibility = View.GONE
                }
            }

            // Both the background and the check state are set in each branch, because recycled
            // holders would otherwise keep a previous row's selection.
            holder.layoutMain.apply {
                if (isSelected) {
                    background = ContextCompat.getDrawable(context, R.drawable.d_item_back_selected)
                    holder.checkBox.isChecked = true
                } else {
                    background = ContextCompat.getDrawable(context, R.drawable.d_item_back_unselected)
                    holder.checkBox.isChecked = false
                }
            }

        }

        override fun getItemCount(): Int = dataList.size

        inner class DownloadItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val layoutMain : ConstraintLayout = itemView.findViewById(R.id.layout_main)
            val thumbnail: ShapeableImageView = itemView.findViewById(R.id.shapeableImageView)
            val profileImage: CircleImageView = itemView.findViewById(R.id.imageView_circular)
            val usernameText: TextView = itemView.findViewById(R.id.txt_username)
            val titleText: TextView = itemView.findViewById(R.id.txt_title)
            val subIcon: ImageView = itemView.findViewById(R.id.img_post_sub)
            val moreButton: ImageView = itemView.findViewById(R.id.btn_more)

            /**
             * The checkbox id comes from the Dexter library's R class, imported as DexterR, not
             * from the app's R.
             */
            val checkBox : CheckBox =  itemView.findViewById(DexterR.id.checkbox)
        }
    }

    /**
     * Declared as a nested class, not an inner one, so it holds no reference to the fragment. All
     * row contents come from the listener, and with no listener set the three inner lists stay
     * empty.
     */
    internal class NestedAdapter : RecyclerView.Adapter<NestedAdapter.NestedViewHolder>() {

        var listener: NestedBindListener? = null
        internal class NestedViewHolder (view: View) : RecyclerView.ViewHolder(view) {
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
        }

        override fun onCreateViewHolder (parent: ViewGroup, viewType: Int): NestedViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_nested_recycler, parent, false)
            return NestedViewHolder(view)
        }

        override fun onBindViewHolder(holder: NestedViewHolder, position: Int) {
            listener?.onBind(position, holder.recyclerView)
        }

        /**
         * The row count is fixed at three, so positions 0, 1 and 2 are the only values passed to
         * onBind.
         */
        override fun getItemCount(): Int = 3
        /**
         * Called on each bind with the row position and that row's inner RecyclerView, so the
         * implementer sets up each inner list by position.
         */
        interface NestedBindListener {
            fun onBind(position: Int, recyclerView: RecyclerView)
        }
    }
}
