/*
 * Binds the list of notes to RecyclerView rows and handles each row's actions. A row shows the
 * note text and a date and time split from one datetime string. Tapping the card shows the full
 * text in a dialog, and the edit button starts UpdateNotesActivity with the note's fields as
 * extras. The more button opens a popup offering share and delete. Delete asks for confirmation
 * and then calls NotesListActivity.setDeleteClick, which changes the database and the list this
 * adapter reads.
 */
package com.demo.quickaccesstool.ui.notes.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.ui.notes.activity.NotesListActivity;
import com.demo.quickaccesstool.ui.notes.activity.UpdateNotesActivity;
import com.demo.quickaccesstool.ui.notes.model.NotesData;

import java.util.List;

public class NotesListAdapter extends RecyclerView.Adapter<NotesListAdapter.ViewHolder> {
    /**
     * context starts activities and builds dialogs, and notesListActivity receives delete
     * callbacks and hosts the popups. In the caller shown, both refer to the same activity.
     */
    Context context;
    String type = "";
    private List<NotesData> notesDataList;
    NotesListActivity notesListActivity;
    public NotesListAdapter(List<NotesData> notesDataList, Context context, NotesListActivity notesListActivity) {
        this.notesDataList = notesDataList;
        this.context = context;
        this.notesListActivity = notesListActivity;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every position is its own view type, so RecyclerView reuses a holder only for the same
     * position, and onCreateViewHolder runs at least once for each distinct position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_notes,
                parent,
                false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The row's listeners capture this position and this NotesData. After a delete,
        // notifyDataSetChanged rebinds the rows, so the captured positions match the shortened
        // list.
        NotesData notesData = notesDataList.get(position);
        holder.note_tv.setText(notesData.getText());
        // Expects the date and the time separated by a space. split[0] becomes the date and
        // split[1] the time, and anything after a second space is not shown.
        String[] split = notesData.getDatetime().split(" ");
        holder.date_tv.setText(split[0]);
        holder.time_tv.setText(split[1]);
        holder.edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes the id and the already split date and time, so the edit screen can fill
                // its fields without reading the database.
                Intent in = new Intent(context, UpdateNotesActivity.class);
                in.putExtra("id", notesData.getId());
                in.putExtra("text", notesData.getText());
                in.putExtra("date", split[0]);
                in.putExtra("time", split[1]);
                context.startActivity(in);

            }
        });

        holder.cardView_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialogForNote(notesListActivity, context, notesData.getText());
            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showpopup(notesListActivity, v, notesData, position);
            }
        });

    }

    /**
     * Static, so it needs no adapter state. The activity's content view is used only as the
     * inflation parent for layout parameters, and a touch outside the dialog does not close it.
     */
    public static void showAlertDialogForNote(AppCompatActivity appCompatActivity, Context context, String notes) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_full_note,
                (ViewGroup) appCompatActivity.findViewById(android.R.id.content), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TransparentDialog);
        builder.setView(view);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);

        TextView notes_tv = view.findViewById(R.id.notes_tv);

        notes_tv.setText(notes);
        view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Uses the same layout as the full-note dialog, but with a confirmation message and the delete
     * button shown. Confirming passes pos and the note's id to NotesListActivity.setDeleteClick,
     * which removes the note from the database and from the list.
     */
    public static void showAlertDialogForDelete(AppCompatActivity appCompatActivity, Context context, NotesData notesData, int pos, NotesListActivity notesListActivity) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_full_note,
                (ViewGroup) appCompatActivity.findViewById(android.R.id.content), false);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.TransparentDialog);
        builder.setView(view);

        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);

        CardView delete_btn = view.findViewById(R.id.delete_btn);
        TextView notes_tv = view.findViewById(R.id.notes_tv);

        notes_tv.setText("Delete Alert\nAre sure you want to delete this note??");
        delete_btn.setVisibility(View.VISIBLE);

        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notesListActivity.setDeleteClick(pos, notesData.getId());
                alertDialog.dismiss();
            }
        });

        view.findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }

    /**
     * Menu items other than delete and share return false and stay unhandled, while those two
     * return true. Share sends the note text as plain text through the system chooser, and delete
     * opens the confirmation dialog.
     */
    public void showpopup(AppCompatActivity appCompatActivity, View view, NotesData notesData, int pos) {
        final PopupMenu popup = new PopupMenu(appCompatActivity, view);
        popup.inflate(R.menu.popup_menu);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId != R.id.delete) {
                    if (itemId != R.id.share) {
                        return false;
                    }
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    String stringMessage = notesData.getText();
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My Notes : ");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, stringMessage);
                    context.startActivity(Intent.createChooser(sendIntent, "Share"));
                } else {
                    showAlertDialogForDelete(appCompatActivity, context, notesData, pos, notesListActivity);
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public int getItemCount() {
        return notesDataList.size();
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding only has to set text
     * and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView note_tv, date_tv, time_tv, more;
        private RelativeLayout edit_tv;
        private LinearLayout cardView_note;

        public ViewHolder(View itemView) {
            super(itemView);

            note_tv = itemView.findViewById(R.id.note_tv);
            date_tv = itemView.findViewById(R.id.date_tv);
            time_tv = itemView.findViewById(R.id.time_tv);
            edit_tv = itemView.findViewById(R.id.edit_tv);
            cardView_note = itemView.findViewById(R.id.cardView_note);
            more = itemView.findViewById(R.id.more);

        }
    }
}
