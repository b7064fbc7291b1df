/*
 * Immutable polynomial over a GaloisField, with coefficients stored from the highest degree down,
 * so coefficients[0] is the leading term. The constructor trims leading zeros. That keeps the
 * invariant that only the zero polynomial has a zero leading term, which isZero, add and
 * multiplyByMonomial rely on. Addition is XOR term by term. toString renders nonzero coefficients
 * as powers of the field's generator using its logTable.
 */
package galois;

public final class GaloisPoly {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPoly(GaloisField field, int[] coefficients) {
        // An empty array has no degree at all, so it is rejected rather than treated as zero.
        if (coefficients.length == 0) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        int lengthCoeff = coefficients.length;
        // Strip leading zero coefficients.
        if (lengthCoeff > 1 && coefficients[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < lengthCoeff && coefficients[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == lengthCoeff) {
                this.coefficients = new int[]{0};
                return;
            }
            int[] trimmed = new int[lengthCoeff - firstNonZero];
            this.coefficients = trimmed;
            System.arraycopy(coefficients, firstNonZero, trimmed, 0, trimmed.length);
            return;
        }
        this.coefficients = coefficients;
    }

    public GaloisPoly multiplyByMonomial(int degree, int coefficient) {
        if (degree < 0) {
            throw new IllegalArgumentException();
        }
        GaloisField galoisField = this.field;
        // A zero factor returns the field's shared zero polynomial instead of an all-zero array.
        if (coefficient == 0) {
            return galoisField.zeroPoly;
        }
        int size = this.coefficients.length;
        // The extra degree slots at the end stay zero, which shifts every term up. For example,
        // {3, 1} times x^2 with coefficient 1 becomes {3, 1, 0, 0}, that is 3x^3 + x^2.
        int[] product = new int[degree + size];
        for (int i = 0; i < size; i++) {
            product[i] = this.field.multiply(this.coefficients[i], coefficient);
        }
        return new GaloisPoly(this.field, product);
    }

    public String toString() {
        if (isZero()) {
            return "0";
        }
        StringBuilder result = new StringBuilder((this.coefficients.length - 1) * 8);
        int degree = this.coefficients.length;
        while (true) {
            degree--;
            if (degree < 0) {
                break;
            }
            // Index length - 1 - degree walks the array from the leading term down to the
            // constant.
            int coefficient = this.coefficients[(this.coefficients.length - 1) - degree];
            if (coefficient != 0) {
                if (coefficient < 0) {
                    result.append(degree == this.coefficients.length - 1 ? "-" : " - ");
                    coefficient = -coefficient;
                } else if (result.length() > 0) {
                    result.append(" + ");
                }
                // A coefficient of 1 is printed only on the constant term; other coefficients
                // appear as a generator power. In FIELD_16, {1, 3} prints x + a^4, since
                // logTable[3] is 4.
                if (degree == 0 || coefficient != 1) {
                    GaloisField galoisField = this.field;
                    if (coefficient == 0) {
                        throw new IllegalArgumentException();
                    }
                    int alphaPower = galoisField.logTable[coefficient];
                    if (alphaPower == 0) {
                        result.append('1');
                    } else if (alphaPower == 1) {
                        result.append('a');
                    } else {
                        result.append("a^");
                        result.append(alphaPower);
                    }
                }
                if (degree != 0) {
                    if (degree == 1) {
                        result.append('x');
                    } else {
                        result.append("x^");
                        result.append(degree);
                    }
                }
            }
        }
        return result.toString();
    }

    public boolean isZero() {
        // Checks only the leading coefficient, which is enough given the constructor's trimming.
        return this.coefficients[0] == 0;
    }

    public GaloisPoly add(GaloisPoly other) {
        int[] smallerCoefficients;
        int[] largerCoefficients;
        if (!this.field.equals(other.field)) {
            throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
        }
        if (isZero()) {
            // Returns the other operand itself, not a copy.
            return other;
        }
        if (other.isZero()) {
            return this;
        }
        int[] thisCoefficients = this.coefficients;
        int[] otherCoefficients = other.coefficients;
        // Terms are aligned at the constant end, so the longer array's extra leading terms are
        // copied unchanged and the rest are XORed.
        if (thisCoefficients.length <= otherCoefficients.length) {
            largerCoefficients = otherCoefficients;
            smallerCoefficients = thisCoefficients;
        } else {
            largerCoefficients = thisCoefficients;
            smallerCoefficients = otherCoefficients;
        }
        int[] sumDiff = new int[largerCoefficients.length];
        int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
        System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
        for (int i = lengthDiff; i < largerCoefficients.length; i++) {
            // For example, {1, 2, 3} + {1, 2} gives {1, 1 ^ 2, 2 ^ 3} = {1, 3, 1}.
            sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
        }
        // Equal leading terms cancel. For example, {5, 1} + {5, 1} gives {0, 0}, which the
        // constructor trims to {0}.
        return new GaloisPoly(this.field, sumDiff);
    }
}
