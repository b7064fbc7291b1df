/*
 * Forms the base of a date in some chronology, built on one number: the epoch day that each
 * subclass reports through getLong. Ordering, equality, hashing, and adjusting other temporals all
 * go through toEpochDay plus getChronology. Arithmetic by unit is left to the abstract plusUnit,
 * and the results of adjusters and inherited operations are passed back through the chronology's
 * e. Only date-based ChronoFields are supported, and atTime pairs the date with a LocalTime to
 * make a date-time.
 */
package app.time.chrono;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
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
 * A date without a time or time-zone in some {@link Chronology}.
 */
public abstract class AbstractChronoDate extends DefaultInterfaceTemporal implements TemporalAdjuster, Comparable<AbstractChronoDate> {

    /**
     * Gets the {@link Chronology}.
     *
     * @return {@link Chronology}, non-{@code null}.
     */
    public abstract Chronology getChronology();

    /**
     * Gets the era applicable at this date.
     *
     * @return {@link Era}
     * @see Chronology#eraOf(int)
     */
    public Era getEra() {
        // Reads the numeric ERA field and asks the chronology for the matching Era object.
        return getChronology().eraOf(get(ChronoField.ERA));
    }

    @Override
    public abstract AbstractChronoDate a(long newValue, TemporalField field);

    /**
     * Answers the chronology, precision and local-date queries; zone, offset and local-time
     * queries give {@code null}.
     */
    @Override
    public <R> R query(TemporalQuery<R> query) {
        // Queries are compared by identity against the TemporalQueries constants. Anything
        // unmatched falls through to the superclass.
        if (query == TemporalQueries.b) {
            return (R) getChronology();
        } else if (query == TemporalQueries.c) {
            return (R) ChronoUnit.DAYS;
        } else if (query == TemporalQueries.f) {
            // Converts by epoch day, so the local date names the same day even when the chronology
            // differs.
            return (R) LocalDate.ofEpochDay(toEpochDay());
        } else if (query == TemporalQueries.a || query == TemporalQueries.e || query == TemporalQueries.d || query == TemporalQueries.g) {
            return null;
        }
        return super.query(query);
    }

    /**
     * Returns this date adjusted by the given {@link LocalDate}, in this date's chronology.
     */
    public AbstractChronoDate with(LocalDate adjuster) {
        // The LocalDate writes its fields into this date. The result, which may be of any Temporal
        // type, is then passed through the chronology's e.
        return getChronology().e(adjuster.adjustInto(this));
    }

    @Override
    public Temporal i(LocalDate adjuster) {
        return with(adjuster);
    }

    @Override
    public Temporal adjustInto(Temporal temporal) {
        // Sets only the EPOCH_DAY field on the target. Which other fields the target keeps is up
        // to the target's own a.
        return temporal.a(toEpochDay(), ChronoField.EPOCH_DAY);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Temporal plus(long amountToAdd, TemporalUnit unit) {
        // Routes all unit arithmetic through plusUnit, so each subclass defines how units apply in
        // its calendar.
        return plusUnit(amountToAdd, unit);
    }

    public abstract AbstractChronoDate plusUnit(long amountToAdd, TemporalUnit unit);

    /**
     * Applies the inherited unit operation and converts the result to this chronology.
     */
    public AbstractChronoDate plusByUnitAdjusted(long amountToAdd, ChronoUnit unit) {
        // Runs the inherited h and then passes the result through the chronology's e.
        return getChronology().e(super.h(amountToAdd, unit));
    }

    @Override
    public Temporal h(long amountToAdd, ChronoUnit unit) {
        return plusByUnitAdjusted(amountToAdd, unit);
    }

    @Override
    public boolean isSupported(TemporalField field) {
        if (field instanceof ChronoField) {

            // Time-of-day ChronoFields such as HOUR_OF_DAY return false here because a pure date
            // has no time.
            return field.isDateBased();
        }
        // Fields that are not ChronoFields decide for themselves. A null field gives false instead
        // of throwing.
        return field != null && field.isSupportedBy(this);
    }

    @Override
    public int hashCode() {
        long epDay = toEpochDay();
        // Folds the 64-bit epoch day into 32 bits by XOR-ing its high and low halves, then mixes
        // in the chronology's hash. Equal dates therefore share a hash.
        return getChronology().hashCode() ^ (int) (epDay ^ (epDay >>> 32));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AbstractChronoDate) {
            AbstractChronoDate other = (AbstractChronoDate) obj;
            // Two dates are equal exactly when they share both the epoch day and a chronology that
            // compares as 0. The same day in two different chronologies is therefore unequal.
            return this.compareTo(other) == 0;
        }
        return false;
    }

    /**
     * Compares by epoch day, then by chronology.
     */
    @Override
    public int compareTo(AbstractChronoDate other) {
        int cmp = Comparisons.compare(toEpochDay(), other.toEpochDay());
        // The chronology is compared only as a tiebreak when the epoch days match.
        return cmp == 0 ? getChronology().compareTo(other.getChronology()) : cmp;
    }

    /**
     * Combines this date with a time.
     */
    public AbstractChronoDateTime<?> atTime(LocalTime time) {
        // The constructor rejects a null time.
        return new ChronoDateTimeImpl<>(this, time);
    }

    public long toEpochDay() {
        return getLong(ChronoField.EPOCH_DAY);
    }

    @Override
    public String toString() {
        // Reads the three fields from the subclass's getLong, so a subclass that lacks any of them
        // fails here.
        long yoe = getLong(ChronoField.YEAR_OF_ERA);
        long moy = getLong(ChronoField.MONTH_OF_YEAR);
        long dom = getLong(ChronoField.DAY_OF_MONTH);
        // The month and day are padded to two digits. For example, month 3 and day 7 print as
        // "-03-07", and month 11 prints as "-11". The year is not padded.
        return new StringBuilder(30)
                .append(getChronology().getId())
                .append(" ")
                .append(getEra())
                .append(" ")
                .append(yoe)
                .append(moy < 10 ? "-0" : "-")
                .append(moy)
                .append(dom < 10 ? "-0" : "-")
                .append(dom)
                .toString();
    }
}
