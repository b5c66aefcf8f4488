// Stand-in for the date-time class the app calls under this obfuscated name; hands on to Joda-Time.
package org.a.a;

import org.joda.time.DateTime;

public class b_2 {
    private final DateTime dateTime;

    /** Now. */
    public b_2() {
        this(new DateTime());
    }

    b_2(DateTime dateTime) {
        this.dateTime = dateTime;
    }

    /** Now. */
    public static b_2 f_() {
        return new b_2();
    }

    /** Formats with a pattern such as "yyyyMMdd". */
    public String a(String pattern) {
        return dateTime.toString(pattern);
    }

    /** Minus the given days. */
    public b_2 a(int days) {
        return new b_2(dateTime.minusDays(days));
    }

    /** Minus the given hours. */
    public b_2 b(int hours) {
        return new b_2(dateTime.minusHours(hours));
    }

    /** Plus one day. */
    public b_2 c() {
        return new b_2(dateTime.plusDays(1));
    }

    /** Minus one month. */
    public b_2 d() {
        return new b_2(dateTime.minusMonths(1));
    }

    /** Plus one month. */
    public b_2 g_() {
        return new b_2(dateTime.plusMonths(1));
    }

    /** Milliseconds since the epoch. */
    public long a() {
        return dateTime.getMillis();
    }

    /** Hour of day, 0 to 23. */
    public int h() {
        return dateTime.getHourOfDay();
    }

    /** The day-of-month field at this instant; its d() is the number of days in this month. */
    public DayOfMonth f() {
        return new DayOfMonth(dateTime.getChronology().dayOfMonth(), dateTime.getMillis());
    }

    /** The chronology (calendar system) of this date-time. */
    public Chrono b() {
        return new Chrono(dateTime.getChronology());
    }
}
