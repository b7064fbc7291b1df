/*
 * Holds a boolean poll step's text with the shared poll listener.
 */
package poll

import com.gardenor.food.model.PollStep

class BooleanStepHolder(b: PollStep.Boolean, listener: PollListener) : ListenerHolder(listener) {
    val value: String? = b.text
}
