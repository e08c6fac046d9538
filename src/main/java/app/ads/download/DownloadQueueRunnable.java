/*
 * Moves items from a PrDelayedDownloader's queue to its scheduled list, starting each one as it
 * moves. It stops when the scheduled count reaches the owner's concurrency or the queue is empty.
 */
package app.ads.download;

import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrSuperItemModel;

import kotlin.jvm.internal.Intrinsics;

import static kotlin.collections.CollectionsKt.first;

public final class DownloadQueueRunnable implements Runnable {
    public final PrDelayedDownloader owner;

    public DownloadQueueRunnable(PrDelayedDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        PrDelayedDownloader owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");

        // Move queued items to the scheduled list until the concurrency limit is reached
        while (owner.scheduled.size() < owner.concurrency && owner.queue.size() > 0) {
            // Takes the first queued item. With concurrency 3, one item scheduled and five queued,
            // two items pass, leaving three scheduled and three queued. remove matches by equals,
            // so it drops the first item equal to this one.
            PrSuperItemModel item = first(owner.queue);
            owner.scheduled.add(item);
            owner.queue.remove(item);
            owner.startDownload(item);
        }
    }
}
