/*
 * Factory contract building a Transform from an EngineResourceProvider.
 */
package transform;

import engine.EngineResourceProvider;
import transforms.Transform;

public interface TransformProvider {
    Transform createTransform(EngineResourceProvider engineResourceProvider);
}
