package net.mcreator.voidcentury.feature.world;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Aumenta o tamanho da entidade minepiece:oars pelo fator {@link #OARS_SCALE}.
 */
@Mod.EventBusSubscriber(modid = "voidcentury", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class OarsSize {

    private static final float OARS_BASE_WIDTH = 30.0F;
    private static final float OARS_BASE_HEIGHT = 17.775F;
    /** Fator aplicado à largura e à altura da entidade (30 / 17,775). */
    public static final float OARS_SCALE = 1.6877637F;

    private static final ResourceLocation OARS_ID =
            new ResourceLocation("minepiece", "oars");

    private OarsSize() {
    }

    /** Multiplica o tamanho já calculado da entidade. */
    @SubscribeEvent
    public static void onEntitySize(EntityEvent.Size event) {
        if (!OARS_ID.equals(EntityType.m_20613_(event.getEntity().m_6095_()))) return;
        EntityDimensions original = event.getNewSize();
        // Scaled after any earlier size change; true also refreshes the eye height.
        event.setNewSize(original.m_20388_(OARS_SCALE), true);
    }

}
