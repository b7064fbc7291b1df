// Stand-in for the Criteo publisher SDK's CriteoInitException (com.criteo.publisher): a failed SDK start.
package com.criteo.publisher;

public class CriteoInitException extends Exception {
    public CriteoInitException(String message) {
        super(message);
    }
}
