package pairs;

import java.io.Serializable;
import java.util.function.BiConsumer;

import app.collections2.Multiset;
import functions.BiObjConsumer;
import maps.ValueMap;
import tuples.Pair;

/**
 * A consumer that stores the two accepted elements in its associated target.
 */
final public class PairConsumer implements BiObjConsumer, Serializable {

    /**
     * Kind decides how target is cast and filled; it is never checked against the target's actual
     * type.
     */
    public final int kind;

    public final Object target;


    /**
     * For kind 0 puts [second] as key and [first] as value into the target map,
     * otherwise adds both as a pair to the target multiset.
     */
    @Override
    public final void consume(Object first, Object second) {
        switch(this.kind) {
            case 0: {
                ((ValueMap)this.target).put(second, first);
                break;
            }
            // Every kind other than 0 treats target as a Multiset; a mismatched target fails this
            // cast.
            default: {
                ((Multiset)target).add(new Pair<>(first, second));
                return;
            }
        }
    }


    public PairConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object first, Object second) {
        // Both branches call consume, so accept behaves the same for every kind.
        switch(this.kind) {
            case 0:
                this.consume(first, second);
                return;
            default:
                this.consume(first, second);
                return;
        }
    }

    @Override
    public final BiConsumer andThen(BiConsumer after) {
        // Every kind uses the interface's default andThen.
        switch(this.kind) {
            case 0:
                return BiObjConsumer.super.andThen(after);
            default:
                return BiObjConsumer.super.andThen(after);
        }
    }
}
