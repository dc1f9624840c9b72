// Stand-in for net.minecraft.world.entity.player.PlayerModelPart (written from the mod's callers): the skin layers a player can show or hide.
package net.minecraft.world.entity.player;

public enum PlayerModelPart {
    /**
     * Unlike Minecraft's enum, these parts carry no bit mask, id or name.
     */
    CAPE, JACKET, LEFT_SLEEVE, RIGHT_SLEEVE, LEFT_PANTS_LEG, RIGHT_PANTS_LEG, HAT
}
