/*
 * Receives progressBegin once, updateProgress whenever the percent changes, and then
 * progressFinish once, all on the main thread.
 */
package com.nortator.update;

/**
 * Shows a download's progress; AppDownloadUtil calls it on the main thread.
 */
public interface ProgressHandler {
    void progressBegin(String sTitle, boolean bHideProgress);

    void updateProgress(String sTitle, int nProgress);

    void progressFinish();
}
