/*
 * Gives chronology dates their unit arithmetic by mapping each ChronoUnit onto the three abstract
 * operations plusDays, plusMonths, and plusYears. Both plus and plusUnit lead to plusByUnit, so
 * every addition path goes through the same switch. Units that are not ChronoUnits add themselves
 * through addTo, and the result is passed back through the chronology's e.
 */
package app.time.chrono;

import java.io.Serializable;

import org.threeten.bp.DateTimeException;
import org.threeten.bp.LocalTime;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.Temporal;
import org.threeten.bp.temporal.TemporalUnit;

import app.util2.Comparisons;

/**
 * A chronology date that implements adding units through {@link #plusDays(long)},
 * {@link #plusMonths(long)} and {@link #plusYears(long)}.
 *
 * @param <D> the type of this instance
 */
public abstract class AbstractPeriodDate<D extends AbstractChronoDate> extends AbstractChronoDate implements Serializable {
    private static final long serialVersionUID = 6282433883239719096L;

    public abstract AbstractPeriodDate<D> plusYears(long years);

    public abstract AbstractPeriodDate<D> plusMonths(long months);

    public abstract AbstractPeriodDate<D> plusDays(long days);

    @Override
    public AbstractChronoDate plusUnit(long amountToAdd, TemporalUnit unit) {
        // Connects AbstractChronoDate's plus and plusUnit route to the ChronoUnit switch below.
        return plusByUnit(amountToAdd, unit);
    }

    /**
     * Adds an amount of the given unit; week-based and longer units are mapped to days, months
     * and years.
     */
    public AbstractPeriodDate<D> plusByUnit(long amount, TemporalUnit unit) {
        if (unit instanceof ChronoUnit) {
            switch ((ChronoUnit) unit) {
                case DAYS:
                    return plusDays(amount);
                case WEEKS:
                    // Weeks become days. For example, 3 weeks becomes plusDays(21).
                    return plusDays(Comparisons.multiply(7, amount));
                case MONTHS:
                    return plusMonths(amount);
                case YEARS:
                    return plusYears(amount);
                case DECADES:
                    // Decades, centuries, and millennia become years. For example, 2 centuries
                    // becomes plusYears(200).
                    return plusYears(Comparisons.multiply(10, amount));
                case CENTURIES:
                    return plusYears(Comparisons.multiply(100, amount));
                case MILLENNIA:
                    return plusYears(Comparisons.multiply(1000, amount));
            }
            // Any ChronoUnit not listed above reaches here and is rejected, including NANOS
            // through HALF_DAYS, ERAS, and FOREVER.
            throw new DateTimeException(unit + " not valid for chronology " + getChronology().getId());
        }
        // The unit adds itself to this date. The unchecked cast assumes the chronology's e returns
        // an AbstractPeriodDate.
        return (AbstractPeriodDate<D>) getChronology().e(unit.addTo(this, amount));
    }

    @Override
    public AbstractChronoDateTime<?> atTime(LocalTime time) {
        return new ChronoDateTimeImpl<>(this, time);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Temporal plus(long plus, TemporalUnit unit) {
        // Sends plus to the same switch as plusUnit.
        return plusByUnit(plus, unit);
    }
}
