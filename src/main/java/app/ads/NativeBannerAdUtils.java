package app.ads;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.facebook.ads.NativeBannerAd;

import e.n.c.m_2;
import m.t.c.h_2;

/**
 * Holds the activity and fragment for a native banner ad, and the ad that load events are compared
 * with.
 */
public final class NativeBannerAdUtils {
    public final String tag;
    public final Activity activity;
    public final m_2 fragment;

    public NativeBannerAdUtils(Activity activity, m_2 fragment) {
        h_2.e(activity, "activity");
        h_2.e(fragment, "fragment");

        this.activity = activity;
        this.fragment = fragment;

        tag = "NativeBannerAdUtils";
    }

    public interface Callback {
        void onAdLoaded(NativeBannerAd nativeBannerAd);

        void onAdFailed();
    }

    /**
     * While this is null, load events are dropped. Set it before loading.
     */
    @Nullable
    public NativeBannerAd nativeBannerAd;
}
