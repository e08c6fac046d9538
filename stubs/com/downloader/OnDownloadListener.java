// Stand-in for PRDownloader's com.downloader.OnDownloadListener (PRDownloader is not served by any
// registry). Called on the main thread when a download ends.
package com.downloader;

public interface OnDownloadListener {
    /** The file is complete at dirPath/fileName. */
    void onDownloadComplete();

    /** The download failed; the partial file is gone. */
    void onError(Error error);
}
