package net.mcreator.voidcentury.support;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public final class PlayerUtil {
    private PlayerUtil() {
    }

    public static boolean isCreativePlayer(Entity target) {
        // True only for a Player whose m_7500_ returns true; null and non-players give false.
        return target instanceof Player player && player.m_7500_();
    }
}
