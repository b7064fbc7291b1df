package app.home.filteredlists

/**
 * Fixes one FilterType so that a no-argument click reports it to onTypeSelected.
 */
class TypeSelectAction(private val onTypeSelected: (FilterType) -> Unit, private val type: FilterType) : () -> Unit {
    override fun invoke() {
        onTypeSelected(type)
    }
}
