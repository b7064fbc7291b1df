/*
 * Marker type making a container an ObjectPipeline of elements, adding no members.
 */
package app.collections2;

import app.stream.api.ObjectPipeline;

public interface Container<T> extends ObjectPipeline<T> {

}
