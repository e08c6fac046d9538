// Stand-in for PRDownloader's com.downloader.Progress (PRDownloader is not served by any registry):
// how far a download has come.
package com.downloader;

public final class Progress {
    /** Bytes in the file so far, including those written before a pause. */
    public final long currentBytes;
    /** Size of the whole file, or -1 when the server does not say. */
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        return "Progress(currentBytes=" + currentBytes + ", totalBytes=" + totalBytes + ")";
    }
}
