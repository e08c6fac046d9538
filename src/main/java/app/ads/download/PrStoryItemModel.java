/*
 * Describes one story item to download and extends PrSuperItemModel, the type a
 * PrDelayedDownloader queue holds. It carries the source story, hosting activity, batch id, update
 * delay, item type, file name, directory, URL, story entity, progress-update model and an optional
 * parsed link. Every field except linkModel must be non-null at construction. equals and hashCode
 * use every field, so two items with the same values count as one item, for example in
 * queue.remove.
 */
package app.ads.download;

import android.app.Activity;

import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import renlalio.instagramdownloader.insta.video.downloader.Data.Models.LocalModels.LocalStoryModel;
import renlalio.instagramdownloader.insta.video.downloader.Data.Models.ParserModels.DownloadableLink;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.SuperStoryItem;
import renlalio.instagramdownloader.insta.video.downloader.Data.RoomDb.Entities.UpdateProgressModel;
import renlalio.instagramdownloader.insta.video.downloader.Utils.PrDownloader.PrSuperItemModel;

import kotlin.jvm.internal.Intrinsics;

public final class PrStoryItemModel extends PrSuperItemModel {
    public final LocalStoryModel localStoryModel;
    public final Activity context;
    public final boolean isFromUrl;
    public final String batchId;
    public final long updateDelay;
    public final String itemType;
    /**
     * These five fields can change after construction. They must stay non-null because hashCode
     * dereferences them, and changing one while the item is in a hash-based collection changes its
     * hash.
     */
    public String name;
    public String dirPath;
    public String url;
    public SuperStoryItem story;
    public UpdateProgressModel updateProgressModel;

    /**
     * The only nullable field; equals, hashCode and toString all accept null here.
     */
    @Nullable public DownloadableLink linkModel;

    public PrStoryItemModel(LocalStoryModel localStoryModel,
                            Activity context,
                            boolean isFromUrl,
                            String batchId,
                            long updateDelay,
                            String itemType,
                            String name,
                            String dirPath,
                            String url,
                            SuperStoryItem story,
                            UpdateProgressModel updateProgressModel,
                            @Nullable DownloadableLink linkModel) {
        super();

        // isFromUrl and updateDelay are primitives and linkModel may be null, so only the other
        // nine values are checked.
        Intrinsics.checkNotNullParameter(localStoryModel, "localStoryModel");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(batchId, "batchId");
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(dirPath, "dirPath");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(story, "story");
        Intrinsics.checkNotNullParameter(updateProgressModel, "updateProgressModel");

        this.localStoryModel = localStoryModel;
        this.context = context;
        this.isFromUrl = isFromUrl;
        this.batchId = batchId;
        this.updateDelay = updateDelay;
        this.itemType = itemType;
        this.name = name;
        this.dirPath = dirPath;
        this.url = url;
        this.story = story;
        this.updateProgressModel = updateProgressModel;
        this.linkModel = linkModel;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // instanceof rejects null and other types; because the class is final, any match is
        // exactly a PrStoryItemModel.
        if (!(o instanceof PrStoryItemModel)) return false;

        PrStoryItemModel other = (PrStoryItemModel) o;

        // Intrinsics.areEqual is null-safe and delegates to equals, so nested models compare by
        // their own equals and the activity compares by identity.
        if (!Intrinsics.areEqual(localStoryModel, other.localStoryModel)) return false;
        if (!Intrinsics.areEqual(context, other.context)) return false;
        if (isFromUrl != other.isFromUrl) return false;
        if (!Intrinsics.areEqual(batchId, other.batchId)) return false;
        if (updateDelay != other.updateDelay) return false;
        if (!Intrinsics.areEqual(itemType, other.itemType)) return false;
        if (!Intrinsics.areEqual(name, other.name)) return false;
        if (!Intrinsics.areEqual(dirPath, other.dirPath)) return false;
        if (!Intrinsics.areEqual(url, other.url)) return false;
        if (!Intrinsics.areEqual(story, other.story)) return false;
        if (!Intrinsics.areEqual(updateProgressModel, other.updateProgressModel)) return false;
        if (!Intrinsics.areEqual(linkModel, other.linkModel)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds in each field as result = 31 * (result + fieldHash), starting from the first hash
        // times 31. For example, with hashes 1 and 2 for localStoryModel and context and isFromUrl
        // true, the steps give 31, then 31 * 33 = 1023, then 31 * 1024 = 31744. Int overflow wraps
        // silently.
        int result = localStoryModel.hashCode() * 31;

        result = 31 * (result + context.hashCode());
        result = 31 * (result + (isFromUrl ? 1 : 0));
        result = 31 * (result + batchId.hashCode());
        // Long.hashCode XORs the high and low 32 bits, so an updateDelay of 500 adds 500.
        result = 31 * (result + Long.hashCode(updateDelay));
        result = 31 * (result + itemType.hashCode());
        result = 31 * (result + name.hashCode());
        result = 31 * (result + dirPath.hashCode());
        result = 31 * (result + url.hashCode());
        result = 31 * (result + story.hashCode());
        result = 31 * (result + updateProgressModel.hashCode());
        // A null linkModel adds 0, and this last term is not multiplied by 31.
        result = result + (linkModel == null ? 0 : linkModel.hashCode());

        return result;
    }

    @NotNull
    @Override
    public String toString() {
        // Lists every field in declaration order as name=value pairs inside parentheses, using
        // each object's own toString, including the activity's.
        return "PrStoryItemModel("
                + "localStoryModel="
                + localStoryModel
                + ", context="
                + context
                + ", isFromUrl="
                + isFromUrl
                + ", batchId="
                + batchId
                + ", updateDelay="
                + updateDelay
                + ", itemType="
                + itemType
                + ", name="
                + name
                + ", dirPath="
                + dirPath
                + ", url="
                + url
                + ", story="
                + story
                + ", updateProgressModel="
                + updateProgressModel
                + ", linkModel="
                + linkModel
                + ')';
    }
}
