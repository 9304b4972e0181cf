package com.tortatix.bigeyevideo.view;

/**
 * Told by SlipSwitch when the user turns it on or off.
 */
public interface OnSwitchChangeListener {

    /**
     * isOn is the state after the flip.
     */
    void onSwitchChanged(boolean isOn);
}
