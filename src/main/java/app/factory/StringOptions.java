/*
 * Turns a nullable string into an ImageSource.
 */
package app.factory;

public final class StringOptions {
    public static final ImageSource<? extends String> fromNullable(String string) {
        ImageSource<? extends String> source1;
        // A null string gives the shared EmptySource singleton. Any non-null string is wrapped in
        // a new UrlSource.
        if (string == null) {
            source1 = (ImageSource) ImageSource.EmptySource.INSTANCE;
        } else {
            ImageSource.UrlSource url = new ImageSource.UrlSource(string);
            source1 = url;
        }

        return source1;
    }
}
