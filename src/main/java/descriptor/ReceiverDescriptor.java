package descriptor;

import model.ConstructorMarker;
import types.TypeArgument;
import types.TypeHead;

/**
 * A [TypeHead] that exposes a [TypeArgument].
 */
public interface ReceiverDescriptor extends TypeHead, ConstructorMarker {

    /**
     * Returns the type argument for the receiver exposed by this head.
     */
    TypeArgument getReceiverType();
}
