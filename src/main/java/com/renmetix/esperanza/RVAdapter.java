/*
 * Binds each Event of a list to an event_card view for the events RecyclerView. onCreateViewHolder
 * inflates a card and its holder looks up the four views once. onBindViewHolder then fills the
 * photo, name and date, tags the photo with its drawable id, and names each view by position. It
 * also sets a click listener that passes the position and those four views to the owning
 * EventsFragment.
 */
package com.renmetix.esperanza;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * One card per event in the events grid. A tap hands the card's views to
 * EventsFragment.showFragmentWithTransition, which pairs them by their transition names.
 */
public class RVAdapter extends RecyclerView.Adapter<RVAdapter.EventViewHolder> {

    /**
     * Finds the card's views once per inflated card, so rebinding a recycled card needs no further
     * lookups.
     */
    static class EventViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        ImageView photo;
        TextView name, dateAndTime;

        EventViewHolder(View itemView) {
            super(itemView);
            cv = (CardView) itemView.findViewById(R.id.card);
            photo = (ImageView) itemView.findViewById(R.id.event_photo);
            name = (TextView) itemView.findViewById(R.id.event_name);
            dateAndTime = (TextView) itemView.findViewById(R.id.event_dateTime);
        }
    }

    /**
     * Kept as given rather than copied, so getItemCount and binding always follow the caller's
     * current list.
     */
    private List<Event> events;
    private Context context;
    private EventsFragment fragment;

    RVAdapter(List<Event> events, Context context, EventsFragment fragment) {
        this.events = events;
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public EventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.event_card, parent, false);
        return new EventViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final EventViewHolder holder, final int position) {
        Event event = events.get(position);
        holder.photo.setImageResource(event.photo);
        // showFragmentWithTransition reads the drawable id back from the tag.
        holder.photo.setTag(event.photo);
        holder.name.setText(event.name);
        holder.dateAndTime.setText(event.dateAndTime);
        // The position suffix keeps each name unique across the grid: card 3 gets transImg3,
        // transName3, transDate3 and view3. A recycled holder is renamed on every bind, so its
        // names always match the item it now shows.
        ViewCompat.setTransitionName(holder.photo, "transImg" + position);
        ViewCompat.setTransitionName(holder.name, "transName" + position);
        ViewCompat.setTransitionName(holder.dateAndTime, "transDate" + position);
        ViewCompat.setTransitionName(holder.cv, "view" + position);
        // A new listener is set on every bind, replacing the one left from the holder's earlier
        // item.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragment.showFragmentWithTransition(position, holder.photo, holder.name,
                        holder.dateAndTime, holder.cv);
            }
        });
    }

    @Override
    public int getItemCount() {
        return events.size();
    }
}
