/*
 * Parses a parenthesised, comma-separated list of numbers and pairs each value with an evenly
 * spaced position from 0 to 1. It adds copies of those pairs shifted one period below and above,
 * then hands them to an Interpolator. The constructor does all the work, and _at and _slope only
 * delegate to the stored interpolator.
 */
package curve;

import java.util.Arrays;

public final class ParsedCurve extends DoubleFunction2 {

    public final Interpolator interpolator;

    public ParsedCurve(String text) {
        source = text;
        // Each value takes at least a digit and a separator, so half the text length bounds the
        // count; the array is trimmed to the real count below.
        double[] data = new double[text.length() / 2];
        int count;
        count = 0;

        int pos = text.indexOf('(') + 1;
        for (int n= text.indexOf(',',pos) ;n != -1;n = text.indexOf(',', pos)){
            data[count++] = Double.parseDouble(text.substring(pos,n).trim());
            pos = n+1;
        }
        data[count++] = Double.parseDouble(text.substring(pos,text.indexOf(')',pos)).trim());

        data = Arrays.copyOf(data,count);
        int n = data.length;
        // Lower copies shift values down by 1 plus delta, upper copies shift them up by 1. With 3
        // values, delta is 0.5 and the arrays hold 7 entries: positions -1 and -0.5, then the
        // originals at 0, 0.5 and 1, then 1.5 and 2.
        double delta = 1d/(n - 1);
        double[][]X = new double[n * 3 - 2][1];
        double[]Y = new double[X.length];
        // Copies of the points shifted by one period before and after
        for (int i = 0; i < n;i++) {
            double val = data[i];
            X[i+n-1][0] = val;
            Y[i+n-1] = (i*delta);
            if(i > 0) {
                X[i+ 2 * n - 2][0] = val + 1;
                Y[i+ 2 * n - 2] = (i*delta) + 1;
                X[i-1][0] = val - 1 - delta;
                Y[i-1] = (i*delta) - 1 - delta;
            }
        }
        Interpolator spline = new Interpolator(Y, X);
        System.out.println(" 0 "+spline.value(0));
        System.out.println(" 1 "+spline.value(1));
        interpolator = spline;
    }

    @Override
    public final double _at(double x) {
        return interpolator.value(x);
    }

    @Override
    public final double _slope(double x) {
        return interpolator.slope(x);
    }
}
