/*
 * Quality choice dialog whose view model is whatever choiceViewModel holds, which is null until
 * assigned.
 */
package app.player2

import com.gardenor.core.player.model.QualitySource
import app.player5.QualityViewModel

class QualityDialogFragment : BaseChoiceDialogFragment<QualitySource, QualityViewModel>() {

  var choiceViewModel: QualityViewModel? = null

  override val viewModel: QualityViewModel?
    get() = choiceViewModel

  companion object {
    const val DEFAULT_INDEX = 0
  }
}
