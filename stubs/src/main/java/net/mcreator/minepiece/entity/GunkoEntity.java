// Stand-in for net.mcreator.minepiece.entity.GunkoEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/** The host mod's Gunko. */
public class GunkoEntity extends Monster {
    /** The animation the host procedures play (read back by the mod's animated subclasses). */
    public String animationprocedure = "empty";

    public GunkoEntity(EntityType<? extends GunkoEntity> type, Level world) {
        super(type, world);
    }

    /** The mob's attributes: the mob defaults plus health, attack and armor. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 3.0)
                .m_22268_(Attributes.f_22284_, 0.0);
    }
}
