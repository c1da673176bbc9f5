package com.demo.quickaccesstool.equllizer;

/**
 * The equalizer state that EquilzerSettingActivity stores as Gson JSON.
 */
public class EqualizerSettings {
    public short bassStrength;
    public int presetPos;
    public short reverbPreset;
    /**
     * Five band levels, as in Settings.seekbarpos.
     */
    public int[] seekbarpos = new int[5];
}
