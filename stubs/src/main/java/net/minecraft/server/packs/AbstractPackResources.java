// Stand-in for net.minecraft.server.packs.AbstractPackResources (written from the mod's callers): a pack with its id.
package net.minecraft.server.packs;

public abstract class AbstractPackResources implements PackResources {
    private final String name;
    private final boolean isBuiltin;

    protected AbstractPackResources(String name, boolean isBuiltin) {
        this.name = name;
        this.isBuiltin = isBuiltin;
    }

    @Override
    public String m_5542_() {
        return name;
    }

    /** isBuiltin */
    public boolean m_246538_() {
        return isBuiltin;
    }
}
