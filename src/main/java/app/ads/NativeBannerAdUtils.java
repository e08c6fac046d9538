/*
 * Holds the state that a native banner ad load shares with NativeBannerAdLoadListener: the
 * non-null host activity and fragment, a fixed log tag and the current banner ad.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.facebook.ads.NativeBannerAd;

import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class NativeBannerAdUtils {
    public final String tag;
    public final Activity activity;
    public final Fragment fragment;

    public NativeBannerAdUtils(Activity activity, Fragment fragment) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(fragment, "fragment");

        this.activity = activity;
        this.fragment = fragment;

        tag = "NativeBannerAdUtils";
    }

    public interface Callback {
        void onAdLoaded(NativeBannerAd nativeBannerAd);

        void onAdFailed();
    }

    /**
     * Must reference the ad being loaded before it finishes, or the listener ignores its load
     * result.
     */
    @Nullable
    public NativeBannerAd nativeBannerAd;
}
