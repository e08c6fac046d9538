/*
 * Copies a fixed caption to the system clipboard when a view is clicked, then shows a short toast
 * saying whether it worked. The sheet supplies the context and the string resources. The caption
 * is captured when the listener is built, so later changes elsewhere are not seen.
 */
package app.ui.sheets

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.Toast
import renlalio.instagramdownloader.insta.video.downloader.R

class CaptionCopyListener(
    val sheet: BottomSheetPostOptions,
    val caption: String
) : View.OnClickListener {
    override fun onClick(view: View) {
        val text = caption
        val context = sheet.requireContext()
        // Set only after setPrimaryClip returns, so any exception leaves it false and picks the
        // error toast.
        var copied = false
        try {
            val systemService = context.getSystemService("clipboard")
            if (systemService != null) {
                (systemService as ClipboardManager).setPrimaryClip(
                    ClipData.newPlainText(
                        "instaSaverLabel",
                        text
                    )
                )
                copied = true
            } else {
                throw NullPointerException("null cannot be cast to non-null type android.content.ClipboardManager")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (copied) {
            // Toast duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(
                sheet.requireContext(),
                sheet.resources.getString(R.string.captioncopied),
                0
            ).show()
        } else {
            Toast.makeText(
                sheet.requireContext(),
                sheet.resources.getString(R.string.error_msg),
                0
            ).show()
        }
    }
}
