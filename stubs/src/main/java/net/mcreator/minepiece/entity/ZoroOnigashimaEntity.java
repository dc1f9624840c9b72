// Stand-in for net.mcreator.minepiece.entity.ZoroOnigashimaEntity (written from the mod's callers).
package net.mcreator.minepiece.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

/** The host mod's Zoro at Onigashima mob, a GeckoLib animatable; it names the animation it plays. */
public class ZoroOnigashimaEntity extends Monster implements software.bernie.geckolib.animatable.GeoEntity {
    private final software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache cache = software.bernie.geckolib.util.GeckoLibUtil.createInstanceCache(this);

    @Override
    public void registerControllers(software.bernie.geckolib.core.animation.AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }

    /** The animation procedure being played ("empty": none). */
    public String animationprocedure = "empty";

    public ZoroOnigashimaEntity(EntityType<? extends ZoroOnigashimaEntity> type, Level world) {
        super(type, world);
    }

    /** The mob's attributes: the mob defaults plus health and attack. */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 20.0)
                .m_22268_(Attributes.f_22281_, 3.0);
    }
}
