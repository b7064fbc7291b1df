/*
 * Collects (time, value) samples in growable parallel arrays and fits a spline through them. build
 * must run after the last addPoint and before evaluate. It sorts the samples in place by time,
 * drops repeated times, scales times by 0.01 and stores the resulting Spline in curve. Points
 * added later have no effect on evaluate until build runs again.
 */
package curve;

import java.text.DecimalFormat;
import java.util.Arrays;

/**
 * Represents a curve for sets of value over time
 *
 */
public abstract class TimedCurve {
    public int[] times;
    public Spline curve;
    public float[] values;
    public String label;
    /**
     * Number of filled slots in times and values; slots from this index on are spare capacity.
     */
    public int count;

    public TimedCurve() {
        times = new int[10];
        values = new float[10];
    }

    public void build(int spline) {
        if (count == 0) {
            return;
        }
        int[] X = times;
        float[] Y = values;
        int i, j;

        // Sort the data points so that X is monotonically increasing
        {
            int l = 0;
            int h = count - 1;
            // An explicit stack of (high, low) pairs replaces recursion, and each partition pushes
            // both of its sub-ranges.
            int[] stack = new int[X.length + 10];
            int sp = 0;
            stack[sp++] = h;
            stack[sp++] = l;
            while (sp > 0) {
                int swap;
                float Fswap;
                int p;
                l = stack[--sp];
                h = stack[--sp];
                if (h > l) {
                    // This is a Lomuto partition around the last element: times less than or equal
                    // to it move left, and each value moves with its time so the pairs stay
                    // matched.
                    p = X[h];
                    i = l;
                    j = l;
                    while (i < h) {
                        if (X[i] <= p) {
                            swap = X[j];
                            X[j] = X[i];
                            X[i] = swap;
                            Fswap = Y[j];
                            Y[j] = Y[i];
                            Y[i] = Fswap;
                            j++;
                        }
                        i++;
                    }
                    swap = X[j];
                    X[j] = X[h];
                    X[h] = swap;
                    Fswap = Y[j];
                    Y[j] = Y[h];
                    Y[h] = Fswap;
                    stack[sp++] = j - 1;
                    stack[sp++] = l;
                    stack[sp++] = h;
                    stack[sp++] = j + 1;
                }
            }
        }

        // count the unique elements
        int n = 1;
        for (i = 1; i < count; i++) {
            if (X[i - 1] != X[i]) {
                n++;
            }
        }
        // if they are not unique filter them
        double[] tx = new double[n];

        double[][] ty = new double[n][1];
        for (i = 0, j = 0; i < count; i++) {
            // Only the first sample of each run of equal times is kept. The sort is not stable, so
            // which value survives among duplicates is not fixed.
            if (i > 0 && X[i] == X[i - 1]) {
                continue;
            }
            // Time 250 becomes 2.5, but evaluate passes its argument unscaled, so callers work in
            // the scaled units.
            tx[j] = X[i] * 0.01d;
            ty[j][0] = Y[i];
            j++;
        }
        curve = Spline.create(spline, tx, ty);

    }

    @Override
    public final String toString() {
        String str = label;
        DecimalFormat df = new DecimalFormat("##.##");
        for (int i = 0; i < count; i++) {
            str = kotlinx.coroutines.flow.a_2.c(str, "[").append(times[i]).append(" , ").append(df.format(values[i]))
                    .append("] ").toString();
        }
        return str;
    }

    /**
     * curve is null until build has run on at least one point, so calling this earlier throws
     * NullPointerException.
     */
    final public float evaluate(float time) {
        return (float) curve.interpolate(time);
    }

    public void addPoint(float value, int time) {
        // Both arrays double together when full, so the capacity grows from 10 to 20 to 40.
        if (times.length < count + 1) {
            times = Arrays.copyOf(times, 2 * times.length);
            values = Arrays.copyOf(values, 2 * values.length);
        }
        times[count] = time;
        values[count] = value;
        count++;
    }

}
