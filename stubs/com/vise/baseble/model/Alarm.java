// Stand-in for the band's BLE library (com.vise.baseble), written from the app's calls.
package com.vise.baseble.model;

/**
 * An alarm kept on the band.
 */
public class Alarm {
    private final String name;
    private final String time;
    private final String days;
    private final int on;

    /**
     * @param time "HH:mm"
     * @param days 7 chars of "0"/"1": char 6 Monday, char 5 Tuesday ... char 0 Sunday
     * @param on   1 on, 0 off
     */
    public Alarm(String name, String time, String days, int on) {
        this.name = name;
        this.time = time;
        this.days = days;
        this.on = on;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getDays() {
        return days;
    }

    public int getOn() {
        return on;
    }
}
