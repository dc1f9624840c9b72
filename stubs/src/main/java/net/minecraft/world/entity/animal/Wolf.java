// Stand-in for net.minecraft.world.entity.animal.Wolf (written from the mod's callers).
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A wolf: a tamable animal (so it counts as owned). */
public class Wolf extends Animal implements OwnableEntity {
    public Wolf(EntityType<? extends Wolf> type, Level level) {
        super(type, level);
    }

    /** The attributes a wolf starts from. */
    public static AttributeSupplier.Builder m_30425_() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22276_, 8.0)
                .m_22268_(Attributes.f_22281_, 2.0);
    }

    @Override
    protected AttributeSupplier.Builder defaultAttributes() {
        return m_30425_();
    }

    @Override
    public Wolf m_142606_(ServerLevel level, AgeableMob partner) {
        // Null here; Minecraft returns a pup, tamed to the same owner when tamed.
        return null;
    }

    /**
     * Nothing assigns this, so it stays null; Minecraft sets it on taming.
     */
    private java.util.UUID ownerUUID;

    /** The owner's UUID (none until tamed). */
    @Override
    public java.util.UUID m_21805_() {
        return ownerUUID;
    }
}
