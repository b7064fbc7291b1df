package app.stream.api;

import consumers.BiObjConsumer;
import consumers.ObjConsumer;
import procedures.IndexedObjConsumer;

/**
 * An extension of {@link Iterable} that introduces additional iteration methods.
 *
 * @param <T> The type of the traversable's elements.
 *
 * @see Iterable
 */
public interface Traversable<T> extends Iterable<T> {

    /**
     * Traverses this traversable with the given indexed <b>{@code consumer}</b>.
     */
    @Deprecated
    void forEachLegacy(IndexedObjConsumer<? super T> consumer);

    /**
     * Traverses this traversable with the given <b>{@code consumer}</b>, passing an additional argument
     * <b>{@code arg}</b>.
     */
    <P> void forEachWithArg(BiObjConsumer<? super T, ? super P> consumer, P arg);
    
    /**
     * Traverses this traversable with the given <b>{@code consumer}</b>.
     *
     * @param consumer The consumer to receive the elements.
     */
    void forEach(ObjConsumer<? super T> consumer);
}
