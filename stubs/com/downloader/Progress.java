/*
 * Stand-in for PRDownloader (not served by the registries here): bytes written so far of the
 * whole, shown as a percentage when the size is known.
 */
package com.downloader;

public class Progress {
    public final long currentBytes;
    public final long totalBytes;

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }

    @Override
    public String toString() {
        return totalBytes > 0 ? (currentBytes * 100 / totalBytes) + "%" : currentBytes + " bytes";
    }
}
