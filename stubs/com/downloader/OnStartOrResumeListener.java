// Stand-in for PRDownloader's com.downloader.OnStartOrResumeListener (PRDownloader is not served by
// any registry). Called on the main thread when a download begins running, first or after a resume.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
