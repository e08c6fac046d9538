/*
 * Holds the state that a native ad load shares with NativeAdLoadListener: the non-null host
 * activity and fragment, a fixed log tag and the current ad.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.facebook.ads.NativeAd;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class NativeAdUtils {
    public final String tag;
    public final Activity activity;
    public final Fragment fragment;

    public NativeAdUtils(Activity activity, Fragment fragment) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(fragment, "fragment");

        this.activity = activity;
        this.fragment = fragment;
        tag = "NativeAdUtils";
    }

    public interface Callback {
        void onAdLoaded(NativeAd ad);

        void onAdFailed();
    }

    /**
     * Set this to the ad being loaded before its load finishes; while it is null or a different
     * ad, the listener drops load results.
     */
    @Nullable
    public NativeAd nativeAd;
}
