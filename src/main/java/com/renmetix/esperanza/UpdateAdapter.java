/*
 * Lists updates from two parallel string lists in update_row. ArrayAdapter puts the message into
 * update_msg, and getView adds the timestamp at the same position to update_time.
 */
package com.renmetix.esperanza;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One row per update: the message, and below it the time at the same index of timestamps. Both
 * lists are UpdateFragment's own, so its notifyDataSetChanged shows what it added or removed.
 */
public class UpdateAdapter extends ArrayAdapter<String> {

    private ArrayList<String> timestamps;

    public UpdateAdapter(Context context, ArrayList<String> messages, ArrayList<String> timestamps) {
        super(context, R.layout.update_row, R.id.update_msg, messages);
        this.timestamps = timestamps;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView inflates update_row or reuses convertView and sets the message, so only
        // the time is set here. timestamps must be at least as long as messages, or get throws.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(R.id.update_time)).setText(timestamps.get(position));
        return row;
    }
}
