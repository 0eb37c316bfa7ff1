/*
 * Stand-in for PRDownloader (not served by the registries here): completion callback.
 */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
