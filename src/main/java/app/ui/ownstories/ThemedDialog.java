/*
 * Plain Dialog built with the app theme resource. FrequentSearchDialogFragment returns it from
 * onCreateDialog.
 */
package app.ui.ownstories;

import android.app.Dialog;
import android.content.Context;

import renlalio.instagramdownloader.insta.video.downloader.R;

public final class ThemedDialog extends Dialog {


    public ThemedDialog(Context context) {
        super(context, R.style.Theme_InstaSaver);
    }
}
