/*
 * Copies a post's caption to the system clipboard when its view is clicked, then reports success
 * or failure with a short toast.
 */
package app.ui.ownstories

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalPostModel
import renlalio.instagramdownloader.insta.video.downloader.R

class CopyCaptionListener(private val fragment: PostDisplayFragment, private val postModel: LocalPostModel) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // Stays false if any step of the clipboard write throws, so the toast below falls back to
        // the error message.
        var captionCopied = false
        fragment.run {
            try {
                val clipboard =
                    requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The label only describes the clip; the caption alone is the text that gets
                // pasted.
                val clip = ClipData.newPlainText("instaSaverLabel", postModel.caption)
                clipboard.setPrimaryClip(clip)
                captionCopied = true
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val message = if (captionCopied) {
                resources.getString(R.string.captioncopied)
            } else {
                resources.getString(R.string.error_msg)
            }
            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        }
    }
}
