/*
 * Combines a chronology date and a LocalTime into an immutable date-time. Every change goes
 * through withDateTime. withDateTime reuses this instance when both parts are the same objects;
 * otherwise it passes the new date through the chronology's e and builds a new pair. ChronoFields
 * are split by kind: time-based ones go to the LocalTime and all others go to the date. Time units
 * are added by plusWithOverflow, which carries whole days into the date. Units of days or longer
 * go straight to the date's plusUnit, and the time is left unchanged.
 */
package app.time.chrono;

import java.io.Serializable;

import org.threeten.bp.LocalDate;
import org.threeten.bp.LocalTime;
import org.threeten.bp.ZoneOffset;
import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.Temporal;
import org.threeten.bp.temporal.TemporalField;
import org.threeten.bp.temporal.TemporalUnit;
import org.threeten.bp.temporal.ValueRange;

import app.util2.Comparisons;

/**
 * A date-time made of an {@link AbstractChronoDate} and a {@link LocalTime}.
 *
 * @param <D> the date type of this serializable tuple
 */
public final class ChronoDateTimeImpl<D extends AbstractChronoDate> extends AbstractChronoDateTime<D> implements Serializable {
    private static final long serialVersionUID = 4556003607393004514L;

    /**
     * The date part.
     */
    public final D date;
    /**
     * The time part.
     */
    public final LocalTime time;

    /**
     * Creates a new instance to combine date and time.
     *
     * @param date the local date for the date-time, not null
     * @param time the local time for the date-time, not null
     */
    public ChronoDateTimeImpl(D date, LocalTime time) {
        // Both parts must be present, because every query and arithmetic method reads them without
        // checks.
        Comparisons.requireNonNull(date, "date");
        Comparisons.requireNonNull(time, "time");
        this.date = date;
        this.time = time;
    }

    /**
     * Replaces the date-time object in the serialization stream.
     *
     * @return the replacing object, not null
     */
    private Object writeReplace() {
        // Serialization writes a ChronoSerialization carrying the tag 12 and this instance, not
        // this object's own fields.
        return new ChronoSerialization((byte) 12, this);
    }

    /**
     * Adds the given hours, minutes, seconds and nanos to {@code newDate} and this time, carrying
     * whole days into the date.
     */
    public ChronoDateTimeImpl<D> plusWithOverflow(D newDate, long hours, long minutes, long seconds, long nanos) {
        // A bitwise OR of the four longs is zero only when all of them are zero. In that case only
        // the date is replaced.
        if ((hours | minutes | seconds | nanos) == 0L) {
            return withDateTime(newDate, time);
        }
        // Whole days contained in each argument on its own. Java's / truncates toward zero, so
        // negative inputs give negative day counts.
        long totDays = nanos / 86400000000000L +
                seconds / 86400L +
                minutes / 1440L +
                hours / 24L;
        // What is left of each argument below a full day, converted to nanoseconds. Each remainder
        // keeps the sign of its input, so the sum lies strictly between minus and plus four days'
        // worth of nanoseconds and cannot overflow a long.
        long totNanos = nanos % 86400000000000L +
                (seconds % 86400L) * 1000000000L +
                (minutes % 1440L) * 60000000000L +
                (hours % 24L) * 3600000000000L;
        long curNoD = time.toNanoOfDay();
        long totNoD = totNanos + curNoD;       // total nanos from the start of the current day
        // floorDiv carries toward negative infinity. For example, 23:00 plus 2 hours gives a total
        // of 90000e9 nanos, so 1 day is carried, while 01:00 minus 2 hours gives -3600e9 nanos, so
        // -1 day is carried.
        totDays += Comparisons.floorDiv(totNoD, 86400000000000L);
        // The double modulo keeps the result within [0, 86400e9) even for negative totals. For
        // example, -3600e9 becomes 82800e9, which is 23:00 on the previous day.
        long newNoD = ((totNoD % 86400000000000L) + 86400000000000L) % 86400000000000L;
        // Keeps the existing LocalTime object when the time of day did not change. This lets
        // withDateTime's identity check return this when the date is also unchanged.
        LocalTime newTime = (newNoD == curNoD ? this.time
                : LocalTime.ofNanoOfDay(newNoD));
        return withDateTime(newDate.plusUnit(totDays, ChronoUnit.DAYS), newTime);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public D getDate() {
        return date;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public LocalTime getTime() {
        return time;
    }

    @SuppressWarnings("unchecked")
    public ChronoDateTimeImpl<D> withDateTime(Temporal newDate, LocalTime newTime) {
        if (date == newDate && time == newTime) {
            return this;
        }
        // The chronology's e converts any Temporal to this chronology's date. The cast to D is
        // unchecked.
        D cd = (D) date.getChronology().e(newDate);
        return new ChronoDateTimeImpl<>(cd, newTime);
    }

    @Override
    public boolean isSupported(TemporalField field) {
        if (field instanceof ChronoField) {
            // Both date-based and time-based ChronoFields are supported, unlike the date-only
            // check in AbstractChronoDate.
            return field.isDateBased() || field.isTimeBased();
        }
        return field != null && field.isSupportedBy(this);
    }

    @Override
    public ValueRange range(TemporalField field) {
        if (field instanceof ChronoField) {
            // Time-based fields take their range from the LocalTime, and every other ChronoField
            // takes it from the date.
            if (field.isTimeBased()) {
                return time.range(field);
            }
            return date.range(field);
        }
        return field.rangeRefinedBy(this);
    }

    @Override
    public int get(TemporalField field) {
        if (field instanceof ChronoField) {
            return field.isTimeBased() ? time.get(field) : date.get(field);
        }
        // For other fields, reads the long value and checks that it fits the field's range as an
        // int.
        return range(field).checkValidIntValue(getLong(field), field);
    }

    @Override
    public long getLong(TemporalField field) {
        if (field instanceof ChronoField) {
            return field.isTimeBased() ? time.getLong(field) : date.getLong(field);
        }
        return field.getFrom(this);
    }

    @Override
    public ChronoDateTimeImpl<D> i(LocalDate adjuster) {
        // The adjuster is handed straight to withDateTime as the new date, and the time is kept.
        return withDateTime(adjuster, time);
    }

    @Override
    public ChronoDateTimeImpl<D> a(long newValue, TemporalField field) {
        if (field instanceof ChronoField) {
            if (field.isTimeBased()) {
                // Changing a time field never carries into the date. It only replaces the time
                // part.
                LocalTime newTime = time.a(newValue, field);
                return withDateTime(date, newTime);
            }
            return withDateTime(date.a(newValue, field), time);
        }
        // Other fields adjust this whole date-time. The result is passed back through the
        // chronology's f.
        return date.getChronology().f(field.adjustInto(this, newValue));
    }

    @Override
    public ChronoDateTimeImpl<D> plus(long amountToAdd, TemporalUnit unit) {
        if (unit instanceof ChronoUnit) {
            ChronoDateTimeImpl<D> dt;

            switch ((ChronoUnit) unit) {
                case NANOS:
                    // Nanos go straight into the overflow arithmetic, which can absorb any long
                    // amount.
                    return plusWithOverflow(date, 0, 0, 0, amountToAdd);
                case MICROS:
                    // Whole days are taken out first so that the remaining micros, multiplied by
                    // 1000, stay below a day in nanoseconds. For example, 86400000001 micros
                    // becomes 1 day plus 1000 nanos.
                    dt = withDateTime(date.plusUnit(amountToAdd / 86400000000L, ChronoUnit.DAYS), time);
                    return dt.plusWithOverflow(dt.date, 0, 0, 0, (amountToAdd % 86400000000L) * 1000);
                case MILLIS:
                    // Same split for millis, with a factor of 1000000.
                    dt = withDateTime(date.plusUnit(amountToAdd / 86400000L, ChronoUnit.DAYS), time);
                    return dt.plusWithOverflow(dt.date, 0, 0, 0, (amountToAdd % 86400000L) * 1000000);
                case SECONDS:
                    return plusWithOverflow(date, 0, 0, amountToAdd, 0);
                case MINUTES:
                    return plusWithOverflow(date, 0, amountToAdd, 0, 0);
                case HOURS:
                    return plusWithOverflow(date, amountToAdd, 0, 0, 0);
                case HALF_DAYS:
                    // Pairs of half days become whole days, and an odd leftover adds 12 hours. For
                    // example, 5 half days becomes 2 days plus 12 hours.
                    dt = withDateTime(date.plusUnit(amountToAdd / 2, ChronoUnit.DAYS), time);
                    return dt.plusWithOverflow(dt.date, (amountToAdd % 2) * 12, 0, 0, 0);
            }
            // DAYS and longer units change only the date through plusUnit, and the time of day is
            // kept. Units the date rejects throw from there.
            return withDateTime(date.plusUnit(amountToAdd, unit), time);
        }
        // Units that are not ChronoUnits add themselves to this date-time. The result is passed
        // back through the chronology's f.
        return date.getChronology().f(unit.addTo(this, amountToAdd));
    }

    /**
     * Combines this date-time with an offset.
     */
    @Override
    public ChronoZonedDateTime atOffset(ZoneOffset offset) {
        // Hands the offset, a null, and this date-time to ChronoZonedDateTimeImpl.B.
        return ChronoZonedDateTimeImpl.B(offset, null, this);
    }
}
