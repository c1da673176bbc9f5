/*
 * Binds a list of events to cards showing each event's date and title. Tapping a card opens
 * AddEventActivity in "edit" mode, and a delete icon asks for confirmation first. The hosting
 * CalenderActivity is held so the adapter can finish it after starting the edit screen and call
 * its deleteElement once a delete is confirmed. The adapter does not change its own list;
 * CalenderActivity sets a new adapter after each delete.
 */
package com.demo.quickaccesstool.ui.calender.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.demo.quickaccesstool.R;
import com.demo.quickaccesstool.ui.calender.activity.AddEventActivity;
import com.demo.quickaccesstool.ui.calender.activity.CalenderActivity;
import com.demo.quickaccesstool.ui.calender.model.EventData;

import java.text.ParseException;
import java.util.List;

public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ViewHolder> {

    /**
     * eventDataList is the list passed in, not a copy, so getItemCount reflects that list as it
     * stands.
     */
    private List<EventData> eventDataList; Context context;
    CalenderActivity calenderActivity;

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position as the view type gives each row its own type, so RecyclerView does
     * not reuse one position's holder for another. onCreateViewHolder ignores the type and
     * inflates the same card layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public EventListAdapter(List<EventData> eventDataList, Context context, CalenderActivity calenderActivity) {
        this.eventDataList = eventDataList; this.context = context;
        this.calenderActivity = calenderActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_events, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The stored date string is read with "dd/MM/yy" and shown as day, short month name and
        // year. If parsing fails, the date text is left blank.
        final EventData eventData = eventDataList.get(position);
        @SuppressLint("SimpleDateFormat")
        final SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yy");
        final SimpleDateFormat targetFormat = new SimpleDateFormat("dd MMM, yyyy");
        try {
            String formattedDate = targetFormat.format(originalFormat.parse((eventData.getDatetime())));
            holder.date_tv.setText(formattedDate);
        } catch (ParseException e) {
            e.printStackTrace(); holder.date_tv.setText("");
        }
        holder.event_title.setText(eventData.getTitle());

        // Editing passes the stored date and title as extras and finishes the calendar, so it is
        // not left behind the edit screen.
        holder.cv_event.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(context, AddEventActivity.class);
                intent.putExtra("key0", "edit");
                intent.putExtra("date", eventData.getDatetime());
                intent.putExtra("data", eventData.getTitle());
                context.startActivity(intent); calenderActivity.finish();
            }
        });
        holder.delete_iv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showAlertDialogForDelete(calenderActivity, context, eventData,calenderActivity); }});
    }

    /**
     * appCompatActivity supplies only the content view used as parent when inflating, so the
     * layout's parameters apply without attaching it. calenderActivity receives the delete
     * callback, and the adapter passes the same activity for both.
     */
    public static void showAlertDialogForDelete(AppCompatActivity appCompatActivity, Context
            context, EventData eventData, CalenderActivity calenderActivity) {
        AlertDialog.Builder builder;
        AlertDialog dialog; View layout_dialog;
        layout_dialog = LayoutInflater.from(context).inflate(R.layout.dialog_full_note,
                appCompatActivity.findViewById(android.R.id.content), false);
        builder = new AlertDialog.Builder(context, R.style.TransparentDialog);
        builder.setView(layout_dialog); dialog = builder.create(); dialog.show();
        // Touches outside the dialog do not dismiss it; the two buttons below do.
        dialog.setCanceledOnTouchOutside(false);
        CardView deletebtn = layout_dialog.findViewById(R.id.delete_btn);
        TextView title = layout_dialog.findViewById(R.id.notes_tv);
        title.setText("Delete Alert\nAre sure you want to delete" +
                " this note??");
        deletebtn.setVisibility(View.VISIBLE);
        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The event is removed through the activity, which rebuilds the list, and then the
                // dialog is closed.
                calenderActivity.deleteElement(eventData); dialog.dismiss(); }
        });
        CardView closebtn = layout_dialog.findViewById(R.id.close_btn);
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) { dialog.dismiss(); }
        });
    }

    @Override
    public int getItemCount() {
        return eventDataList.size();
    }

    /**
     * Looks up the card, delete icon, date and title views once per inflated row, so binding does
     * not search the layout again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView delete_iv;
        private final TextView date_tv, event_title;
        private CardView cv_event;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cv_event = itemView.findViewById(R.id.cv_event);
            delete_iv = itemView.findViewById(R.id.delete_iv);
            date_tv = itemView.findViewById(R.id.date_tv);
            event_title = itemView.findViewById(R.id.event_title);
        }
    }
}
