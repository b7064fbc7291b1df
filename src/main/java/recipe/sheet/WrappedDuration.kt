/*
 * An immutable holder for a single java.time Duration, with data-class equality over it.
 */
package recipe.sheet

import java.time.Duration

data class WrappedDuration(
    val duration: Duration,
)
