/*
 * Wraps a source Sequence so that each element goes through transformer only when it is pulled; no
 * work happens until an iterator is taken and next() is called. Each iterator() call opens a fresh
 * iterator on the source, so the sequence can be walked again if the source allows it. flatMap
 * does not nest sequences: it gives the same source and transformer, plus the extra function, to
 * FlatteningSequence.
 */
package app.sequences;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class TransformingSequence implements Sequence {
    public final Sequence sequence;
    public final Function1 transformer;

    public TransformingSequence(Sequence sequence, Function1 transformer) {
        Intrinsics.checkNotNullParameter(sequence, "sequence");
        Intrinsics.checkNotNullParameter(transformer, "transformer");
        this.sequence = sequence;
        this.transformer = transformer;
    }

    /**
     * Static accessors that the local iterator class below uses to reach the enclosing sequence's
     * fields.
     */
    public static final Sequence getSequence(TransformingSequence transformingSequence) {
        return transformingSequence.sequence;
    }

    public static final Function1 getTransformer(TransformingSequence transformingSequence) {
        return transformingSequence.transformer;
    }

    public final Sequence flatMap(Function1 iterator) {
        Intrinsics.checkNotNullParameter(iterator, "iterator");
        return new FlatteningSequence(sequence, transformer, iterator);
    }

    @Override
    public Iterator iterator() {
        final class TransformingIterator implements Iterator, KMappedMarker {
            /**
             * Taken once, when the iterator is built. hasNext defers to it, so the output has
             * exactly as many elements as the source.
             */
            public final Iterator sourceIterator = TransformingSequence.getSequence(TransformingSequence.this).iterator();

            @Override
            public boolean hasNext() {
                return sourceIterator.hasNext();
            }

            @Override
            public Object next() {
                // The transformer runs again on every call and its results are not cached. When
                // the source is exhausted, the source iterator's next decides what is thrown.
                return getTransformer(TransformingSequence.this).invoke(sourceIterator.next());
            }

            @Override
            public void remove() {
                // Removal is refused because the elements are computed values, not stored ones.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }
        return new TransformingIterator();
    }
}
