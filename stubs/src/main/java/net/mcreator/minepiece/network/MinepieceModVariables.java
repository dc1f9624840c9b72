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
        /** The UUID string of the crew member shown in the team screen. */
        public String team_gui_entity = "";

        /** Sends the variables to the player's client; one process holds both sides here, so nothing is sent. */
        public void syncPlayerVariables(Entity entity) {
        }
    }

    /** The host mod's world-wide variables (one store for the whole save): plain fields, what is set is read back. */
    public static class MapVariables extends net.minecraft.world.level.saveddata.SavedData {
        private static final MapVariables INSTANCE = new MapVariables();

        public double raid_stage = 0.0;
        public String raid_stage_name = "";
        public double raid_timer = 0.0;
        public double raid_sea_location = 0.0;
        public double raid_remainder_number = 0.0;
        public double raid_remainder_map = 0.0;
        public double raid_friend = 0.0;
        public double raid_start_timer = 0.0;
        public boolean raid_finish = false;

        /** The store of the save the level belongs to (the stand-in runs one save). */
        public static MapVariables get(net.minecraft.world.level.LevelAccessor world) {
            return INSTANCE;
        }

        /** Marks the store changed and sends it to the clients; one process holds both sides here, so nothing is sent. */
        public void syncData(net.minecraft.world.level.LevelAccessor world) {
            m_77762_();
        }

        @Override
        public net.minecraft.nbt.CompoundTag m_7176_(net.minecraft.nbt.CompoundTag tag) {
            // No field is written into the tag, so whatever is set here is lost on save and
            // reload; the host mod's store writes its fields into the tag.
            return tag;
        }
    }

    /** The host mod's per-dimension variables: plain fields, what is set is read back. */
    public static class WorldVariables extends net.minecraft.world.level.saveddata.SavedData {
        private static final java.util.Map<net.minecraft.world.level.LevelAccessor, WorldVariables> BY_LEVEL = new java.util.WeakHashMap<>();

        public double sky_tot_musica = 0.0;

        public static WorldVariables get(net.minecraft.world.level.LevelAccessor world) {
            // Each level gets a new store that lives only in memory, and only while that level
            // object is still referenced, because the map holds its keys weakly; the host mod
            // keeps it in the level's saved data.
            return BY_LEVEL.computeIfAbsent(world, w -> new WorldVariables());
        }

        @Override
        public net.minecraft.nbt.CompoundTag m_7176_(net.minecraft.nbt.CompoundTag tag) {
            return tag;
        }
    }

    /** The message that sends a saved-data store (type 0: map, 1: world) to a client. */
    public static class SavedDataSyncMessage {
        public final int type;
        public final net.minecraft.world.level.saveddata.SavedData data;

        public SavedDataSyncMessage(int type, net.minecraft.world.level.saveddata.SavedData data) {
            this.type = type;
            this.data = data;
        }
    }
}
