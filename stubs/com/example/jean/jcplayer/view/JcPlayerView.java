/*
 * Small working replacement of the JcPlayer library's player view (the library is not served
 * here): it holds the playlist, plays the chosen file with android.media.MediaPlayer, shows its
 * title, pauses and resumes on a tap, and tells the listener.
 */
package com.example.jean.jcplayer.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.app.NotificationChannelCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.model.JcAudio;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A TextView that pauses and resumes when tapped; the library's JcPlayerView is a LinearLayout
 * with its own play, pause, next and previous buttons and a seek bar.
 */
public class JcPlayerView extends TextView {

    private static final String CHANNEL_ID = "jcplayer";
    private static final int NOTIFICATION_ID = 7701;

    private List<JcAudio> playlist = new ArrayList<>();
    private JcPlayerManagerListener listener;
    private MediaPlayer mediaPlayer;
    private JcAudio current;

    public JcPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPadding(32, 32, 32, 32);
        setText("Tap a voice note to play it");
        setOnClickListener(v -> togglePause());
    }

    public void initPlaylist(List<JcAudio> playlist, JcPlayerManagerListener listener) {
        this.playlist = playlist;
        this.listener = listener;
    }

    public List<JcAudio> getMyPlaylist() {
        return playlist;
    }

    public void playAudio(JcAudio jcAudio) {
        release();
        current = jcAudio;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(mp -> {
            setText("Played: " + current.getTitle());
            listener.onCompletedAudio();
        });
        try {
            mediaPlayer.setDataSource(jcAudio.getPath());
            mediaPlayer.prepare();
        } catch (IOException e) {
            release();
            setText("Cannot play " + jcAudio.getTitle());
            listener.onJcpError(e);
            return;
        }
        listener.onPreparedAudio(new JcStatus(jcAudio));
        mediaPlayer.start();
        setText("Playing: " + jcAudio.getTitle());
        listener.onPlaying(new JcStatus(jcAudio));
    }

    private boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    private void togglePause() {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            setText("Paused: " + current.getTitle());
            listener.onPaused(new JcStatus(current));
        } else {
            mediaPlayer.start();
            setText("Playing: " + current.getTitle());
            listener.onContinueAudio(new JcStatus(current));
        }
    }

    /**
     * While a file plays, a notification names it once the screen is left.
     */
    public void createNotification() {
        if (!isPlaying()) {
            return;
        }
        NotificationManagerCompat manager = NotificationManagerCompat.from(getContext());
        manager.createNotificationChannel(new NotificationChannelCompat.Builder(CHANNEL_ID,
                NotificationManagerCompat.IMPORTANCE_LOW).setName("Player").build());
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(getContext(), CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(current.getTitle())
                .build());
    }

    /**
     * Stops and releases the player and takes its notification away.
     */
    public void kill() {
        if (mediaPlayer != null) {
            listener.onStopped(new JcStatus(current));
        }
        release();
        NotificationManagerCompat.from(getContext()).cancel(NOTIFICATION_ID);
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
