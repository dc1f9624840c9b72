// Stand-in for net.minecraftforge.common.capabilities.Capability (written from the mod's callers).
package net.minecraftforge.common.capabilities;

/** A kind of data attached to objects (entities), known by its name. */
public class Capability<T> {
    private final String name;

    public Capability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "Capability[" + name + "]";
    }
}
