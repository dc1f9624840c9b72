/*
 * Extends FightingFishEntity with a MobInfo animation holder for the ability package's Animatable,
 * raised attributes, the same dimensions for every pose, and an override that answers true for any
 * distance.
 */
package net.mcreator.voidcentury.support;

import net.mcreator.minepiece.entity.FightingFishEntity;
import net.mcreator.voidcentury.ability.Animatable;
import net.mcreator.voidcentury.ability.MobInfo;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class FightingVoidEntity extends FightingFishEntity implements Animatable {
    private final MobInfo animation = new MobInfo();

    public FightingVoidEntity(EntityType<? extends FightingVoidEntity> type, Level level) {
        super((EntityType) type, level);
        // Sets the inherited f_21364_ to 60 right after the parent constructor, so this value
        // replaces whatever the parent assigned.
        this.f_21364_ = 60;
    }

    public static AttributeSupplier.Builder createVoidAttributes() {
        // Starts from the parent's attribute builder and overrides five entries with 400, 24, 10,
        // 1 and 64; any attribute it leaves alone keeps the parent's value.
        return FightingFishEntity.createAttributes()
            .m_22268_(Attributes.f_22276_, 400.0)
            .m_22268_(Attributes.f_22281_, 24.0)
            .m_22268_(Attributes.f_22284_, 10.0)
            .m_22268_(Attributes.f_22278_, 1.0)
            .m_22268_(Attributes.f_22277_, 64.0);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return this.m_6095_().m_20680_();
    }

    @Override
    public boolean m_6785_(double d) {
        return true;
    }

    @Override
    public MobInfo getAnimations() {
        return this.animation;
    }
}
