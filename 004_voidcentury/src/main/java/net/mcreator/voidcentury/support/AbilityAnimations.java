package net.mcreator.voidcentury.support;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.LevelAccessor;

/**
 * The named player animations the abilities play (written from its callers, 004 GomuGomu): each
 * one is mirrored to the clients that see the entity through AnimationPacket, as PlayerAnimator
 * animations named after the constant in lower case.
 */
public final class AbilityAnimations {

    public enum Animation {
        ENERGY_CHARGE,
        GOMU_PISTOL;

        public String id() {
            return name().toLowerCase(java.util.Locale.ROOT);
        }
    }

    private AbilityAnimations() {
    }

    /** Plays {@code animation} on {@code entity} for every client tracking it; client levels play nothing. */
    public static void playAnimation(LevelAccessor world, LivingEntity entity, Animation animation) {
        if (world == null || world.m_5776_() || entity == null || animation == null)
            return;
        AnimationPacket.send(entity, animation.id());
    }
}
