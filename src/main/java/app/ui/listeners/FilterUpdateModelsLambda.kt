/*
 * Groups a batch of UpdateProgressModel rows by itemGroupId into the fragment's progressById map,
 * summing bytes and megabytes and collecting download ids and distinct statuses, then gives each
 * group one combined status. Pending groups go to the fragment's finishedAdapter, groups neither
 * completed nor canceled go to inProgressAdapter, and the rest are dropped. Grouping runs in the
 * calling coroutine, while the adapter updates and the empty-layout toggle are launched on
 * Dispatchers.Main through the given scope.
 */
package app.ui.listeners

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import app.data.models.local.LocalUpdateProgressModel
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel
import renlalio.instagramdownloader.insta.video.downloader.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

/**
 * Implements the suspend function type so it can be passed to a coroutine builder as its block.
 */
class FilterUpdateModelsLambda(
    private val fragment: DownloadedFragment,
    private val models: List<UpdateProgressModel>
) : suspend (CoroutineScope) -> Unit {
    /** ListUpdateObserver launches it from Java as new FilterUpdateModelsLambda(fragment, list, null). */
    constructor(fragment: DownloadedFragment, models: List<UpdateProgressModel>, continuation: Continuation<*>?) :
        this(fragment, models)

    /**
     * run never suspends, so all grouping finishes inside the launched coroutine before the Main
     * launch is queued.
     */
    override suspend fun invoke(scope: CoroutineScope) = run(scope)

    fun run(scope: CoroutineScope) {
            try {
                // The map is emptied before every rebuild so it holds only groups from this batch,
                // and the local below is the same map.
                fragment.progressById.clear()
                var progressById = fragment.progressById
                val statusById = mutableMapOf<String, ArrayList<String>>()
                models.forEach {
                    // There are 1024*1024 bytes per megabyte, so 524288 bytes gives 0.5.
                    val currentMBs = (it.currentBytes.toDouble()/(1024*1024.0))
                    val totalMBs=(it.totalBytes.toDouble()/(1024*1024.0))
                    if (progressById.containsKey(it.itemGroupId)) {
                        progressById[it.itemGroupId]?.let { entry ->
                            entry.currentMBs += currentMBs
                            entry.totalMBs += totalMBs
                            entry.currentBytes += it.currentBytes
                            entry.totalBytes += it.totalBytes
                            entry.downloadIds.add(it.downloadId)
                            // Progress is recomputed from the running totals: rows at 0.5 of 1 MB
                            // and 1 of 1 MB give 1.5 * 100 / 2.0, so 75. A zero total gives NaN or
                            // Infinity, whose toInt is 0 or Int.MAX_VALUE.
                            entry.progress = ((entry.currentMBs * 100) / entry.totalMBs).toInt()
                            if (statusById.containsKey(it.itemGroupId))
                            {

                                    // Statuses are kept distinct, so three completed rows leave a
                                    // one-item list and the group stays completed below.
                                    if (!statusById[it.itemGroupId]!!.contains(it.status))
                                    {
                                        statusById[it.itemGroupId]?.add(it.status)
                                    }

                            }
                            else
                            {
                                statusById[it.itemGroupId.toString()] = arrayListOf(it.status)
                            }
                        }

                    } else {
                        // A group's first row creates its model, and the status set here may be
                        // replaced in the pass below.
                        progressById[it.itemGroupId.toString()] = newProgressModel(
                            progress = ((currentMBs * 100) / totalMBs).toInt(),
                            currentMBs = currentMBs,
                            totalMBs =totalMBs ,
                            currentBytes = it.currentBytes,
                            totalBytes = it.totalBytes,
                            status = it.status,
                            title = it.title,
                            itemType = it.itemType.toString(),
                            itemId = it.itemGroupId.toString(),
                            shortCode = it.shortCode,
                            downloadLink = it.downloadLink.toString(),
                            displayUrl = it.displayUrl.toString(),
                            batchId = it.batchId,
                            downloadIds = arrayListOf(it.downloadId),
                            statusList = arrayListOf(it.status)
                        )
                        if (statusById.containsKey(it.itemGroupId))
                        {

                                    if (!statusById[it.itemGroupId]!!.contains(it.status))
                                    {
                                        statusById[it.itemGroupId]?.add(it.status)
                                    }


                        }
                        else
                        {
                            statusById[it.itemGroupId.toString()] = arrayListOf(it.status)
                        }

                    }
                }
                val listProgress = mutableListOf<LocalUpdateProgressModel>()
                val listPending = mutableListOf<LocalUpdateProgressModel>()
                progressById.values.forEach {
                    // For example, completed with status internet error gives status internet
                    // error, and completed with status pending gives status partial completed.
                    if (statusById.containsKey(it.itemId))
                    {
                        // A group with mixed statuses: error wins, then internet error, else partial
                        val statusList=statusById[it.itemId]!!
                        it.status = if (statusList.size==1)
                            statusList.first()
                        else if (statusList.contains("status error"))
                            "status error"
                        else if (statusList.contains("status internet error"))
                            "status internet error"
                        else
                            "status partial completed"

                    }
                    Log.w("updatemodels","status-> ${it.status}")
                    // Partial completed, error and any other status land in the in-progress list.
                    if (it.status=="status pending")
                    {
                        listPending.add(it)

                    }
                    else if (it.status!="completed" && it.status!="status canceled")
                    {
                        listProgress.add(it)

                    }

                }
                // Exceptions inside this block are not caught by the surrounding try; they go to
                // the scope.
                scope.launch(Dispatchers.Main) {
                    // toList hands each adapter a separate list instead of the local one.
                    fragment.finishedAdapter.submitList(listPending.toList())
                    Log.w("updatemodels","pending-> ${listPending.size}")
                    fragment.inProgressAdapter.submitList(listProgress.toList())
                    Log.w("updatemodels","progress-> ${listProgress.size}")
                    // The empty layout is hidden when something is listed, and shown again when
                    // no download is running, waiting or finished.
                    if (listPending.size>0 || listProgress.size>0) {
                        // view!! throws if the fragment's view is gone when this block runs.
                        fragment.view!!.findViewById<LinearLayout>(R.id.layout_empty).visibility = View.GONE
                    }
                    else if (fragment.downloadedItems.isEmpty())
                        fragment.view!!.findViewById<LinearLayout>(R.id.layout_empty).visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // A failure while grouping is only printed; nothing is submitted, and progressById
                // may be left partly filled.
                e.printStackTrace()
            }
    }

}

/**
 * LocalUpdateProgressModel is a Java class, so Kotlin cannot pass its constructor arguments by name;
 * this takes them by name, in the constructor's order, with statusList for tempStatusesList.
 */
private fun newProgressModel(
    progress: Int, currentMBs: Double, totalMBs: Double, currentBytes: Long, totalBytes: Long,
    status: String, title: String, itemType: String, itemId: String, shortCode: String,
    downloadLink: String, displayUrl: String, batchId: String, downloadIds: ArrayList<Int>,
    statusList: ArrayList<String>
) = LocalUpdateProgressModel(
    progress, currentMBs, totalMBs, currentBytes, totalBytes, status, title, itemType, itemId,
    shortCode, downloadLink, displayUrl, batchId, downloadIds, statusList
)
