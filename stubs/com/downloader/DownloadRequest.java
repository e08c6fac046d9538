// Stand-in for PRDownloader's DownloadRequest (PRDownloader is not served by any registry): one
// download of url into dirPath/fileName, with its listeners. start() hands it to the downloader and
// returns its id, which PRDownloader.pause/resume/cancel/getStatus take.
package com.downloader;

import java.io.File;
import java.util.concurrent.Future;

import okhttp3.Call;

public final class DownloadRequest {
    final String url;
    final String dirPath;
    final String fileName;
    final int downloadId;

    OnStartOrResumeListener onStartOrResumeListener;
    OnPauseListener onPauseListener;
    OnCancelListener onCancelListener;
    OnProgressListener onProgressListener;
    OnDownloadListener onDownloadListener;

    // The fields below are guarded by the DownloadEngine instance.
    Status status = Status.UNKNOWN;
    /** Raised on every start, resume, pause and cancel, so a run can tell it is out of date. */
    int generation;
    Future<?> future;
    Call call;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
        int id = (url + File.separator + dirPath + File.separator + fileName).hashCode();
        // Callers keep -1 for "no id yet", so it is never handed out.
        this.downloadId = id == -1 ? Integer.MAX_VALUE : id;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /**
     * Queues the download and returns its id at once; the listeners hear from it on the main
     * thread. Starting the same url into the same file again replaces the earlier request, which
     * stops without further callbacks.
     */
    public int start(OnDownloadListener listener) {
        this.onDownloadListener = listener;
        DownloadEngine.get().start(this);
        return downloadId;
    }

    File targetFile() {
        return new File(dirPath, fileName);
    }

    /** The file being written; it becomes targetFile() once complete. */
    File tempFile() {
        return new File(dirPath, fileName + ".temp");
    }
}
