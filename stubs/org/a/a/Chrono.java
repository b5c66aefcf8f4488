// Stand-in helper of the date-time class b_2: its calendar system (wraps a Joda-Time Chronology).
package org.a.a;

import org.joda.time.Chronology;

public class Chrono {
    private final Chronology chronology;

    Chrono(Chronology chronology) {
        this.chronology = chronology;
    }

    /** The day-of-month field of this calendar. */
    public DayOfMonth u() {
        return new DayOfMonth(chronology.dayOfMonth(), 0L);
    }
}
