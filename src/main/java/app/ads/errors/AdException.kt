/*
 * Base ad exception with two constructors that differ only in the cause type; both pass the
 * message and cause to Exception.
 */
package app.ads.errors

import ads3.DfpLoadException

open class AdException : Exception {
    constructor(message: String?, adErrorException: AdErrorException?) :
        super(message, adErrorException)

    constructor(message: String, dfpLoadException: DfpLoadException?) :
        super(message, dfpLoadException)
}
