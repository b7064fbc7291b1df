/*
 * Implemented by the fragment's generated component, so BaseSearchFragment can start member
 * injection through a cast.
 */
package app.search;

public interface Injectable {
    void injectMembers();
}
