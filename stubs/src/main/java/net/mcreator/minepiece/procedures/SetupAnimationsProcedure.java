// Stand-in for net.mcreator.minepiece.procedures.SetupAnimationsProcedure (written from the mod's callers): the client-side animation play is recorded per player.
package net.mcreator.minepiece.procedures;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.player.Player;

public class SetupAnimationsProcedure {
    private static final Map<Integer, String> playing = new HashMap<>();

    /** Plays the named animation on the player's client; the stand-in draws nothing and keeps the name. */
    public static void setAnimationClientside(Player player, String animation, boolean override) {
        if (override || !playing.containsKey(player.m_19879_()))
            playing.put(player.m_19879_(), animation);
    }

    /** The animation last played on the player by id, or null. */
    public static String playingAnimation(int entityId) {
        return playing.get(entityId);
    }
}
