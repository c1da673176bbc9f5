/*
 * Shows a list of JcAudio recordings in a RecyclerView, one row per item with a shortened title,
 * the file's last-modified time and a two-part progress bar. onBindViewHolder reads the item at a
 * position from the list given to the constructor. A row's progress comes from progressMap, keyed
 * by that same position. updateProgress takes playback progress: it stores the fraction for one
 * item, drops it for the others and asks RecyclerView to rebind the affected rows. Taps on a row
 * and on its share and delete buttons reach one static OnItemClickListener as adapter positions.
 */
package com.demo.quickaccesstool.ui.voicenotes.adapter;

import android.icu.text.SimpleDateFormat;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.quickaccesstool.R;
import com.example.jean.jcplayer.model.JcAudio;

import java.io.File;
import java.util.Calendar;
import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter<AudioAdapter.AudioAdapterViewHolder> {

    private List<JcAudio> jcAudioList;
    /**
     * Progress fraction per adapter position; a position with no entry is drawn with 0f.
     */
    private SparseArray<Float> progressMap = new SparseArray<>();
    /**
     * Static, so one listener serves every AudioAdapter instance, and the latest
     * setOnItemClickListener call wins for all of them.
     */
    private static OnItemClickListener mListener;
    private final static String TAG = "AudioAdapter";

    public AudioAdapter(List<JcAudio> jcAudioList) {
        this.jcAudioList = jcAudioList;
        setHasStableIds(true);
    }

    /**
     * Item ids equal positions, so with stable ids on, RecyclerView treats whatever sits at a
     * position as the same item across notify calls.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public static class AudioAdapterViewHolder extends RecyclerView.ViewHolder {

        private TextView songName;
        private TextView audio_date;
        private LinearLayout btn_share;
        private LinearLayout btnDelete;
        private View viewProgress;
        private View viewAntiProgress;

        public AudioAdapterViewHolder(@NonNull View itemView) {
            super(itemView);

            songName = itemView.findViewById(R.id.audio_title);
            audio_date = itemView.findViewById(R.id.audio_date);
            btnDelete = itemView.findViewById(R.id.btn_delete);
            btn_share = itemView.findViewById(R.id.btn_share);
            viewProgress = itemView.findViewById(R.id.song_progress_view);
            viewAntiProgress = itemView.findViewById(R.id.song_anti_progress_view);

            // Each handler reads the position at tap time through getAdapterPosition, which is
            // RecyclerView.NO_POSITION (-1) while an update is pending; the listener gets that
            // value as is.
            btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onSongItemShareClicked(getAdapterPosition());
                    }
                }
            });

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onSongItemDeleteClicked(getAdapterPosition());
                    }
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public AudioAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AudioAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.audio_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AudioAdapterViewHolder holder, int position) {

        String songTitle = jcAudioList.get(position).getTitle();
        // Titles over 20 characters become the first 19 plus "..", so a 25-character title shows
        // as 21 characters, while one of exactly 20 stays whole.
        if (songTitle.length() > 20) {
            String finalS = songTitle.substring(0, 19);
            holder.songName.setText(finalS + "..");
        } else {
            holder.songName.setText(songTitle);
        }

        File file = new File(jcAudioList.get(position).getPath());
        // File.lastModified gives 0 when the file is missing or unreadable, which formats as the
        // start of the epoch in local time.
        long time= file.lastModified();
        String formatted = millistofor(time, "dd/MM/yyyy, HH:mm");
        holder.audio_date.setText(formatted);


        // The JcAudio on the tag lets code that holds only the row view find its item.
        holder.itemView.setTag(jcAudioList.get(position));
        // Every bind sets the bar, so a recycled row never keeps another position's progress.
        applyProgressPercentage(holder, progressMap.get(position, 0f));
    }

    /**
     * Formats epoch milliseconds with an android.icu SimpleDateFormat pattern in the default time
     * zone, building a new formatter on each call.
     */
    public String millistofor(Long mills,String format){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Calendar calander = Calendar.getInstance();
        calander.setTimeInMillis(mills);
        return simpleDateFormat.format(calander.getTime());
    }

    private void applyProgressPercentage(AudioAdapterViewHolder holder, float percentage) {
        Log.d(TAG, "applyProgressPercentage() with percentage = " + percentage);
        LinearLayout.LayoutParams progressLayoutParams = (LinearLayout.LayoutParams) holder.viewProgress.getLayoutParams();
        LinearLayout.LayoutParams antiProgressLayoutParams = (LinearLayout.LayoutParams) holder.viewAntiProgress.getLayoutParams();

        progressLayoutParams.weight = percentage;
        holder.viewProgress.setLayoutParams(progressLayoutParams);

        // As LinearLayout weights, the two views split the bar in the ratio percentage to 1 -
        // percentage: 0.25 gives a quarter filled and three quarters empty.
        antiProgressLayoutParams.weight = 1 - percentage;
        holder.viewAntiProgress.setLayoutParams(antiProgressLayoutParams);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return jcAudioList == null ? 0 : jcAudioList.size();
    }


    // Keeps progress only for the given item; other items are refreshed and their progress dropped.
    public void updateProgress(JcAudio jcAudio, float progress) {
        int index = jcAudioList.indexOf(jcAudio);
        Log.d(TAG, "Progress = " + progress);

        progressMap.put(index, progress);
        if (progressMap.size() > 1) {
            for (int i = 0; i < progressMap.size(); ++i) {
                if (progressMap.keyAt(i) != index) {
                    Log.d(TAG, "KeyAt(" + i + ") = " + progressMap.keyAt(i));
                    // notifyItemChanged only schedules a rebind, which runs after this delete, so
                    // that row redraws from the default 0f.
                    notifyItemChanged(progressMap.keyAt(i));
                    progressMap.delete(progressMap.keyAt(i));
                }
            }
        }

        // Rebinds the current row so applyProgressPercentage redraws it with the new fraction.
        notifyItemChanged(index);
    }

    public interface OnItemClickListener {

        void onItemClick(int position);

        void onSongItemShareClicked(int position);

        void onSongItemDeleteClicked(int position);

    }
}
