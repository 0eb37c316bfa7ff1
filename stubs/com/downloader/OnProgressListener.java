/*
 * Stand-in for PRDownloader (not served by the registries here): progress callback.
 */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
