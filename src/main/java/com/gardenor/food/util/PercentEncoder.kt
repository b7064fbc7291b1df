/*
 * Appends s to a caller-supplied builder, copying runs of safe characters whole and replacing each
 * unsafe code point with its UTF-8 bytes as upper-case %XX escapes. A first scan finds the first
 * unsafe char; if there is none, s is appended as is. Otherwise the main loop decodes one code
 * point at a time, flushes the pending safe run before each escape, then skips ahead over the next
 * safe run. Surrogates are paired by hand, and a malformed pair throws IllegalStateException,
 * leaving whatever was already appended in the builder.
 */
package com.gardenor.food.util

/**
 * Percent-encodes strings.
 *
 * Letters, digits and the characters `_-!.~'()*` are written as they are. Every other code point
 * is converted to UTF-8 octets and each octet is %-escaped. When [plusForSpace] is set, a space
 * is written as `+` instead of `%20`.
 */
class PercentEncoder(private val plusForSpace: Boolean) {

    private val builder = StringBuilder()

    /**
     * Example with plusForSpace false: "a b" flushes "a", writes "%20" for the space, then copies
     * the trailing run "b", giving "a%20b"; an empty s is appended unchanged by the fast path.
     */
    fun appendEncoded(builder: StringBuilder, s: String) {
        // If any characters need to be escaped,
        // then we need to use the slow path of walking through
        // all the surrogate pairs to find the code points,
        // converting them to UTF-8
        // and then %-escaping each octet.
        val length = s.length
        // runStart marks the start of the run of safe characters not yet copied to builder;
        // firstUnsafe finds the first character that needs escaping.
        var runStart = 0
        var firstUnsafe = 0
        // Fast path: walks forward until the first char outside safeChars; codes at or above the
        // table size count as unsafe without indexing the table.
        while (firstUnsafe < length) {
            val c = s[firstUnsafe]
            if ((c.code >= safeChars.size) || !safeChars[c.code]) {
                break
            }
            firstUnsafe++
        }
        // Nothing needs escaping, so the whole string is appended in one call and the slow path is
        // skipped.
        if (firstUnsafe == length) {
            builder.append(s)
            return
        }
        // runStart is still 0 here, so the safe prefix s[0, firstUnsafe) is flushed at the first
        // escape.
        var pos = firstUnsafe
        loop@ while (pos < length) {
            if (pos >= length) {
                throw IndexOutOfBoundsException("Index exceeds specific range")
            }
            // index is where the current code point starts; pos already points past its first char.
            var index = pos++
            var codePoint = s[index].code
            /* See if it's a surrogate pair */
            if ((codePoint >= 0xd800) && (codePoint <= 0xdfff)) {
                /* Is a surrogate.  Get the other half */
                if (codePoint > 0xdbff) {
                    /* malformed */
                    index = pos - 1
                    // A low surrogate with no high surrogate before it is reported at its own
                    // index, which is pos - 1.
                    val c = (s[index])
                    throw IllegalStateException("Unexpected low surrogate character $c with value ${c.code} at index $index in $s")
                }
                // A high surrogate as the last char is marked by negating the code point, which
                // the check below turns into an exception.
                if (pos == length) {
                    /* Lone high surrogate at the end of the string */
                    codePoint = -codePoint
                } else {
                    // The char after a high surrogate is consumed here; anything but a low
                    // surrogate throws.
                    val d = (s[pos])
                    pos++
                    if (!d.isLowSurrogate()) {
                        /* malformed */
                        throw IllegalStateException("Expected low surrogate but got char $d with value ${d.code} at index ${pos - 1} in $s")
                    }
                    codePoint = Character.toCodePoint(codePoint.toChar(), d)
                }
            }
            if (codePoint < 0) {
                throw IllegalStateException("Trailing high surrogate at end of input")
            }
            // A code point beyond the table is always escaped; inside it, the flag decides.
            val needsEscaping = !((codePoint < safeChars.size) && safeChars[codePoint])
            // nextIdx steps over both chars of a supplementary code point; for U+1F600 starting at
            // index 3 it is 5.
            val nextIdx = index + if (Character.isSupplementaryCodePoint(codePoint)) 2 else 1
            if (needsEscaping) {
                // Flushes the safe run collected since runStart before writing the escape, so
                // output keeps the input order.
                if (index - runStart > 0) {
                    builder.append(s, runStart, index)
                }
                if ((codePoint >= safeChars.size) || !(safeChars[codePoint])) {
                    // With plusForSpace a space becomes '+'; otherwise it falls through to %20.
                    if ((codePoint == ' '.code) && plusForSpace) {
                        builder.append('+')
                    } else {
                        // One UTF-8 byte: '%' and two hex digits, e.g. '/' (0x2F) gives %2F.
                        if (codePoint <= 0x7f) {
                            builder.append('%')
                            builder.append(hexDigits[codePoint ushr 4])
                            builder.append(hexDigits[codePoint and 0xf])
                        } else if (codePoint <= 0x7ff) {
                            // Two bytes 110xxxxx 10xxxxxx, filled from the right, low bits first.
                            // Example: U+00E9 gives 9, then (0xE and 3) or 8 = A, then 3, then 0
                            // or 0xC = C, so %C3%A9.
                            val start = builder.length
                            builder.append("%--%--")
                            builder.setCharAt(start + 5, hexDigits[codePoint and 0xf])
                            val v2 = codePoint ushr 4
                            builder.setCharAt(start + 4, hexDigits[(v2 and 0x03) or 0x08])
                            val v3 = v2 ushr 2
                            builder.setCharAt(start + 2, hexDigits[v3 and 0xf])
                            builder.setCharAt(start + 1, hexDigits[(v3 ushr 4) or 0x0c])
                        } else if (codePoint <= 0xffff) {
                            val v5: Int
                            val start = builder.length
                            // Three bytes 1110xxxx 10xxxxxx 10xxxxxx with the fixed E as lead
                            // nibble. Example: U+20AC fills C, A, 2, 8, 2 from the right, giving
                            // %E2%82%AC.
                            builder.append("%E-%--%--")
                            builder.setCharAt(start + 8, hexDigits[codePoint and 0xf])
                            val v2 = codePoint ushr 4
                            builder.setCharAt(start + 7, hexDigits[(v2 and 0x03) or 0x08])
                            val v3 = v2 ushr 2
                            builder.setCharAt(start + 5, hexDigits[v3 and 0xf])
                            v5 = v3 ushr 4
                            builder.setCharAt(start + 4, hexDigits[(v5 and 0x03) or 0x08])
                            builder.setCharAt(start + 2, hexDigits[v5 ushr 2])
                        } else if (codePoint <= 0x10ffff) {
                            val start = builder.length
                            // Four bytes with the fixed F as lead nibble; the digit after it keeps
                            // only 3 bits. Example: U+1F600 gives %F0%9F%98%80.
                            builder.append("%F-%--%--%--")
                            builder.setCharAt(start + 11, hexDigits[codePoint and 0xf])
                            val v1 = codePoint ushr 4
                            builder.setCharAt(start + 10, hexDigits[(v1 and 0x03) or 0x08])
                            val v2 = v1 ushr 2
                            builder.setCharAt(start + 8, hexDigits[v2 and 0xf])
                            val v3 = v2 ushr 4
                            builder.setCharAt(start + 7, hexDigits[(v3 and 0x03) or 0x08])
                            val v4 = v3 ushr 2
                            builder.setCharAt(start + 5, hexDigits[v4 and 0xf])
                            val v5 = v4 ushr 4
                            builder.setCharAt(start + 4, hexDigits[(v5 and 0x03) or 0x08])
                            builder.setCharAt(start + 2, hexDigits[(v5 ushr 2) and 0x07])
                        } else {
                            /* Shouldn't happen */
                            throw IllegalStateException("Invalid unicode character value $codePoint")
                        }
                    }
                }
                // The escaped code point is written, so the next safe run starts after it, past
                // both chars of a pair.
                runStart = nextIdx
            }
            pos = nextIdx
            // Safe chars are skipped here and copied later as one run from runStart; at the next
            // unsafe char the outer loop restarts there.
            while (pos < length) {
                val c = s[pos]
                if ((c.code < safeChars.size) && safeChars[c.code]) {
                    pos++
                    continue
                }
                continue@loop
            }
            // Reached only when the scan runs off the end; it ends the outer loop with the final
            // safe run still pending.
            pos = length
        }

        // Flushes the safe run left after the last escape; it is empty when s ends with an escaped
        // code point.
        if (length - runStart > 0) {
            builder.append(s, runStart, length)
        }
    }

    companion object {
        // Characters that are left unescaped, indexed by their code.
        private val safeChars: BooleanArray

        /**
         * Upper-case digits, so escapes come out as %C3 rather than %c3.
         */
        private val hexDigits: CharArray = "0123456789ABCDEF".toCharArray()

        init {
            // This string only sets the table size; the flags are set one by one below, so both
            // lists must name the same chars.
            val charIntArray: CharArray = (
                    "_-!.~'()*" +
                    "abcdefghijklmnopqrstuvwxyz" +
                    "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
                    "0123456789"
                    ).toCharArray()

            // The largest char here is '~' (126), so the table has 127 entries and every safe char
            // fits.
            var max = charIntArray[0];

            for (i in 1 until charIntArray.size) {
                val c = charIntArray[i]
                if (max < c) {
                    max = c
                }
            }

            // All entries start as false
            safeChars = BooleanArray(max.code + 1)

            safeChars['_'.code] = true
            safeChars['-'.code] = true
            safeChars['!'.code] = true
            safeChars['.'.code] = true
            safeChars['~'.code] = true
            safeChars['\''.code] = true
            safeChars['('.code] = true
            safeChars[')'.code] = true
            safeChars['*'.code] = true

            safeChars['a'.code] = true
            safeChars['b'.code] = true
            safeChars['c'.code] = true
            safeChars['d'.code] = true
            safeChars['e'.code] = true
            safeChars['f'.code] = true
            safeChars['g'.code] = true
            safeChars['h'.code] = true
            safeChars['i'.code] = true
            safeChars['j'.code] = true
            safeChars['k'.code] = true
            safeChars['l'.code] = true
            safeChars['m'.code] = true
            safeChars['n'.code] = true
            safeChars['o'.code] = true
            safeChars['p'.code] = true
            safeChars['q'.code] = true
            safeChars['r'.code] = true
            safeChars['s'.code] = true
            safeChars['t'.code] = true
            safeChars['u'.code] = true
            safeChars['v'.code] = true
            safeChars['w'.code] = true
            safeChars['x'.code] = true
            safeChars['y'.code] = true
            safeChars['z'.code] = true

            safeChars['A'.code] = true
            safeChars['B'.code] = true
            safeChars['C'.code] = true
            safeChars['D'.code] = true
            safeChars['E'.code] = true
            safeChars['F'.code] = true
            safeChars['G'.code] = true
            safeChars['H'.code] = true
            safeChars['I'.code] = true
            safeChars['J'.code] = true
            safeChars['K'.code] = true
            safeChars['L'.code] = true
            safeChars['M'.code] = true
            safeChars['N'.code] = true
            safeChars['O'.code] = true
            safeChars['P'.code] = true
            safeChars['Q'.code] = true
            safeChars['R'.code] = true
            safeChars['S'.code] = true
            safeChars['T'.code] = true
            safeChars['U'.code] = true
            safeChars['V'.code] = true
            safeChars['W'.code] = true
            safeChars['X'.code] = true
            safeChars['Y'.code] = true
            safeChars['Z'.code] = true

            safeChars['0'.code] = true
            safeChars['1'.code] = true
            safeChars['2'.code] = true
            safeChars['3'.code] = true
            safeChars['4'.code] = true
            safeChars['5'.code] = true
            safeChars['6'.code] = true
            safeChars['7'.code] = true
            safeChars['8'.code] = true
            safeChars['9'.code] = true
        }
    }
}
