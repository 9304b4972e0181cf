package com.tortatix.bigeyevideo.upgrade;

/**
 * Told by UpgradeChecker once the new version has been handed to the installer, so the app can
 * close.
 */
public interface UpgradeListener {
    /**
     * Takes no arguments: the call itself is the whole report.
     */
    void onUpgradeFinish();
}
