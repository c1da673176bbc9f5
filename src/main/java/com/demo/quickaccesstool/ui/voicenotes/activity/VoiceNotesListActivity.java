/*
 * Lists the .mp3 recordings under the "Received" folder of the app's external files directory,
 * plays them in a JcPlayerView and lets the user delete or share each one. onCreate only scans the
 * folder into notesDataList. onResume turns that list into the player playlist, and the adapter is
 * built from the player's playlist, so row i, playlist entry i and notesDataList entry i refer to
 * the same file. Deleting a file rebuilds everything by rescanning the folder, and the player
 * shows its notification on pause and is released on destroy.
 */
package com.demo.quickaccesstool.ui.voicenotes.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.quickaccesstool.AdAdmob;
import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.ui.voicenotes.adapter.AudioAdapter;
import com.example.jean.jcplayer.JcPlayerManagerListener;
import com.example.jean.jcplayer.general.JcStatus;
import com.example.jean.jcplayer.general.Origin;
import com.example.jean.jcplayer.model.JcAudio;
import com.example.jean.jcplayer.view.JcPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VoiceNotesListActivity extends AppCompatActivity implements JcPlayerManagerListener {

    /**
     * Files in scan order; delete and share look up this list by adapter position, so it must stay
     * index-aligned with the player playlist.
     */
    List<File> notesDataList = new ArrayList<>();
    List<File> getDataList = new ArrayList<>();

    ImageView back;
    TextView page_title, no_data;
    RecyclerView rv_notes;
    JcPlayerView player;
    AudioAdapter audioAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicenotes_list);

        new AdAdmob(this);
        AdAdmob.FullscreenAd_Counter(this);

        initObject();

        notesDataList = new ArrayList<>();
        // get file directory
        File root = VoiceNotesListActivity.this.getExternalFilesDir("Notification Tools");
        // Received recordings live in a subfolder of the app's external files directory
        File dir = new File(root.getAbsolutePath() + File.separator + "Received");
        // Collect all .mp3 files below this directory
        search_dir(dir);
    }

    private void initObject() {
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        page_title = findViewById(R.id.page_title);
        page_title.setText(getText(R.string.voice_notes_title));

        no_data = findViewById(R.id.no_data);
        rv_notes = findViewById(R.id.rv_notes);
        player = findViewById(R.id.player);
    }

    /**
     * Removes the entry from the in-memory list only; the file, player playlist and adapter are
     * left as they are.
     */
    public void setDeleteClick(int position, int id){
        notesDataList.remove(position);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreate as well as on every return to the screen, so the first playlist is
        // built from the scan done in onCreate.
        if (notesDataList.size() > 0) {
            no_data.setVisibility(View.GONE);
            rv_notes.setVisibility(View.VISIBLE);
            player.setVisibility(View.VISIBLE);

            ArrayList<JcAudio> jcAudios = new ArrayList<>();

            // initPlaylist and adapterSetup run on every pass with the entries added so far; with
            // three files the playlist is set to 1, then 2, then 3 entries, and only the last pass
            // leaves the full list.
            for (int i = 0; i<notesDataList.size(); i++){
                JcAudio jcAudio = new JcAudio(notesDataList.get(i).getName(), null, notesDataList.get(i).getPath(), Origin.FILE_PATH);
                jcAudios.add(jcAudio);
                player.initPlaylist(jcAudios, this);
                adapterSetup();
            }
        }else {
            rv_notes.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Depth-first recursive scan; a missing folder or non-directory gives null from listFiles and
     * adds nothing, names are matched case-sensitively so ".MP3" is skipped, and order follows
     * listFiles, which is not sorted.
     */
    public void search_dir(File dir) {

        File[] listFile = dir.listFiles();
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    search_dir(listFile[i]);
                } else {
                    if (listFile[i].getName().endsWith(".mp3")) {
                        notesDataList.add(listFile[i]);
                    }
                }
            }
        }
    }

    // Playback functions
    protected void adapterSetup() {
        // The adapter shows the player's playlist, not notesDataList, which is why the two lists
        // must keep the same order.
        audioAdapter = new AudioAdapter(player.getMyPlaylist());
        audioAdapter.setOnItemClickListener(new AudioAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // NO_POSITION means the row is no longer bound, for example during a layout
                // change, so there is nothing to act on.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                player.playAudio(player.getMyPlaylist().get(position));
            }

            @Override
            public void onSongItemDeleteClicked(int position) {
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The file is deleted from disk first so that the rescan in removeItem no longer
                // finds it.
                notesDataList.get(position).delete();
                removeItem(position);
            }

            @Override
            public void onSongItemShareClicked(int position) {
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The authority package name plus ".provider" must match the FileProvider the app
                // declares, or getUriForFile throws.
                Uri uri = FileProvider.getUriForFile(VoiceNotesListActivity.this, getPackageName() + ".provider",notesDataList.get(position));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("audio/*");
                share.putExtra(Intent.EXTRA_STREAM,uri);
                startActivity(Intent.createChooser(share, "Share Audio"));
            }
        });
        rv_notes.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_notes.setAdapter(audioAdapter);
    }

    @Override
    public void onCompletedAudio() {
    }

    @Override
    public void onContinueAudio(JcStatus jcStatus) {
    }

    @Override
    public void onJcpError(Throwable throwable) {
    }

    @Override
    public void onPaused(JcStatus jcStatus) {
    }

    @Override
    public void onPlaying(JcStatus jcStatus) {
    }

    @Override
    public void onPreparedAudio(JcStatus jcStatus) {
    }

    @Override
    public void onStopped(JcStatus jcStatus) {
    }

    @Override
    public void onTimeChanged(JcStatus jcStatus) {
    }

    public void onPause() {
        super.onPause();
        // Asks the player to show its notification while this screen is not in front.
        player.createNotification();
    }

    public void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed.
        player.kill();
    }

    public void removeItem(int position) {
        // The position argument is not used; the whole list is cleared and rebuilt from disk.
        notesDataList.clear();
        reset();
    }

    private void reset() {
        notesDataList = new ArrayList<>();
        // get file directory
        File root = VoiceNotesListActivity.this.getExternalFilesDir("Notification Tools");
        // Received recordings live in a subfolder of the app's external files directory
        File dir = new File(root.getAbsolutePath() + File.separator + "Received");
        // Collect all .mp3 files below this directory
        search_dir(dir);

        // Same display and playlist steps as onResume, run on the fresh scan.
        if (notesDataList.size() > 0) {
            no_data.setVisibility(View.GONE);
            rv_notes.setVisibility(View.VISIBLE);
            player.setVisibility(View.VISIBLE);

            ArrayList<JcAudio> jcAudios = new ArrayList<>();

            for (int i = 0; i<notesDataList.size(); i++){
                JcAudio jcAudio = new JcAudio(notesDataList.get(i).getName(), null, notesDataList.get(i).getPath(), Origin.FILE_PATH);
                jcAudios.add(jcAudio);
                player.initPlaylist(jcAudios, this);
                adapterSetup();
                // Logs each file name as it is added to the playlist.
                Log.e("Tag", "name --- " + notesDataList.get(i).getName());
            }
        }else {
            rv_notes.setVisibility(View.GONE);
            no_data.setVisibility(View.VISIBLE);
        }
    }
}
