// Stand-in for net.mcreator.hakminepiece.network.HakminepieceModVariables (written from the mod's callers).
package net.mcreator.hakminepiece.network;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;

public class HakminepieceModVariables {
    /** The player variables of the hakminepiece mod, attached to every player. */
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>("hakminepiece:player_variables");

    static {
        // The host mod attaches the variables to every player; the stand-in makes them on first request.
        Entity.registerCapabilityFactory(PLAYER_VARIABLES_CAPABILITY, entity -> entity instanceof Player ? new PlayerVariables() : null);
    }

    /** The hakminepiece mod's per-player variables: plain fields, what is set is read back. */
    public static class PlayerVariables {
        public double organization = 0.0;
        public boolean logic_ryuo = false;
        public boolean sprint = false;
        public net.minecraft.world.item.ItemStack PlayerDevilFruit1 = net.minecraft.world.item.ItemStack.f_41583_;
        public net.minecraft.world.item.ItemStack PlayerDevilFruit2 = net.minecraft.world.item.ItemStack.f_41583_;
        /** The health of the first back-slot sword. */
        public double backshealth1_num = 0.0;

        /** Sends the variables to the player's client; one process holds both sides here, so nothing is sent. */
        public void syncPlayerVariables(Entity entity) {
        }
    }
}
