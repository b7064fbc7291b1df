/*
 * Turns a section callback into a no-argument one by fixing the section it is called with.
 */
package account.ui

internal class SectionClickLambda(
    private val onClick: (ArticleCategory) -> Unit,
    private val section: ArticleCategory
) : Function0<Unit> {
    override fun invoke() {
        this.onClick.invoke(this.section)
    }
}
