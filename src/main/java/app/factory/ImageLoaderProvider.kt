package app.factory

/**
 * View.imageLoaderFor reads networkClient from this provider through uu.b_2.a.
 */
public interface ImageLoaderProvider {
    public val networkClient: l6.f_2
}
