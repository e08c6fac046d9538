/*
 * Starts a bulk delete of the downloads that the adapter marks as selected. With a non-empty
 * selection it builds a message that ends in the count, such as "3 files", colours that count, and
 * shows a two-button dialog. The first button confirms deletion of those ids and the second
 * dismisses the dialog. With nothing selected it only shows a short toast asking the user to pick
 * posts.
 */
package app.ui.listeners;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import app.ui.dialog.MessageDialog;
import renlalio.instagramdownloader.insta.video.downloader.R;

import java.util.ArrayList;
import androidx.core.content.ContextCompat;
import kotlin.text.StringsKt;

public final class DeleteConfirmClickListener implements View.OnClickListener {
    public final DownloadedFragment fragment;

    public DeleteConfirmClickListener(DownloadedFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        DownloadedFragment fragment2 = this.fragment;
        int i = DownloadedFragment.INITIAL_INDEX;
        ArrayList selectedIds = fragment2.downloadsAdapter.selectedIds;
        if (!selectedIds.isEmpty()) {
            // The count text is built once and reused, so indexOf can find exactly where it starts
            // inside the full message.
            String size = selectedIds.size() + " " + fragment2.getResources().getString(R.string.files);
            String str = fragment2.getResources().getString(R.string.delete_msg_short) + "  " + size;
            SpannableString message = new SpannableString(str);
            // For a message such as "Delete?  2 files", indexOf returns the start of "2 files" and
            // the span runs to the end of the string. Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
            int color = ContextCompat.getColor(fragment2.requireContext(), R.color.progress);
            // Highlight the file count at the end of the message
            message.setSpan(new ForegroundColorSpan(color), StringsKt.indexOf(str, size, 0, false), str.length(), 33);
            Context context = fragment2.requireContext();
            MessageDialog dialog = new MessageDialog(context);
            String string = fragment2.getResources().getString(R.string.delete_);
            dialog.withTitle(string);
            dialog.spannedMessage = message;
            ConfirmDeleteListener confirmDeleteListener = new ConfirmDeleteListener(fragment2, selectedIds);
            // Slot 0 of the dialog's listener array takes the confirm action and slot 1 the
            // dismiss action. Both are filled before show() is called.
            MessageDialog.ButtonListener[] buttonListenerArr = dialog.buttonListeners;
            buttonListenerArr[0] = confirmDeleteListener;
            buttonListenerArr[1] = new DismissDialogListener();
            dialog.show();
            return;
        }
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(fragment2.requireContext(), fragment2.getResources().getString(R.string.selectposttodelete), 0).show();
    }
}
