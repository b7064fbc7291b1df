/*
 * Empty marker interface that declares no methods or constants.
 */
package app.reflection;

public interface ReflectionMarker {}
