// Stand-in for PRDownloader's com.downloader.PRDownloader (com.mindorks.android:prdownloader, not
// served by any registry). Downloads over OkHttp into a ".temp" file next to the target, renamed
// when complete; pause keeps the partial file and resume continues it with an HTTP Range request.
// Listeners are called on the main thread.
package com.downloader;

import android.content.Context;

public final class PRDownloader {
    private PRDownloader() {
    }

    /**
     * Sets up the download threads and HTTP client. Calling it (from the Application) is optional:
     * the first download sets them up otherwise.
     */
    public static void initialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        DownloadEngine.get();
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops a queued or running download, keeping what was written for resume(). */
    public static void pause(int downloadId) {
        DownloadEngine.get().pause(downloadId);
    }

    /** Continues a paused download from where it stopped. */
    public static void resume(int downloadId) {
        DownloadEngine.get().resume(downloadId);
    }

    /** Stops a download and deletes its partial file; unknown or finished ids are ignored. */
    public static void cancel(int downloadId) {
        DownloadEngine.get().cancel(downloadId);
    }

    public static Status getStatus(int downloadId) {
        return DownloadEngine.get().getStatus(downloadId);
    }
}
