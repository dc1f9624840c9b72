// Stand-in for net.minecraftforge.entity.PartEntity (Forge's multipart entity piece: an entity owned by a parent).
package net.minecraftforge.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public abstract class PartEntity<T extends Entity> extends Entity {
    private final T parent;
    private AABB box;

    public PartEntity(T parent) {
        super(parent.m_6095_(), parent.m_9236_());
        this.parent = parent;
    }

    public T getParent() {
        return parent;
    }

    /** setBoundingBox: a part's box is set by its owner and read back. */
    public void m_20011_(AABB box) {
        this.box = box;
    }

    @Override
    public AABB m_20191_() {
        return box != null ? box : super.m_20191_();
    }
}
