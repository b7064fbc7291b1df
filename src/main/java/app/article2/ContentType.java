/*
 * Maps each content kind to its path segment, which toString also returns.
 */
package app.article2;

public enum ContentType {
    ARTICLE("articles"),
    RECIPE("recipes");

    public final String apiPath;

    private ContentType(String apiPath) {
        this.apiPath = apiPath;
    }

    @Override
    public final String toString() {
        return this.apiPath;
    }
}
