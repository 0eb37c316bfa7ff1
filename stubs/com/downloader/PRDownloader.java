/*
 * Stand-in for PRDownloader (not served by the registries here): the entry point that builds a
 * download request for a URL, a folder and a file name.
 */
package com.downloader;

import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {
    private PRDownloader() {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }
}
