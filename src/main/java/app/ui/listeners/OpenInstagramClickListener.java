/*
 * Opens the service's home page, preferring the dedicated app. The intent is first restricted to
 * that app's package. If starting it throws, for example ActivityNotFoundException when the app is
 * not installed, the stack trace is printed. The same URL is then opened without a package, so any
 * browser can handle it.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenInstagramClickListener implements View.OnClickListener {
    public final DownloadedFragment fragment;

    public OpenInstagramClickListener(DownloadedFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View view) {
        DownloadedFragment fragment2 = this.fragment;
        int i = DownloadedFragment.INITIAL_INDEX;
        Context context = fragment2.requireContext();
        Uri uri = Uri.parse("http://instagram.com/");
        Intent likeIng = new Intent("android.intent.action.VIEW", uri);
        likeIng.setPackage("com.instagram.android");
        try {
            context.startActivity(likeIng);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://instagram.com/")));
        }
    }
}
