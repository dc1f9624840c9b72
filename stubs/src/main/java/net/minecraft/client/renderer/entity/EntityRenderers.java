// Stand-in for net.minecraft.client.renderer.entity.EntityRenderers (written from the mod's callers): the renderer provider of each entity type.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    /** PROVIDERS: the provider registered for each entity type. */
    public static final Map<EntityType<?>, EntityRendererProvider<?>> f_174031_ = new HashMap<>();

    /** register */
    public static <T extends net.minecraft.world.entity.Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        f_174031_.put(type, provider);
    }
}
