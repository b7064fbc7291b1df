package app.home.recipes

/**
 * Screen tracking of the home tabs' recipe lists: the top recipes list of the home tab and the
 * videos tab; each list tracks its own screen.
 */
interface HomeRecipesListener {
    fun trackTopRecipesView(value: Any?) {}

    fun trackVideosScreen(item: Any?) {}
}
