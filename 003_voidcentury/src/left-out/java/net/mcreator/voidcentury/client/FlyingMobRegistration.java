/*
 * Package-private helpers for registering FlyingSaturnMob: the factory builds a FlyingSaturnMob
 * for whatever type it is given through a raw cast, and the attribute builder is
 * JaygarciaSaturnEntity's own.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.hakminepiece.entity.JaygarciaSaturnEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

final class FlyingMobRegistration {

    private FlyingMobRegistration() {
    }

    static EntityType.EntityFactory<Mob> flyingMobFactory() {
        return (type, level) -> new FlyingSaturnMob((EntityType) type, level);
    }

    static AttributeSupplier.Builder createFlyingAttributes() {
        return JaygarciaSaturnEntity.createAttributes();
    }
}
