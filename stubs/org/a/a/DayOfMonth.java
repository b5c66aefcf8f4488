// Stand-in helper of the date-time class b_2: the day-of-month field (wraps a Joda-Time DateTimeField).
package org.a.a;

import org.joda.time.DateTimeField;

public class DayOfMonth {
    private final DateTimeField field;
    private final long instant;

    DayOfMonth(DateTimeField field, long instant) {
        this.field = field;
        this.instant = instant;
    }

    /** Day of month at the given milliseconds. */
    public int a(long millis) {
        return field.get(millis);
    }

    /** Number of days in the month of this field's instant. */
    public int d() {
        return field.getMaximumValue(instant);
    }
}
