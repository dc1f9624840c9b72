/*
 * Resizes one minepiece entity type: each time Forge recomputes an entity's size, that type's
 * proposed width and height are cut to 80 percent, and every other entity is left alone.
 */
package net.mcreator.voidcentury.feature.haki;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Shrinks minepiece:entity_haoshoku_haki_2 to 80% of its width/height. */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class HaoshokuSize {

    private static final ResourceLocation TARGET_ENTITY_ID = new ResourceLocation("minepiece", "entity_haoshoku_haki_2");
    private static final float SCALE = 0.80f;

    private HaoshokuSize() {}

    @SubscribeEvent
    public static void onEntitySize(EntityEvent.Size event) {
        if (!TARGET_ENTITY_ID.equals(EntityType.m_20613_(event.getEntity().m_6095_())))
            return;
        EntityDimensions dims = event.getNewSize();
        // For example, a proposed 0.6 by 1.8 box becomes 0.48 by 1.44.
        event.setNewSize(EntityDimensions.m_20395_(dims.f_20377_ * SCALE, dims.f_20378_ * SCALE));
    }
}
