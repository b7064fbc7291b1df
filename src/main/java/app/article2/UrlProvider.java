/*
 * A single getter through which implementers expose a URL string.
 */
package app.article2;

public interface UrlProvider {
    String getUrl();
}
