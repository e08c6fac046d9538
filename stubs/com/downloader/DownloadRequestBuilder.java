// Stand-in for PRDownloader's DownloadRequestBuilder (PRDownloader is not served by any registry):
// what PRDownloader.download(url, dirPath, fileName) returns.
package com.downloader;

public final class DownloadRequestBuilder {
    private final String url;
    private final String dirPath;
    private final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /**
     * PRDownloader's builder also sets priority, tag and headers.
     */
    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
