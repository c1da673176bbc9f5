/*
 * Shows an equalizer screen whose state lives in the static fields of Settings and is persisted as
 * Gson JSON in the default SharedPreferences. onCreate first sets up the banner and fullscreen
 * ads, then restores the saved settings into Settings, then creates a looping MediaPlayer, and
 * finally attaches an EqualizerFragment built with an accent colour and audio session 0. onStop
 * writes the current Settings.equalizerModel back under the same key. The player is paused in
 * onPause and released in onDestroy.
 */
package com.demo.quickaccesstool.ui.equelizer;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.demo.quickaccesstool.AdAdmob;
import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.equllizer.EqualizerFragment;
import com.demo.quickaccesstool.equllizer.EqualizerModel;
import com.demo.quickaccesstool.equllizer.EqualizerSettings;
import com.demo.quickaccesstool.equllizer.Settings;
import com.google.gson.Gson;

public class EquilzerSettingActivity extends AppCompatActivity
{
    private MediaPlayer mediaPlayer;

    /**
     * Preference key for the JSON form of EqualizerSettings; loadEqualizerSettings and
     * saveEqualizerSettings must use the same key so a saved state is found again.
     */
    public static final String PREF_KEY="equalizer";



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equilizer_setting);
        AdAdmob adAdmob=new AdAdmob(EquilzerSettingActivity.this);
        adAdmob.BannerAd((RelativeLayout) findViewById(R.id.banner),EquilzerSettingActivity.this);
        AdAdmob.FullscreenAd_Counter(EquilzerSettingActivity.this);


        // Runs before the fragment transaction, so Settings already holds the restored values when
        // the fragment is attached.
        loadEqualizerSettings();
        mediaPlayer= MediaPlayer.create(this, R.raw.lenka);
        mediaPlayer.getAudioSessionId();
        mediaPlayer.setLooping(true);

        // construct an equalizer fragment based on your preferences
        getSupportFragmentManager().beginTransaction().replace(R.id.eqFrame, EqualizerFragment.newBuilder()
                .setAccentColor(Color.parseColor("#121E44"))
                .setAudioSessionId(0).build()).commit();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving on every stop keeps the stored JSON in step with whatever Settings.equalizerModel
        // holds when the screen leaves view.
        saveEqualizerSettings();

    }

    @Override
    public void onPause() {
        try {
            // Any exception from pause is caught so that super.onPause is still reached.
            mediaPlayer.pause();
        }
        catch (Exception e)
        {

        }
        super.onPause();
    }

    /**
     * Copies the four fields of the shared model into an EqualizerSettings and stores it as JSON;
     * when no model exists nothing is written. apply() commits the edit asynchronously.
     */
    private void saveEqualizerSettings() {
        if(Settings.equalizerModel != null){
            EqualizerSettings settings = new EqualizerSettings();
            settings.bassStrength = Settings.equalizerModel.getBassStrength();
            settings.presetPos = Settings.equalizerModel.getPresetPos();
            settings.reverbPreset = Settings.equalizerModel.getReverbPreset();
            settings.seekbarpos = Settings.equalizerModel.getSeekbarpos();

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            prefs.edit().putString(PREF_KEY, new Gson().toJson(settings)).apply();


        }

    }
    private void loadEqualizerSettings(){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // With no saved entry the default "{}" still parses to an EqualizerSettings object, so
        // settings is non-null below.
        String json = prefs.getString(PREF_KEY, "{}");
        EqualizerSettings settings = new Gson().fromJson(json, EqualizerSettings.class);
        EqualizerModel model = new EqualizerModel();
        model.setBassStrength(settings.bassStrength);
        model.setPresetPos(settings.presetPos);
        model.setReverbPreset(settings.reverbPreset);
        model.setSeekbarpos(settings.seekbarpos);

        // Both flags are set on every load, and each value goes into the Settings statics as well
        // as into the new model, which replaces any earlier model.
        Settings.isEqualizerEnabled = true;
        Settings.isEqualizerReloaded = true;
        Settings.bassStrength = settings.bassStrength;
        Settings.presetPos = settings.presetPos;
        Settings.reverbPreset = settings.reverbPreset;
        Settings.seekbarpos = settings.seekbarpos;
        Settings.equalizerModel = model;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // mediaPlayer is assigned in onCreate, so it is set by the time onDestroy runs.
        mediaPlayer.release();
        super.onDestroy();
    }
}
