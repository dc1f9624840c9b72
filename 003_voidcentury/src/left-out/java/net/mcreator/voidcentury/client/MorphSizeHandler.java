/*
 * Sets a player's hitbox size and eye height from the entity type of their morph during Forge's
 * entity size event. getMorphType resolves the type. It reads the morph from getMorphLocation,
 * which uses the client morph map on one side and the capability and registry on the other. When
 * that gives nothing, it reads MorphData.getActiveMorph. The size copied into the event is clamped
 * to fixed bounds. The eye height is 90% of the type's height, capped. The other public getters
 * report the same data without clamping.
 */
package net.mcreator.voidcentury.client;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ajusta o tamanho e a altura dos olhos do jogador transformado.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class MorphSizeHandler {

    // Limites da hitbox aplicada pelo evento de tamanho.
    private static final float MAX_WIDTH = 1.90f;
    private static final float MAX_HEIGHT = 2.90f;
    private static final float MIN_WIDTH = 0.30f;
    private static final float MIN_HEIGHT = 0.40f;
    private static final float EYE_HEIGHT_SCALE = 0.90f;
    private static final float MAX_EYE_HEIGHT = 12.00f;

    @SubscribeEvent
    public static void onEntitySize(EntityEvent.Size event) {
        if (!(event.getEntity() instanceof Player player) || player.m_9236_() == null) {
            return;
        }

        // NaN means no morph type resolved, and the event is left untouched.
        float eyeHeight = getEyeHeight(player);
        if (Float.isNaN(eyeHeight)) {
            return;
        }

        // The size is replaced only in the branch where getMorphLocation is null and the type came
        // from getActiveMorph. The eye height below is set whenever a type resolved.
        if (!isMorphed(player)) {
            EntityDimensions dimensions = dimensionsOf(getMorphType(player));
            if (dimensions != null) {
                event.setNewSize(dimensions);
            }
        }

        event.setNewEyeHeight(eyeHeight);
    }

    /**
     * Altura dos olhos da morph: 90% da altura da hitbox, limitada a {@link #MAX_EYE_HEIGHT}.
     */
    public static float getEyeHeight(Player player) {
        if (player == null || player.m_9236_() == null) { return Float.NaN; }
        EntityType<?> type = getMorphType(player);
        if (type == null) { return Float.NaN; }
        // A 2.0-tall type gives an eye height of 1.8. A 20-tall type would give 18, which is
        // capped to 12. The eye height uses the raw height, not the clamped hitbox height.
        return Math.min(type.m_20680_().f_20378_ * EYE_HEIGHT_SCALE, MAX_EYE_HEIGHT);
    }

    /** Altura real da hitbox da morph, sem limite. */
    public static float getHeight(Player player) {
        if (player == null || player.m_9236_() == null) { return Float.NaN; }
        EntityType<?> type = getMorphType(player);
        return type == null ? Float.NaN : type.m_20680_().f_20378_;
    }

    public static float getMorphScale(Player player) {
        // Returns 0 rather than NaN when there is no morph or no definition for it.
        if (player == null || player.m_9236_() == null) return 0.0f;

        ResourceLocation morph = getMorphLocation(player);
        if (morph == null) return 0.0f;

        MorphRegistry.MorphDefinition definition = MorphRegistry.getDefinition(morph);
        return definition == null ? 0.0f : definition.getScale();
    }

    /**
     * Dimensões reais do tipo da morph, sem limites.
     */
    public static EntityDimensions getMorphDimensions(Player player) {
        // Returns null whenever getMorphLocation finds a morph, so a type is only looked up
        // through the getActiveMorph path.
        if (player == null || player.m_9236_() == null || isMorphed(player)) {
            return null;
        }
        EntityType<?> type = getMorphType(player);
        return type == null ? null : type.m_20680_();
    }

    private static EntityType<?> getMorphType(Player player) {
        ResourceLocation morph = isMorphed(player) ? getMorphLocation(player)
                : MorphData.getActiveMorph(player);
        if (morph == null) return null;

        // On the getActiveMorph path, players for whom PlayerStats requires a registered form get
        // no type unless MorphRegistry has a registered form for the id.
        if (!isMorphed(player) && PlayerStats.requiresRegisteredForm(player)
                && MorphRegistry.findRegisteredForm(morph) == null) {
            return null;
        }

        return MorphData.getEntityType(morph);
    }

    private static EntityDimensions dimensionsOf(EntityType<?> type) {
        if (type == null) { return null; }
        EntityDimensions dimensions = type.m_20680_();
        // Clamps each axis on its own. A type 0.1 wide and 3.5 tall becomes 0.3 by 2.9.
        return EntityDimensions.m_20395_(
                clamp(dimensions.f_20377_, MIN_WIDTH, MAX_WIDTH),
                clamp(dimensions.f_20378_, MIN_HEIGHT, MAX_HEIGHT));
    }

    private static boolean isMorphed(Player player) {
        return getMorphLocation(player) != null;
    }

    private static ResourceLocation getMorphLocation(Player player) {
        // When m_5776_ on the level is true, the morph comes from the UUID-keyed client map filled
        // by MorphSyncMessage. Otherwise it needs an active capability and an active definition.
        if (player.m_9236_().m_5776_()) {
            return MorphData.getClientMorph(player.m_20148_());
        }

        if (!MorphCapability.isActive(player)) {
            return null;
        }

        MorphRegistry.MorphDefinition definition = MorphRegistry.getActiveDefinition(player);
        return definition == null ? null : definition.getEntityId();
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
