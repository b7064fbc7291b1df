/*
 * Holds a Bundle of arguments as a value with data-class equality.
 */
package splash

import android.os.Bundle

data class Initialized(val args: Bundle)
