// Stand-in for net.minecraft.world.entity.EntityDimensions (written from the mod's callers).
package net.minecraft.world.entity;

public class EntityDimensions {
    public final float f_20377_;
    public final float f_20378_;
    public final boolean fixed;

    public EntityDimensions(float width, float height, boolean fixed) {
        this.f_20377_ = width;
        this.f_20378_ = height;
        this.fixed = fixed;
    }

    /** Dimensions that scale. */
    public static EntityDimensions m_20395_(float width, float height) {
        return new EntityDimensions(width, height, false);
    }

    /** scale: both sides times the factor; fixed dimensions stay as they are. */
    public EntityDimensions m_20388_(float factor) {
        return fixed || factor == 1.0F ? this : new EntityDimensions(f_20377_ * factor, f_20378_ * factor, false);
    }
}
