/*
 * Holds one event's display name, drawable resource id and schedule text for the events grid.
 */
package com.renmetix.esperanza;

public class Event {
    String name;
    int photo;
    String dateAndTime;
    Event(String name, int photo, String dateAndTime) {
        this.name = name;
        this.photo = photo;
        this.dateAndTime = dateAndTime;
    }

}
