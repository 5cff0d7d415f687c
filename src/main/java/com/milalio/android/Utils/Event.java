/*
 * Value holder for an event: an integer msg with optional message text and code. Constructors that
 * omit them leave message null and code 0.
 */
package com.milalio.android.Utils;

public class Event {

    public int msg;
    public String message;
    public int code;

    public Event(int msg) {
        this.msg = msg;
    }

    public Event(int msg, String message) {
        this.msg = msg;
        this.message = message;
    }

    public Event(int msg, String message, int code) {
        this.msg = msg;
        this.message = message;
        this.code = code;
    }
}
