/*
 * Mutable value holder for one download's progress: an int progress, sizes as MB doubles and as
 * byte longs, text status and identifiers, and two lists. Every field is public and non-final, so
 * callers update instances in place. equals and hashCode use all fifteen fields, so a changed
 * instance that serves as a HashMap key or HashSet element is no longer found under its old hash.
 * The constructor rejects null references, and hashCode relies on that by calling hashCode on each
 * reference field directly.
 */
package app.data.models.local;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class LocalUpdateProgressModel {
    /**
     * The byte counts and the MB counts are separate fields that this class never converts
     * between, so callers must keep both pairs in step themselves.
     */
    public long currentBytes;
    public double currentMBs;
    /**
     * Compared and hashed element by element in order, so ids [1, 2] and [2, 1] make models that
     * are not equal.
     */
    public ArrayList<Integer> downloadIds;
    public String downloadLink;
    public String batchId;
    public String displayUrl;
    public String itemId;
    public String itemType;
    public String shortCode;
    /**
     * Stored exactly as given; the constructor puts no range on it.
     */
    public int progress;
    public ArrayList<String> tempStatusesList;
    public long totalBytes;
    public double totalMBs;
    public String status;
    public String title;

    /**
     * Checks the ten reference arguments for null before any field is set and throws with the
     * parameter's name. Both lists are kept as the very objects the caller passed, so the caller's
     * later changes to them show up in this model.
     */
    public LocalUpdateProgressModel(int progress, double currentMBs, double totalMBs, long currentBytes, long totalBytes, String status, String title, String itemType, String itemId, String shortCode, String downloadLink, String displayUrl, String batchId, ArrayList<Integer> downloadIds, ArrayList<String> tempStatusesList) {
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(itemType, "itemType");
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        Intrinsics.checkNotNullParameter(shortCode, "shortCode");
        Intrinsics.checkNotNullParameter(downloadLink, "downloadLink");
        Intrinsics.checkNotNullParameter(displayUrl, "displayUrl");
        Intrinsics.checkNotNullParameter(batchId, "batchId");
        Intrinsics.checkNotNullParameter(downloadIds, "downloadIds");
        Intrinsics.checkNotNullParameter(tempStatusesList, "tempStatusesList");
        this.progress = progress;
        this.currentMBs = currentMBs;
        this.totalMBs = totalMBs;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.status = status;
        this.title = title;
        this.itemType = itemType;
        this.itemId = itemId;
        this.shortCode = shortCode;
        this.downloadLink = downloadLink;
        this.displayUrl = displayUrl;
        this.batchId = batchId;
        this.downloadIds = downloadIds;
        this.tempStatusesList = tempStatusesList;
    }

    /**
     * Compares fields in constructor order and returns false at the first difference. The class is
     * final, so the instanceof check means the exact same class.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalUpdateProgressModel)) {
            return false;
        }
        LocalUpdateProgressModel localUpdateProgressModel = (LocalUpdateProgressModel) obj;
        if (this.progress != localUpdateProgressModel.progress) {
            return false;
        }
        // The doubles are compared as boxed Double values, so NaN equals NaN while 0.0 and -0.0
        // differ. This matches Double.hashCode below.
        if (!Intrinsics.areEqual((Object) Double.valueOf(this.currentMBs), (Object) Double.valueOf(localUpdateProgressModel.currentMBs))) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) Double.valueOf(this.totalMBs), (Object) Double.valueOf(localUpdateProgressModel.totalMBs))) {
            return false;
        }
        if (this.currentBytes != localUpdateProgressModel.currentBytes) {
            return false;
        }
        if (this.totalBytes != localUpdateProgressModel.totalBytes) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a string
        // field set to null after construction still compares without throwing.
        if (!Intrinsics.areEqual(this.status, localUpdateProgressModel.status)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, localUpdateProgressModel.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemType, localUpdateProgressModel.itemType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.itemId, localUpdateProgressModel.itemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.shortCode, localUpdateProgressModel.shortCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.downloadLink, localUpdateProgressModel.downloadLink)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.displayUrl, localUpdateProgressModel.displayUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.batchId, localUpdateProgressModel.batchId)) {
            return false;
        }
        // ArrayList equality checks size and then each element in order.
        if (!Intrinsics.areEqual(this.downloadIds, localUpdateProgressModel.downloadIds)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tempStatusesList, localUpdateProgressModel.tempStatusesList)) {
            return false;
        }
        return true;
    }

    /**
     * Folds every field into the result with the multiply-by-31 step, in the same order that
     * equals checks them. Any int overflow simply wraps.
     */
    public int hashCode() {
        int result = this.progress;
        // Example: progress 2 and currentMBs 0.0, whose Double hash is 0, give 2 * 31 + 0 = 62 at
        // this point.
        result = (result * 31) + Double.hashCode(this.currentMBs);
        result = (result * 31) + Double.hashCode(this.totalMBs);
        result = (result * 31) + Long.hashCode(this.currentBytes);
        // Long.hashCode XORs the high and low 32 bits, so totalBytes 4294967296 (high word 1, low
        // word 0) contributes 1.
        result = (result * 31) + Long.hashCode(this.totalBytes);
        // The eight strings are hashed in this fixed order. A string field set to null after
        // construction makes this step throw NullPointerException.
        for (String field : new String[]{this.status, this.title, this.itemType, this.itemId, this.shortCode, this.downloadLink, this.displayUrl, this.batchId}) {
            result = (result * 31) + field.hashCode();
        }
        result = (result * 31) + this.downloadIds.hashCode();
        return (result * 31) + this.tempStatusesList.hashCode();
    }

    /**
     * Produces text such as LocalUpdateProgressModel(progress=5, ..., downloadIds=[3, 7],
     * tempStatusesList=[...]), with fields in constructor order and each list printed through its
     * own toString.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("LocalUpdateProgressModel(progress=");
        builder.append(this.progress);
        builder.append(", currentMBs=");
        builder.append(this.currentMBs);
        builder.append(", totalMBs=");
        builder.append(this.totalMBs);
        builder.append(", currentBytes=");
        builder.append(this.currentBytes);
        builder.append(", totalBytes=");
        builder.append(this.totalBytes);
        builder.append(", status=");
        builder.append(this.status);
        builder.append(", title=");
        builder.append(this.title);
        builder.append(", itemType=");
        builder.append(this.itemType);
        builder.append(", itemId=");
        builder.append(this.itemId);
        builder.append(", shortCode=");
        builder.append(this.shortCode);
        builder.append(", downloadLink=");
        builder.append(this.downloadLink);
        builder.append(", displayUrl=");
        builder.append(this.displayUrl);
        builder.append(", batchId=");
        builder.append(this.batchId);
        builder.append(", downloadIds=");
        builder.append(this.downloadIds);
        builder.append(", tempStatusesList=");
        builder.append(this.tempStatusesList);
        builder.append(')');
        return builder.toString();
    }
}
