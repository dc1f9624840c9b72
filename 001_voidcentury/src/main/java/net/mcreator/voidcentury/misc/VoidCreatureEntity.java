/*
 * A GeckoLib-driven pathfinding mob whose class backs more than one entity type. isPrimaryVariant
 * tells them apart by comparing the instance's type with the registered fireproofMobEntity type.
 * It registers no animation controllers and keeps the one instance cache GeckoLib asks for.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * Written from its renderer (VoidCreatureRenderer; 001's ModEntities calls it FireproofMobEntity, no part holds it):
 * the fireproof GeckoLib mob of 001's two types s814 and s815, which share this class; the s814 one is the primary
 * variant, drawn with its own model, texture and animations.
 */
public class VoidCreatureEntity extends PathfinderMob implements GeoEntity {
    /**
     * Created once per entity and returned on every request, so animation state lasts across
     * frames.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    public VoidCreatureEntity(EntityType<? extends VoidCreatureEntity> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from the pathfinding-mob defaults and overrides one attribute with 20.0.
        return PathfinderMob.m_21552_().m_22268_(Attributes.f_22276_, 20.0D);
    }

    public boolean isPrimaryVariant() {
        return this.m_6095_() == VoidCenturyModEntities.fireproofMobEntity.get();
    }

    /**
     * Registers nothing, so no animation controller drives this model.
     */
    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return cache;
    }
}
