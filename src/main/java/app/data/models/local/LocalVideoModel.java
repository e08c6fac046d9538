/*
 * Mutable value holder for one video: online and intent flags, a url and a path, its position
 * among totalVideos, a progress value and a duration. Every field is public and non-final. equals
 * and hashCode use all eight fields, so changing any field changes both results.
 */
package app.data.models.local;

import kotlin.jvm.internal.Intrinsics;

public final class LocalVideoModel {
    public int duration;
    public boolean isIntent;
    public boolean isOnline;
    public String path;
    public int position;
    public int progress;
    public int totalVideos;
    public String url;

    /**
     * Only url and path are checked for null. The int arguments get no range checks, so nothing
     * ties position to totalVideos.
     */
    public LocalVideoModel(boolean isOnline, boolean isIntent, String url, String path, int position, int totalVideos, int progress, int duration) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(path, "path");
        this.isOnline = isOnline;
        this.isIntent = isIntent;
        this.url = url;
        this.path = path;
        this.position = position;
        this.totalVideos = totalVideos;
        this.progress = progress;
        this.duration = duration;
    }

    /**
     * Compares primitives with == and strings through Intrinsics.areEqual, in constructor order,
     * and returns false at the first mismatch.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocalVideoModel)) {
            return false;
        }
        LocalVideoModel localVideoModel = (LocalVideoModel) obj;
        if (this.isOnline != localVideoModel.isOnline) {
            return false;
        }
        if (this.isIntent != localVideoModel.isIntent) {
            return false;
        }
        if (!Intrinsics.areEqual(this.url, localVideoModel.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.path, localVideoModel.path)) {
            return false;
        }
        if (this.position != localVideoModel.position) {
            return false;
        }
        if (this.totalVideos != localVideoModel.totalVideos) {
            return false;
        }
        if (this.progress != localVideoModel.progress) {
            return false;
        }
        if (this.duration != localVideoModel.duration) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        boolean online = this.isOnline;
        // A boolean hashes as 1 for true and 0 for false.
        int onlineHash = online ? 1 : 0;
        int result = onlineHash * 31;
        boolean intent = this.isIntent;
        // Example: isOnline true and isIntent false give 31 + 0 = 31, then 31 * 31 = 961 before
        // the url hash is added. A url or path set to null after construction makes this throw.
        return (((((((((((result + (intent ? 1 : 0)) * 31 + this.url.hashCode()) * 31) + this.path.hashCode()) * 31) + this.position) * 31) + this.totalVideos) * 31) + this.progress) * 31) + this.duration;
    }

    /**
     * Prints text such as LocalVideoModel(isOnline=true, isIntent=false, url=..., ...), with
     * fields in constructor order.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder("LocalVideoModel(isOnline=");
        builder.append(this.isOnline);
        builder.append(", isIntent=");
        builder.append(this.isIntent);
        builder.append(", url=");
        builder.append(this.url);
        builder.append(", path=");
        builder.append(this.path);
        builder.append(", position=");
        builder.append(this.position);
        builder.append(", totalVideos=");
        builder.append(this.totalVideos);
        builder.append(", progress=");
        builder.append(this.progress);
        builder.append(", duration=");
        builder.append(this.duration);
        builder.append(')');
        return builder.toString();
    }
}
