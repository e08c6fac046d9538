// Stand-in for PRDownloader's com.downloader.OnPauseListener (PRDownloader is not served by any
// registry). Called on the main thread after PRDownloader.pause(id).
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
