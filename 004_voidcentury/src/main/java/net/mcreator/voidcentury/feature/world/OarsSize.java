/*
 * Listens to every entity size recalculation and, for the single registry id in OARS_ENTITY_ID,
 * multiplies the size already proposed on the event by OARS_SCALE; every other entity passes
 * through unchanged.
 */
package net.mcreator.voidcentury.feature.world;

import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Scales the hitbox of one entity type by a fixed factor.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class OarsSize {
	private static final float OARS_BASE_WIDTH = 30.0F;
	private static final float OARS_BASE_HEIGHT = 17.775F;

	/** Equals OARS_BASE_WIDTH / OARS_BASE_HEIGHT. */
	public static final float OARS_SCALE = 1.6877637F;

	private static final ResourceLocation OARS_ENTITY_ID = new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(2918));

	private OarsSize() {
	}

	@SubscribeEvent
	public static void onEntitySize(EntityEvent.Size event) {
		// scale multiplies width and height by the same factor, so a proposed 1.0 by 1.0 box
		// becomes about 1.69 by 1.69; the true flag asks Forge to recompute eye height for the new
		// size.
		if (OARS_ENTITY_ID.equals(EntityType.m_20613_(event.getEntity().m_6095_())))
			event.setNewSize(event.getNewSize().m_20388_(OARS_SCALE), true);
	}
}
