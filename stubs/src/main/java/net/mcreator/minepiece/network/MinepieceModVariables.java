// Stand-in for net.mcreator.minepiece.network.MinepieceModVariables (written from the mod's callers).
package net.mcreator.minepiece.network;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;

public class MinepieceModVariables {
    /** The player variables of the host mod, attached to every player. */
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = new Capability<>("minepiece:player_variables");

    static {
        // The host mod attaches the variables to every player; the stand-in makes them on first request.
        Entity.registerCapabilityFactory(PLAYER_VARIABLES_CAPABILITY, entity -> entity instanceof Player ? new PlayerVariables() : null);
    }

    /** The host mod's per-player variables: plain fields, what is set is read back. */
    public static class PlayerVariables {
        public double PlayerEnergy = 0.0;
        public double ExpSupremeKing = 0.0;
        public double PlayerEnergyMAX = 0.0;
        public double PlayerSkill1 = 0.0;
        public double PlayerSelectNumber = 0.0;
        public String PlayerSelectName = "";
        public double PlayerSelectCost = 0.0;
        public String p_skillName = "";
        public double p_cost = 0.0;
        public double PlayerBounty = 0.0;
        public double PlayerBountyLimit = 0.0;
        public ItemStack PlayerDevilFruit = ItemStack.f_41583_;
        public boolean UseDevilAbilities = false;
        public boolean PassiveTechnique = false;
        public boolean PhysicalAttack = false;
        public boolean noChangeTechnique = false;
        public boolean PlayerBattleMode = false;
        public double player_form = 0.0;
        public String pirates_crew_name = "";
        public double form_sanji = 0.0;
        public double PlayerSelectCostOrgin = 0.0;
        public String OverlayCost = "";
        public String OverlayEnergy = "";
        public double PlayerBountyOld = 0.0;

        /** Sends the variables to the player's client; one process holds both sides here, so nothing is sent. */
        public void syncPlayerVariables(Entity entity) {
        }
    }
}
