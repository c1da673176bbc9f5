package com.demo.quickaccesstool.equllizer;

/**
 * The equalizer state shared by the equalizer screen, the Tools screen and the notification keys.
 * seekbarpos holds the five band levels in millibels.
 */
public class Settings {
    public static boolean isEqualizerEnabled = true;
    /**
     * Set once the state is loaded or read from the effect; the fragment then keeps Settings as
     * is.
     */
    public static boolean isEqualizerReloaded = false;
    public static short bassStrength = 0;
    public static int presetPos = 0;
    public static short reverbPreset = 0;
    public static int[] seekbarpos = new int[5];
    /**
     * Built by EqualizerFragment when isEqualizerReloaded is false.
     */
    public static EqualizerModel equalizerModel;
}
