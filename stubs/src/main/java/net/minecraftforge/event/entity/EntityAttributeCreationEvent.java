// Stand-in for net.minecraftforge.event.entity.EntityAttributeCreationEvent (written from the mod's
// callers): posted on the mod bus; mods give each of their living entity types its attributes.
package net.minecraftforge.event.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public class EntityAttributeCreationEvent extends Event implements IModBusEvent {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> map;

    /** The listeners' attributes go into the entity types' default attributes. */
    public EntityAttributeCreationEvent() {
        this(new HashMap<>());
    }

    /** The listeners' attributes go into the given map and the entity types' default attributes. */
    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) {
        this.map = map;
    }

    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier attributes) {
        // Checks only this event's map, so a type already in the default attributes is accepted;
        // Forge checks DefaultAttributes.hasSupplier and throws for it.
        if (map.containsKey(entity))
            throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entity);
        map.put(entity, attributes);
        DefaultAttributes.put(entity, attributes);
    }

    public Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributes() {
        return map;
    }
}
