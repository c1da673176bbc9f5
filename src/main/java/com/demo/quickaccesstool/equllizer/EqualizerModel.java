/*
 * A mutable holder of the four values the equalizer screen changes, with no checks. setSeekbarpos
 * keeps the given array itself, not a copy, so EqualizerFragment's Settings.seekbarpos and the
 * model share one array.
 */
package com.demo.quickaccesstool.equllizer;

/**
 * The equalizer state as the screen changes it, read back when the activity saves.
 */
public class EqualizerModel {
    private short bassStrength;
    private int presetPos;
    private short reverbPreset;
    /**
     * Band levels in millibels; null until setSeekbarpos is called.
     */
    private int[] seekbarpos;

    public short getBassStrength() {
        return bassStrength;
    }

    public void setBassStrength(short bassStrength) {
        this.bassStrength = bassStrength;
    }

    public int getPresetPos() {
        return presetPos;
    }

    public void setPresetPos(int presetPos) {
        this.presetPos = presetPos;
    }

    public short getReverbPreset() {
        return reverbPreset;
    }

    public void setReverbPreset(short reverbPreset) {
        this.reverbPreset = reverbPreset;
    }

    public int[] getSeekbarpos() {
        return seekbarpos;
    }

    public void setSeekbarpos(int[] seekbarpos) {
        this.seekbarpos = seekbarpos;
    }
}
