package net.mcreator.voidcentury.feature.raid;

import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.minecraft.advancements.Advancement;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/**
 * Player progress in the raids, stored in the persistent data under
 * PlayerPersisted.
 */
public final class RaidProgress {

	private static final String ROOT = "voidcentury_raids";
	private static final String CLEARED = "cleared";

	private RaidProgress() {
	}

	private static CompoundTag root(Player player) {
		// m_128469_ returns a new empty tag when the key is missing, so it is put back to make
		// later writes persist.
		CompoundTag persisted = player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
		if (!player.getPersistentData().m_128441_(Player.PERSISTED_NBT_TAG))
			player.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, persisted);
		if (!persisted.m_128441_(ROOT))
			persisted.m_128365_(ROOT, new CompoundTag());
		return persisted.m_128469_(ROOT);
	}

	private static String key(String arcId, int stageId) {
		return arcId + "/" + stageId;
	}

	public static boolean isCleared(Player player, String arcId, int stageId) {
		return root(player).m_128469_(CLEARED).m_128471_(key(arcId, stageId));
	}

	public static void markCleared(Player player, String arcId, int stageId) {
		CompoundTag root = root(player);
		CompoundTag cleared = root.m_128469_(CLEARED);
		cleared.m_128379_(key(arcId, stageId), true);
		// Put back for the same reason: a cleared tag created fresh here is not yet attached to
		// the root.
		root.m_128365_(CLEARED, cleared);
	}

	/**
	 * A stage is unlocked when its required advancement is done and, unless the
	 * free raid order rule is on, the previous stage of the arc is cleared.
	 */
	public static boolean isUnlocked(ServerPlayer player, RaidArc arc, RaidStage stage) {
		// the required advancement applies to everyone, operators included
		if (stage.requiredAdvancement != null && !hasAdvancement(player, stage.requiredAdvancement))
			return false;
		// free order skips the previous-stage requirement
		if (VoidCenturyGameRules.freeRaidOrder(player.m_9236_()))
			return true;
		// The previous stage is the one listed just before this one in the arc's list, not id
		// minus one.
		RaidStage previous = null;
		for (RaidStage candidate : arc.stages) {
			if (candidate.id == stage.id)
				break;
			previous = candidate;
		}
		// The first stage, or a stage id not found in the arc, has no previous stage, so only the
		// advancement gate applies.
		return previous == null || isCleared(player, arc.id, previous.id);
	}

	private static boolean hasAdvancement(ServerPlayer player, ResourceLocation id) {
		// With no server available, the advancement counts as not done, so the stage stays locked.
		if (player.m_20194_() == null)
			return false;
		Advancement advancement = player.m_20194_().m_129889_().m_136041_(id);
		// An advancement id that is not loaded counts as not done, which keeps the stage locked.
		return advancement != null && player.m_8960_().m_135996_(advancement).m_8193_();
	}
}
