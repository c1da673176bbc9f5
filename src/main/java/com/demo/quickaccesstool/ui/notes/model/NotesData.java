/*
 * A holder with plain getters and setters and no checks: each field keeps what was set, 0 or null
 * before that. Nothing here parses the timestamp.
 */
package com.demo.quickaccesstool.ui.notes.model;

/**
 * One stored note; datetime is "dd/MM/yyyy HH:mm:ss".
 */
public class NotesData {

    private int id;
    private String text;
    private String datetime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
