package renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public abstract class PrSuperItemModel {
    private final int id;

    /**
     * The no-argument form sets bit 0 of the mask, so the id falls back to 0.
     */
    public PrSuperItemModel() {
        this(0, 1, null);
    }

    public PrSuperItemModel(int prDownloaderId) {
        id = prDownloaderId;
    }

    // Bit 0 of the mask means the id argument was left out and defaults to 0.
    public PrSuperItemModel(int prDownloaderId, int defaultsMask, DefaultConstructorMarker marker) {
        this((defaultsMask & 1) != 0 ? 0 : prDownloaderId);
    }

    public final int getId() {
        return id;
    }
}
