// Stand-in for PRDownloader's com.downloader.OnCancelListener (PRDownloader is not served by any
// registry). Called on the main thread after PRDownloader.cancel(id).
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
