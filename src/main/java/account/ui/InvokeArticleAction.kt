/*
 * Binds one category to onTypeClick as a no-argument action.
 */
package account.ui

class InvokeArticleAction(
  private val onTypeClick: (ArticleCategory) -> Unit,
  private val type: ArticleCategory,
) : () -> Unit {
  override fun invoke() {
    onTypeClick.invoke(type)
  }
}
