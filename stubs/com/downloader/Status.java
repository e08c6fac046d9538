// Stand-in for PRDownloader's com.downloader.Status (PRDownloader is not served by any registry):
// the state of a download id, as PRDownloader.getStatus(id) answers it.
package com.downloader;

public enum Status {
    /** Started or resumed, waiting for a free download thread. */
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    /** No download with this id was started since the process began. */
    UNKNOWN
}
