// Stand-in for io.github.kosmx.bendylib.MutableCuboid (bendylib, written from the mod's callers): a model cube with named mutators, one of them active.
package io.github.kosmx.bendylib;

import java.util.function.Function;

import net.minecraft.util.Tuple;

public interface MutableCuboid {
    /** Registers a mutator under a name, built from this cube when first activated; false if the name is taken. */
    boolean registerMutator(String name, Function<MutableCuboid, ICuboid> builder);

    /** Activates the named mutator (building it on first use) and returns it; null if none has that name. */
    ICuboid getAndActivateMutator(String name);

    /** The active mutator and its name, or null while none is active. */
    Tuple<ICuboid, String> getActiveMutator();
}
