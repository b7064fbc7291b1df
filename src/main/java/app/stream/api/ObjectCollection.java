/*
 * Declares no members of its own, so the ObjectPipeline contract applies unchanged.
 */
package app.stream.api;

public interface ObjectCollection<T> extends ObjectPipeline<T> {
}
