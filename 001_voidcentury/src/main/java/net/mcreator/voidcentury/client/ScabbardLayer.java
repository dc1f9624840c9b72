/*
 * Client-side scabbard checks used when drawing players. isScabbardEquippedRemote reads a player's
 * gear effect from the effects the client holds and treats amplifier 1 as wearing the scabbard.
 * shouldHideLeftArm and hasScabbard both defer to ScabbardModelHider.isScabbardEquipped, so those
 * two always agree.
 */
package net.mcreator.voidcentury.client;

import net.mcreator.voidcentury.misc.ScabbardModelHider;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Written from its callers (no part holds it): when a player wears the scabbard, whose left arm is then hidden
 * (misc/ScabbardModelHider) and left without an aura (misc/HakiAuraLayer). ScabbardModelHider checks the local
 * player by the gear effect at amplifier 1 and other players here, so a player seen from this client is read the same
 * way, from the effects the client holds for it.
 */
@OnlyIn(Dist.CLIENT)
public final class ScabbardLayer {
    private ScabbardLayer() {
    }

    /** Another player wears the scabbard: its gear effect is at amplifier 1. */
    public static boolean isScabbardEquippedRemote(LivingEntity player) {
        // Non-player living entities never count, even if they carry the same effect.
        if (!(player instanceof Player)) return false;
        MobEffectInstance effect = player.m_21124_(PlayerSkillHelper.getGearEffect());
        // Only amplifier exactly 1 matches. A missing effect gives null and so false, and a higher
        // amplifier such as 4 also gives false.
        return effect != null && effect.m_19564_() == 1;
    }

    /** The player's left arm gives way to the scabbard. */
    public static boolean shouldHideLeftArm(LivingEntity player) {
        return ScabbardModelHider.isScabbardEquipped(player);
    }

    /**
     * A second name for shouldHideLeftArm with the same answer.
     */
    public static boolean hasScabbard(LivingEntity player) {
        return shouldHideLeftArm(player);
    }
}
