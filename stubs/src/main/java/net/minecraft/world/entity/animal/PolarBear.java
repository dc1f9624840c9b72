// Stand-in for net.minecraft.world.entity.animal.PolarBear (written from the mod's callers).
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/** A polar bear; it can stand up on its hind legs. */
public class PolarBear extends Animal {
    /**
     * A plain field here; Minecraft keeps it in synced entity data.
     */
    private boolean standing;

    public PolarBear(EntityType<? extends PolarBear> type, Level level) {
        super(type, level);
    }

    /** The attributes a polar bear starts from. */
    public static AttributeSupplier.Builder m_29560_() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 30.0)
                .m_22268_(Attributes.f_22277_, 20.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22281_, 6.0);
    }

    @Override
    protected AttributeSupplier.Builder defaultAttributes() {
        return m_29560_();
    }

    /** Stands up (true) or goes back on four legs. */
    public void m_29567_(boolean standing) {
        this.standing = standing;
    }

    public boolean isStanding() {
        return standing;
    }

    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        // Null here; Minecraft creates a polar bear cub.
        return null;
    }
}
