/*
 * Supplies one mob type's entity factory and attribute builder: the factory is a ProtectorMob
 * constructor reference, and the attributes come unchanged from
 * JaygarciaSaturnEntity.createAttributes().
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.hakminepiece.entity.JaygarciaSaturnEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;

/**
 * Entity factory for the protector mob and its attributes, borrowed from
 * JaygarciaSaturnEntity.
 */
public final class ProtectorEntities {
    /**
     * The private constructor keeps this a static-only holder.
     */
    private ProtectorEntities() {
    }

    public static EntityType.EntityFactory<Mob> entityFactory() {
        return (ProtectorMob::new);
    }

    public static AttributeSupplier.Builder attributeBuilder() {
        return JaygarciaSaturnEntity.createAttributes();
    }
}
