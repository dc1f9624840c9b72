package net.mcreator.voidcentury.support;

import net.mcreator.hakminepiece.entity.JaygarciaSaturnEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

/**
 * Entity registration helpers.
 */
public final class FactionEntityFactories {

    private FactionEntityFactories() {
    }

    /**
     * Returns an entity factory that creates FlyingVoidEntity instances.
     *
     * @return the entity factory
     */
    public static EntityType.EntityFactory<Mob> createFactory() {
        // The factory builds FlyingVoidEntity, not FactionEntity, whatever entity type is passed
        // in.
        return (entityType, world) -> new net.mcreator.voidcentury.misc.FlyingMob((EntityType) entityType, world);
    }

    /**
     * Returns the attributes of JaygarciaSaturnEntity.
     *
     * @return the attribute supplier builder
     */
    public static AttributeSupplier.Builder createAttributes() {
        // Reuses JaygarciaSaturnEntity's attributes, so any change to them applies here too.
        return JaygarciaSaturnEntity.createAttributes();
    }
}
