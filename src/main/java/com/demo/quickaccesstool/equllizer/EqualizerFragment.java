/*
 * Shows equalizer controls for the audio session passed in the fragment's arguments. It creates an
 * Equalizer and a BassBoost on that session, fills Settings from the effects on the first view
 * only, then pushes Settings back into both effects and into the controls. A switch enables both
 * effects. One SeekBar per band maps progress 0..3000 to a level of -1500..1500 millibels. A
 * Spinner lists "Custom" and then the effect's presets, and a bass SeekBar sets the strength. Each
 * listener writes the effect, the static Settings field and Settings.equalizerModel together, and
 * onDestroyView releases both effects.
 */
package com.demo.quickaccesstool.equllizer;

import android.content.res.ColorStateList;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.demo.quickaccesstool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * An on/off switch, a preset choice, one SeekBar per band and a bass-boost strength for the
 * Equalizer and BassBoost on one audio session. Each change goes to the effect and to Settings and
 * Settings.equalizerModel, from which the activity saves it.
 */
public class EqualizerFragment extends Fragment {

    /**
     * The bands span -LEVEL_RANGE..LEVEL_RANGE millibels, the span that the notification's keys
     * step within.
     */
    private static final int LEVEL_RANGE = 1500;
    /**
     * Bundle keys written by Builder.build and read back in onViewCreated, so both sides must use
     * the same constants.
     */
    private static final String ACCENT_COLOR = "accent_color";
    private static final String AUDIO_SESSION_ID = "audio_session_id";

    private Equalizer equalizer;
    private BassBoost bassBoost;
    /**
     * The bars in band order, so list index equals band number when the preset listener resets
     * each bar from getBandLevel; refilled on every new view.
     */
    private final List<SeekBar> bandBars = new ArrayList<>();

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_equalizer, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // requireArguments throws if the fragment was made without an arguments Bundle; a missing
        // key reads as 0.
        int audioSessionId = requireArguments().getInt(AUDIO_SESSION_ID);
        ColorStateList accent = ColorStateList.valueOf(requireArguments().getInt(ACCENT_COLOR));
        equalizer = new Equalizer(0, audioSessionId);
        bassBoost = new BassBoost(0, audioSessionId);
        short bands = equalizer.getNumberOfBands();
        // Once the flag is set, later views skip this copy and Settings overrides whatever the new
        // effect instances start with.
        if (!Settings.isEqualizerReloaded) {
            // nothing was loaded: start from the effect as it is
            for (short band = 0; band < bands; band++) {
                Settings.seekbarpos[band] = equalizer.getBandLevel(band);
            }
            Settings.bassStrength = bassBoost.getRoundedStrength();
            Settings.equalizerModel = new EqualizerModel();
            // The model keeps this very array, so later writes to Settings.seekbarpos are visible
            // through the model as well.
            Settings.equalizerModel.setSeekbarpos(Settings.seekbarpos);
            Settings.equalizerModel.setBassStrength(Settings.bassStrength);
            Settings.equalizerModel.setPresetPos(Settings.presetPos);
            Settings.equalizerModel.setReverbPreset(Settings.reverbPreset);
            Settings.isEqualizerReloaded = true;
        }
        EqualizerModel model = Settings.equalizerModel;

        SwitchCompat enabled = view.findViewById(R.id.equalizer_switch);
        enabled.setThumbTintList(accent);
        enabled.setChecked(Settings.isEqualizerEnabled);
        // The effects follow the saved switch state here because setChecked runs before the
        // listener is attached and so does not reach the effects.
        equalizer.setEnabled(Settings.isEqualizerEnabled);
        bassBoost.setEnabled(Settings.isEqualizerEnabled);
        enabled.setOnCheckedChangeListener((button, isChecked) -> {
            Settings.isEqualizerEnabled = isChecked;
            equalizer.setEnabled(isChecked);
            bassBoost.setEnabled(isChecked);
        });

        Spinner presets = view.findViewById(R.id.preset_spinner);
        LinearLayout bandList = view.findViewById(R.id.band_list);
        for (short band = 0; band < bands; band++) {
            final short index = band;
            TextView label = new TextView(getContext());
            // getCenterFreq reports milliHertz; integer division turns 60000 into "60 Hz".
            label.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
            bandList.addView(label);
            SeekBar bar = new SeekBar(getContext());
            bar.setMax(2 * LEVEL_RANGE);
            // A saved level of -300 mB becomes progress 1200. Progress is set before the listener
            // exists, so the next line applies the level to the effect directly.
            bar.setProgress(Settings.seekbarpos[band] + LEVEL_RANGE);
            bar.setProgressTintList(accent);
            bar.setThumbTintList(accent);
            equalizer.setBandLevel(band, (short) Settings.seekbarpos[band]);
            bar.setOnSeekBarChangeListener(new SeekBarListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Undoes the offset: progress 0 gives -1500, 1500 gives 0, 3000 gives 1500.
                    int level = progress - LEVEL_RANGE;
                    equalizer.setBandLevel(index, (short) level);
                    Settings.seekbarpos[index] = level;
                    model.setSeekbarpos(Settings.seekbarpos);
                    // Only a drag by the user switches the Spinner to Custom. setProgress calls
                    // from the preset listener arrive with fromUser false, so choosing a preset
                    // does not undo itself.
                    if (fromUser) {
                        presets.setSelection(0);
                    }
                }
            });
            bandList.addView(bar);
            bandBars.add(bar);
        }

        List<String> presetNames = new ArrayList<>();
        // Entry 0 is Custom, so Spinner position p above 0 stands for the effect's preset p - 1.
        presetNames.add("Custom");
        for (short preset = 0; preset < equalizer.getNumberOfPresets(); preset++) {
            presetNames.add(equalizer.getPresetName(preset));
        }
        presets.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, presetNames));
        // A saved position past the list falls to the last entry: with 10 presets (11 entries), a
        // saved 12 selects 10.
        presets.setSelection(Math.min(Settings.presetPos, presetNames.size() - 1));
        presets.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                Settings.presetPos = position;
                model.setPresetPos(position);
                // Custom leaves the band levels as they are.
                if (position > 0) {
                    equalizer.usePreset((short) (position - 1));
                    for (short band = 0; band < bandBars.size(); band++) {
                        // Each setProgress fires the band listener, which copies the preset's
                        // level into Settings.seekbarpos and the model.
                        bandBars.get(band).setProgress(equalizer.getBandLevel(band) + LEVEL_RANGE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        SeekBar bass = view.findViewById(R.id.bass_seekbar);
        bass.setProgressTintList(accent);
        bass.setThumbTintList(accent);
        // Set before the listener is attached, so the strength reaches the effect through the next
        // line instead.
        bass.setProgress(Settings.bassStrength);
        bassBoost.setStrength(Settings.bassStrength);
        bass.setOnSeekBarChangeListener(new SeekBarListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is narrowed to short for BassBoost.setStrength and the short fields.
                Settings.bassStrength = (short) progress;
                bassBoost.setStrength(Settings.bassStrength);
                model.setBassStrength(Settings.bassStrength);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment outlives its view. Without clearing, a recreated view would add its bars
        // after the old ones, and the preset loop would move stale bars.
        bandBars.clear();
        // Frees both effects; the next onViewCreated creates a new pair.
        equalizer.release();
        bassBoost.release();
    }

    /**
     * Empty touch callbacks, so each anonymous listener above only overrides onProgressChanged.
     */
    private abstract static class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }

    public static class Builder {
        /**
         * A value whose setter is never called goes into the Bundle as 0.
         */
        private int accentColor;
        private int audioSessionId;

        public Builder setAccentColor(int accentColor) {
            this.accentColor = accentColor;
            return this;
        }

        public Builder setAudioSessionId(int audioSessionId) {
            this.audioSessionId = audioSessionId;
            return this;
        }

        public EqualizerFragment build() {
            // Kept as fragment arguments, so the values are there again when the framework
            // recreates the fragment.
            Bundle arguments = new Bundle();
            arguments.putInt(ACCENT_COLOR, accentColor);
            arguments.putInt(AUDIO_SESSION_ID, audioSessionId);
            EqualizerFragment fragment = new EqualizerFragment();
            fragment.setArguments(arguments);
            return fragment;
        }
    }
}
