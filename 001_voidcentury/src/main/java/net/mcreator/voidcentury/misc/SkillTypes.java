/*
 * SkillTypes defines the four sword skills and carries a player's pick from client to server.
 * Skill gives each entry an id, a source item name and a haki flag, and byId maps an id back to
 * its entry. SelectSkillPacket sends an id. On the server the id is validated against byId and the
 * player's armament haki level, then stored in persistent data under SKILL_KEY. getSelected reads
 * that stored id back.
 */
package net.mcreator.voidcentury.misc;

import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkEvent;

/**
 * Written from its caller SkillSelectScreen: the sword skills and the pick message. The screen shows
 * four skills (its row count), each with an id, the host item that teaches it and whether it needs haki.
 * No file holds the list, so its entries are plain; the server keeps the pick in the player's persistent
 * data, refusing a haki skill to a player with no armament haki level, and the screen shows that pick again.
 */
public final class SkillTypes {
	/**
	 * The persistent-data key shared by the packet handler that writes the pick and by
	 * getSelected, which reads it.
	 */
	public static final String SKILL_KEY = "voidcentury_sword_skill";

	private SkillTypes() {
	}

	public enum Skill {
		SLASH("slash", "katana", false),
		THRUST("thrust", "katana", false),
		ARMAMENT_SLASH("armament_slash", "katana", true),
		FLYING_SLASH("flying_slash", "katana", true);

		public final String id;
		public final String source;
		public final boolean haki;

		Skill(String id, String source, boolean haki) {
			this.id = id;
			this.source = source;
			this.haki = haki;
		}

		/**
		 * A linear scan over the four entries. An empty or unknown id returns null, which the
		 * handler treats as not a skill.
		 */
		public static Skill byId(String id) {
			for (Skill skill : values())
				if (skill.id.equals(id))
					return skill;
			return null;
		}
	}

	/** The picked skill's id; empty for none. */
	public static String getSelected(Player player) {
		// A player who never picked reads as the empty string.
		return player.getPersistentData().m_128461_(SKILL_KEY);
	}

	public record SelectSkillPacket(String skillId) {
		public SelectSkillPacket(FriendlyByteBuf buf) {
			// Reads the id with the same length limit encode uses, so both ends agree on the
			// format.
			this(buf.m_130136_(FriendlyByteBuf.MAX_STRING_LENGTH));
		}

		public static void encode(SelectSkillPacket msg, FriendlyByteBuf buf) {
			buf.m_130072_(msg.skillId, FriendlyByteBuf.MAX_STRING_LENGTH);
		}

		public static void handle(SelectSkillPacket msg, Supplier<NetworkEvent.Context> ctx) {
			ServerPlayer player = ctx.get().getSender();
			ctx.get().enqueueWork(() -> {
				if (player == null)
					return;
				// The empty id clears the pick; an unknown id or a locked haki skill changes nothing.
				Skill skill = Skill.byId(msg.skillId);
				// For a haki skill such as armament_slash, a player with haki level 0 is turned
				// away, while slash is accepted at any level.
				if (!msg.skillId.isEmpty() && (skill == null || skill.haki && PlayerSkillHelper.getArmamentHakiLevel(player) <= 0))
					return;
				// Stores the raw id. An empty id therefore writes the empty string, and
				// getSelected then reports no pick.
				player.getPersistentData().m_128359_(SKILL_KEY, msg.skillId);
			});
			ctx.get().setPacketHandled(true);
		}
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(SelectSkillPacket.class, SelectSkillPacket::encode, SelectSkillPacket::new, SelectSkillPacket::handle);
	}
}
