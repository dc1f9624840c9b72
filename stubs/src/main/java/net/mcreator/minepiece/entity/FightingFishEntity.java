// Stand-in for net.mcreator.minepiece.entity.FightingFishEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The host mod's fighting fish mob. */
public class FightingFishEntity extends Monster {
    public FightingFishEntity(EntityType<? extends FightingFishEntity> type, Level world) {
        super(type, world);
    }

    /** The mob's attributes: the mob defaults plus health and attack. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 3.0);
    }
}
