/*
 * Realm-persisted note keyed by a random UUID string. The creation time is stored as a formatted
 * string rather than a Date. Every read of it as a Date or as a display time goes back through the
 * same SimpleDateFormat pattern that wrote it.
 */
package com.evvabex.noty.database.models;

import android.util.Log;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.RealmClass;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

@RealmClass
public class Note extends RealmObject {

    @Ignore
    private static final String TAG = Note.class.getCanonicalName();

    /**
     * The data layer finds notes by matching on this value.
     */
    @PrimaryKey
    private String uuid;
    private long id;
    private String text;
    private String createdAt;


    /**
     * Realm ignores this field, so it is not persisted; the same pattern both writes and parses
     * createdAt, which keeps the two in step.
     */
    @Ignore
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Display-only 12-hour format: a creation time of 14:05:00 renders as 2:05 PM, with the AM/PM
     * text following the default locale.
     */
    @Ignore
    private SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());

    public Note() {

        //Random unique identifier
        this.uuid = String.valueOf(UUID.randomUUID());
        this.createdAt = dateFormat.format(Calendar.getInstance().getTime());
    }

    public String getUUID() {
        return uuid;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Date getCreatedAtAsDate() throws ParseException {
        return dateFormat.parse(createdAt);
    }

    /**
     * Returns an empty string instead of throwing when createdAt cannot be parsed; the error is
     * only logged.
     */
    public String getTime() {
        String time = "";
        try {
            time = timeFormat.format(getCreatedAtAsDate());
        } catch (ParseException e) {
            Log.e(TAG, e.toString());
        }
        return time;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = dateFormat.format(createdAt);
    }

    @Override
    public String toString() {
        return "Note{" +
                "id='" + uuid + '\'' +
                ", text='" + text + '\'' +
                ", createdAt='" + createdAt + '\'' +
                '}';
    }
}
