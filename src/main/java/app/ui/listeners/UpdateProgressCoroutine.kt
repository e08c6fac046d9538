/*
 * Computes the download percentage of the batch whose id is stored under batchId in the default
 * shared preferences, using a list of progress rows. The result is published through
 * ProgressUpdateCoroutine on the main dispatcher. invoke casts its first argument to
 * CoroutineScope, runs the calculation synchronously and returns Unit.
 */
package app.ui.listeners

import androidx.preference.PreferenceManager
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

class UpdateProgressCoroutine(
    private val it: List<UpdateProgressModel>,
    private val fragment: HomeFragment
) : (Any?, Any?) -> Any? {

    /**
     * RecentListObserver (Java) hands this to BuildersKt.launch as the coroutine block, built the
     * decompiled way with a trailing continuation; invoking the block runs run() in that scope.
     */
    constructor(it: List<UpdateProgressModel>, fragment: HomeFragment, completion: Continuation<*>?) : this(it, fragment)

    override fun invoke(scope: Any?, completion: Any?): Any? {
        run(scope as CoroutineScope)
        return Unit
    }

    fun run(scope: CoroutineScope) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
        // Rows whose batchId differs from this stored value are ignored.
        val value = prefs!!.getString("batchId","").toString()
        var total = 0L
        var downloaded = 0L
        var progress: Double? = null
        for (item in it) {
            if (item.batchId == value) {
                // Any matching row with totalBytes 0 forces the result to 0.0 and stops the scan.
                if (item.totalBytes != 0L) {
                    total += item.totalBytes
                    downloaded += item.currentBytes
                }else{
                    progress = 0.0
                    break
                }
            }
        }
        // Whole-number percentage of the batch's downloaded bytes
        progress = if (progress == null) {
            // No matching rows leave total at 0, which gives 0.0 instead of dividing by zero.
            // Otherwise integer division truncates: 150 of 400 bytes gives 15000 / 400 = 37, then
            // 37.0.
            if (total == 0L) {
                0.0
            }else {
                (downloaded * 100 / total).toDouble()
            }
        } else {
            0.0
        }
        // The value is published from a new coroutine in the given scope, so run returns before
        // the view model is updated.
        scope.launch(Dispatchers.Main) {
            ProgressUpdateCoroutine(fragment,progress).run()
        }
    }
}
