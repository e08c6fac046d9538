package app.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.facebook.ads.NativeAd;

import e.n.c.m_2;
import m.t.c.h_2;

/**
 * Holds the activity and fragment for a native ad, and the ad that load events are matched
 * against.
 */
public final class NativeAdUtils {
    public final String tag;
    public final Activity activity;
    public final m_2 fragment;

    public NativeAdUtils(Activity activity, m_2 fragment) {
        h_2.e(activity, "activity");
        h_2.e(fragment, "fragment");

        this.activity = activity;
        this.fragment = fragment;
        tag = "NativeAdUtils";
    }

    public interface Callback {
        void onAdLoaded(NativeAd ad);

        void onAdFailed();
    }

    /**
     * While this is null, every onAdLoaded is ignored. Assign it before the ad starts loading.
     */
    @Nullable
    public NativeAd nativeAd;
}
