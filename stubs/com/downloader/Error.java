// Stand-in for PRDownloader's com.downloader.Error (PRDownloader is not served by any registry):
// why a download failed.
package com.downloader;

public final class Error {
    private final Throwable connectionException;

    /**
     * Only the throwable; PRDownloader's Error also tells server from connection errors.
     */
    public Error(Throwable connectionException) {
        this.connectionException = connectionException;
    }

    /**
     * The failure that ended the download: the I/O or URL error, or, when the server answered with
     * an unsuccessful HTTP status, an IOException naming that status.
     */
    public Throwable getConnectionException() {
        return connectionException;
    }

    @Override
    public String toString() {
        return "Error(" + connectionException + ")";
    }
}
