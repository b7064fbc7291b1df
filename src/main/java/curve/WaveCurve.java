/*
 * Stores up to ten timed points of three floats each, fits one spline through them, and computes
 * unit-period waveforms. addPoint writes into fixed arrays and raises shape. build sorts the
 * points by time in place, drops repeated times, scales times by 0.01 and stores a three-output
 * Spline in curve. waveValue depends only on shape and its argument, not on the points.
 */
package curve;

import java.text.DecimalFormat;

public abstract class WaveCurve {
    /**
     * Capacity is fixed at ten and addPoint never grows these arrays, so an eleventh call throws
     * ArrayIndexOutOfBoundsException.
     */
    public final int[] times;
    public final float[][] points;
    /**
     * Highest waveshape passed to addPoint; it picks the waveform in waveValue, where 0 or an
     * unknown number means sine.
     */
    public int shape;
    public long duration;
    public Spline curve;
    public final float[] scratch = new float[3];
    public int count;
    public boolean dirty = false;
    public String label;
    public float fallback = Float.NaN;
    public WaveCurve() {
        times = new int[10];
        points = new float[10][3];
        shape = 0;
    }

    public void build(int spline) {
        if (count == 0) {
            System.err.println("Error no points added to " + label);
            return;
        }
        int[] X = times;
        float[][] Y = points;
        int i, j;

        // Sort the data points so that X is monotonically increasing
        {
            int l = 0;
            int h = count - 1;
            int[] stack = new int[X.length + 10];
            int sp = 0;
            stack[sp++] = h;
            stack[sp++] = l;
            while (sp > 0) {
                int swap;
                float[] Fswap;
                int p;
                l = stack[--sp];
                h = stack[--sp];
                if (h > l) {
                    p = X[h];
                    i = l;
                    j = l;
                    while (i < h) {
                        // Each time and its point triple are swapped together; only the references
                        // to the triples move.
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
            if (X[i] != X[i - 1]) {
                n++;
            }
        }
        // if they are not unique filter them
        double[] tx = new double[n];

        double[][] ty = new double[n][3];
        for (i = 0, j = 0; i < count; i++) {
            // The first point of each run of equal times is kept, and its time is scaled so that
            // 150 becomes 1.5.
            if (i > 0 && X[i] == X[i - 1]) {
                continue;
            }
            tx[j] = X[i] * 0.01d;
            ty[j][0] = Y[i][0];
            ty[j][1] = Y[i][1];
            ty[j][2] = Y[i][2];
            j++;
        }
        curve = Spline.create(spline, tx, ty);

    }

    @Override
    public final String toString() {
        String str = label;
        DecimalFormat df = new DecimalFormat("##.##");
        for (int i = 0; i < count; i++) {
            str = kotlinx.coroutines.flow.a_2.c(str, "[").append(times[i]).append(" , ").append(df.format(points[i][0]))
                    .append(" ").append(df.format(points[i][1])).append(" ").append(df.format(points[i][2]))
                    .append("] ").toString();
        }
        return str;
    }


    /**
     * Every shape has period 1, and 6.2831855F is 2π as a float. At time 0.25 the sine, square and
     * triangle give 1, while the cosine gives 0.
     */
    final public float waveValue(float time) {
        float zeroToOne;
        switch (shape) {
            case 1:
                return (float) Math.signum(Math.sin(time * 6.2831855F));
            case 2:
                zeroToOne = Math.abs((time * 4 + 1) % 4 - 2);
                return 1 - zeroToOne;
            case 3:
                // For non-negative times this is a rising sawtooth from -1 to 1: time 0 gives 0,
                // time 0.25 gives 0.5, and the wave jumps back to -1 at 0.5.
                return (2 * time + 1) % 2 - 1;
            case 4:
                // This is the falling mirror of the sawtooth above: time 0.25 gives -0.5.
                zeroToOne = (2 * time + 1) % 2;
                return 1 - zeroToOne;
            case 5:
                return (float) Math.cos(time * 6.2831855F);
            case 6:
                // Repeats twice per unit of time between 0 and 1: times 0 and 0.5 give 0, and
                // times 0.25 and 0.75 give 1.
                zeroToOne = Math.abs(4 * time % 4 - 2);
                return 1 - (1 - zeroToOne) * (1 - zeroToOne);
            case 0:
            default:
                return (float) Math.sin(time * 6.2831855F);
        }
    }

    /**
     * No sorting happens here; build does that. shape only ever increases, so mixing shapes keeps
     * the highest number.
     */
    public void addPoint(float x, float y, float z, int position, int waveshape) {
        times[count] = position;
        points[count][0] = x;
        points[count][1] = y;
        points[count][2] = z;
        shape = Math.max(shape, waveshape);
        count++;
    }

}
