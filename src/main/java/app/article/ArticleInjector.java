/*
 * The single no-argument injection call that ArticleInjectListener makes on an activity's
 * component.
 */
package app.article;

public interface ArticleInjector {
    void inject();
}
