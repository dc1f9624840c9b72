// Stand-in for net.minecraft.core.HolderSet (written from the mod's callers).
package net.minecraft.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    int m_203632_();

    Holder<T> get(int index);

    @SafeVarargs
    static <T> HolderSet<T> of(Holder<T>... holders) {
        return new Direct<>(List.of(holders));
    }

    static <T> HolderSet<T> copyOf(List<? extends Holder<T>> holders) {
        return new Direct<>(new ArrayList<>(holders));
    }

    /** A fixed list of holders. */
    class Direct<T> implements HolderSet<T> {
        private final List<Holder<T>> contents;

        Direct(List<Holder<T>> contents) {
            this.contents = List.copyOf(contents);
        }

        @Override
        public int m_203632_() {
            return contents.size();
        }

        @Override
        public Holder<T> get(int index) {
            return contents.get(index);
        }

        @Override
        public Iterator<Holder<T>> iterator() {
            return contents.iterator();
        }
    }
}
