// Stand-in for PRDownloader's com.downloader.OnProgressListener (PRDownloader is not served by any
// registry). Called on the main thread while a download runs, at most about every 100 ms and once
// when the last byte is written.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
