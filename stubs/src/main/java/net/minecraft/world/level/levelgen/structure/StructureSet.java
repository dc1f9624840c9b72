// Stand-in for net.minecraft.world.level.levelgen.structure.StructureSet (a set of structures placed together).
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.Holder;

public class StructureSet {
    /** One structure of the set with its weight. */
    public static class StructureSelectionEntry {
        private final Holder<Structure> structure;
        private final int weight;

        public StructureSelectionEntry(Holder<Structure> structure, int weight) {
            this.structure = structure;
            this.weight = weight;
        }

        public Holder<Structure> f_210026_() {
            return structure;
        }
    }
}
