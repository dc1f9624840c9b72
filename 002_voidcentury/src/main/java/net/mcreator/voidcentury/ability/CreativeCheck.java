package net.mcreator.voidcentury.ability;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * True when the entity is a player in creative mode.
 *
 * Usage:  CreativeCheck.isCreative(entity)
 */
public final class CreativeCheck {

    private CreativeCheck() {}

    public static boolean isCreative(Entity entity) {
        // Spectators and non-player entities return false.
        return (entity instanceof Player player) && player.m_7500_();
    }
}
