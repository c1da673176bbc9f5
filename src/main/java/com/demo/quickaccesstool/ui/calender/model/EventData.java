/*
 * A holder with plain getters and setters and no checks: each field keeps what was set, 0 or null
 * before that. Nothing here parses or checks the date string.
 */
package com.demo.quickaccesstool.ui.calender.model;

/**
 * One stored calendar event; datetime is its date as "dd/MM/yyyy".
 */
public class EventData {

    private int id;
    private String title;
    private String datetime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
