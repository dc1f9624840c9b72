/*
 * Resizes one entity type: on every size event, if the entity's registered type id matches
 * entityTypeId, the proposed dimensions are multiplied by scale, so width and height both grow
 * about 1.69 times.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Enlarges the dimensions of one of the mod's entity types by a fixed factor.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class EntitySizeHandler {

	private final static float widthLimit = 30;
	private final static float heightLimit = 17.775f;
	private final static ResourceLocation entityTypeId =
			new ResourceLocation(StringTable.getString(262), StringTable.getString(5960));
	// widthLimit / heightLimit
	public final static float scale = 1.6877637f;
	
	private EntitySizeHandler() {}
	
	@SubscribeEvent
	public static void onEntitySize(EntityEvent.Size event) {
		if(entityTypeId.equals(EntityType.m_20613_(event.getEntity().m_6095_()))) {
			// The true flag makes the event recompute eye height from the enlarged size as well.
			event.setNewSize(event.getNewSize().m_20388_(scale), true);
		}
	}

}
