/*
 * A HomeFragment click opens a fixed web address. It first asks the single app package named in
 * setPackage to handle the link. If that start fails, it hands the same link to whatever handler
 * the system offers.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class OpenInstagramClickListener2 implements View.OnClickListener {
    public final HomeFragment fragment;

    public OpenInstagramClickListener2(HomeFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onClick(View it) {
        HomeFragment homeFragment = this.fragment;
        int defaultIndex = HomeFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(homeFragment, "this$0");
        Context requireContext = homeFragment.getContext();
        // getContext returns null when the fragment is detached, and in that case the click does
        // nothing.
        if (requireContext != null) {
            Intrinsics.checkNotNullParameter(requireContext, "context");
            String str2 = "http://instagram.com/";
            Uri uri = Uri.parse(str2);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setPackage("com.instagram.android");
            try {
                requireContext.startActivity(intent);
            } catch (Exception e) {
                // App not installed: fall back to any handler for the link
                e.printStackTrace();
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str2));
                // This second start is outside the try, so a failure here propagates to the
                // caller.
                requireContext.startActivity(intent2);
            }
        }
    }
}
