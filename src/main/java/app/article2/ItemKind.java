/*
 * Three constants naming the kinds of item: article, recipe and tag.
 */
package app.article2;

public enum ItemKind {
    ARTICLE,
    RECIPE,
    TAG;

    private ItemKind() {
    }
}
