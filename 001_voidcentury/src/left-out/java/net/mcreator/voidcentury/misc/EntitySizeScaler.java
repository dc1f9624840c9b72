/*
 * Listens to entity size events and shrinks, by a factor of 0.8, the dimensions of entities whose
 * type matches one id built from StringTable entries. Every other entity keeps the size already
 * chosen for it.
 */
package net.mcreator.voidcentury.misc;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Уменьшает размеры (хитбокс) сущностей одного указанного типа через событие {@link EntityEvent.Size}.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class EntitySizeScaler {
    private EntitySizeScaler() {}

    private static final ResourceLocation targetEntityId =
            new ResourceLocation(StringTable.getString(262), StringTable.getString(2092));
    private static final float sizeScale = 0.80f;

    @SubscribeEvent
    public static void onEntitySize(EntityEvent.Size event) {
        EntityType<?> type = event.getEntity().m_6095_();
        if (!targetEntityId.equals(EntityType.m_20613_(type))) return;
        EntityDimensions dims = event.getNewSize();
        // Scales the event's current new size rather than a fresh default, in both stored
        // dimensions, so a value of 1.8 becomes 1.44.
        event.setNewSize(EntityDimensions.m_20395_(dims.f_20377_ * sizeScale, dims.f_20378_ * sizeScale));
    }
}
