/*
 * Injection entry point that ArticleTabFragmentBase casts its generated component to and calls
 * once, on first attach.
 */
package account.ui;

public interface ArticleTabInjector {

   void injectArticleTabFragment();
}
