/*
 * Forms the base of a date-time without a zone, made of a chronology date from getDate and a
 * LocalTime from getTime. Queries, ordering, hashing, and adjusting other temporals combine the
 * date's epoch day with the time's nano of day. Results of adjusters and inherited unit operations
 * are passed back through the date's chronology method f. toEpochSecond turns the pair into
 * seconds with a ZoneOffset applied.
 */
package app.time.chrono;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.jdk8.DefaultInterfaceTemporal;
import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.Temporal;
import org.threeten.bp.temporal.TemporalAdjuster;
import org.threeten.bp.temporal.TemporalField;
import org.threeten.bp.temporal.TemporalQueries;
import org.threeten.bp.temporal.TemporalQuery;
import org.threeten.bp.temporal.TemporalUnit;

import app.util2.Comparisons;

/**
 * A date-time without a time-zone, made of a chronology date and a local time.
 */
public abstract class AbstractChronoDateTime<D extends AbstractChronoDate> extends DefaultInterfaceTemporal implements TemporalAdjuster, Comparable<AbstractChronoDateTime<?>> {

    /**
     * Gets the local date part of this date-time.
     *
     * @return the date part, not null
     */
    public abstract D getDate();

    /**
     * Gets the local time part of this date-time.
     *
     * @return the time part, not null
     */
    public abstract LocalTime getTime();

    @Override
    public <R> R query(TemporalQuery<R> query) {
        if (query == TemporalQueries.b) {
            return (R) getDate().getChronology();
        } else if (query == TemporalQueries.c) {
            // The precision is NANOS rather than DAYS because this value carries a time of day.
            return (R) ChronoUnit.NANOS;
        } else if (query == TemporalQueries.f) {
            return (R) LocalDate.ofEpochDay(getDate().toEpochDay());
        } else if (query == TemporalQueries.g) {
            // Unlike a plain date, a date-time answers the local-time query with its time part.
            // The zone and offset queries still give null.
            return (R) getTime();
        } else if (query == TemporalQueries.a || query == TemporalQueries.e || query == TemporalQueries.d) {
            return null;
        }
        return super.query(query);
    }

    @Override
    public int compareTo(AbstractChronoDateTime<?> other) {
        // Orders by date, then by time of day, then by chronology.
        int cmp = getDate().compareTo(other.getDate());
        if (cmp == 0) {
            cmp = getTime().compareTo(other.getTime());
            if (cmp == 0) {
                cmp = getDate().getChronology().compareTo(other.getDate().getChronology());
            }
        }
        return cmp;
    }

    @Override
    public int hashCode() {
        // XORs the date and time hashes.
        return getDate().hashCode() ^ getTime().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AbstractChronoDateTime) {
            AbstractChronoDateTime<?> other = (AbstractChronoDateTime<?>) obj;
            // Equality is defined by compareTo, so it holds only when date, time, and chronology
            // all compare as 0.
            return this.compareTo(other) == 0;
        }
        return false;
    }

    @Override
    public abstract AbstractChronoDateTime a(long newValue, TemporalField field);

    /**
     * Returns this date-time adjusted by the given {@link LocalDate}, in the date's chronology.
     *
     * @param adjuster the adjuster to use, not null
     */
    @Override
    public AbstractChronoDateTime i(LocalDate adjuster) {
        // The LocalDate writes its fields into this date-time. The result is passed through the
        // chronology's f to get back a date-time of this chronology.
        return this.getDate().getChronology().f(adjuster.adjustInto(this));
    }

    @Override
    public abstract AbstractChronoDateTime<D> plus(long amountToAdd, TemporalUnit unit);

    @Override
    public Temporal h(long amountToAdd, ChronoUnit unit) {
        return plusUnitInternal(amountToAdd, unit);
    }

    public AbstractChronoDateTime plusUnitInternal(long amountToAdd, ChronoUnit unit) {
        // Runs the inherited h and then passes the result through the chronology's f.
        return getDate().getChronology().f(super.h(amountToAdd, unit));
    }

    @Override
    public Temporal adjustInto(Temporal temporal) {
        // Sets EPOCH_DAY first and NANO_OF_DAY second on the target, so the target gets both the
        // day and the exact time of day.
        return temporal
                .a(getDate().toEpochDay(), ChronoField.EPOCH_DAY)
                .a(getTime().toNanoOfDay(), ChronoField.NANO_OF_DAY);
    }

    public final long toEpochSecond(ZoneOffset offset) {
        // A null offset is rejected before any arithmetic.
        Comparisons.requireNonNull(offset, "offset");
        long epochDay = getDate().toEpochDay();
        // Counts whole days in seconds and adds the second of day, dropping any fraction below a
        // second. Then offset.c is subtracted. For example, epoch day 1 at second 3600 with
        // offset.c of 3600 gives 86400.
        long secs = epochDay * 86400L + getTime().toSecondOfDay();
        secs -= offset.c;
        return secs;
    }

    public abstract ChronoZonedDateTime atOffset(ZoneOffset offset);

    @Override
    public String toString() {
        // Joins the two string forms with a literal "T".
        return getDate().toString() + "T" + getTime().toString();
    }
}
