/*
 * Raw Container and pipeline type whose only added operation builds a Summary.
 */
package app.collections2;

import app.stats.Summary;
import app.stream.api.ObjectPipeline;

public interface Index<T> extends Container, ObjectPipeline {

	Summary createSummary();

}
