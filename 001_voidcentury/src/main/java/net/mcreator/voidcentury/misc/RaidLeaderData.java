package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Server-wide record of a single raid leader, kept as {@link SavedData} in the
 * overworld's data storage. Once a leader is recorded, only that player counts.
 */

public final class RaidLeaderData extends SavedData
{
	public static final String RAID_ID = "voidcentury:raid/special_3";

	private UUID leaderId;
	private String leaderName = "";

	private RaidLeaderData()
	{
	}

	private static RaidLeaderData forServer(MinecraftServer server)
	{
		return server.m_129783_().m_8895_().m_164861_(RaidLeaderData::fromNbt, RaidLeaderData::new, StringTable.getString(4904));
	}

	private static RaidLeaderData fromNbt(CompoundTag tag)
	{
		RaidLeaderData data = new RaidLeaderData();
		// Without a stored id the leader stays null and the name stays empty.
		if (tag.m_128403_(StringTable.getString(4905))) {
			data.leaderId = tag.m_128342_(StringTable.getString(4905));
			data.leaderName = tag.m_128461_(StringTable.getString(876));
		}
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag)
	{
		// Nothing is written while no leader is recorded, so after a reload the slot is still
		// unclaimed.
		if (leaderId != null) {
			tag.m_128362_(StringTable.getString(4905), leaderId);
			tag.m_128359_(StringTable.getString(876), leaderName);
		}
		return tag;
	}

	/**
	 * Returns true only for the recorded leader. If nobody is recorded yet, a
	 * player holding the advancement is recorded first.
	 */
	public static boolean isRaidLeader(ServerPlayer player)
	{
		RaidLeaderData data = forServer(player.f_8924_);
		// A player without the advancement is not recorded and gets false while the slot is open.
		// Nothing in this class clears a recorded leader.
		if (data.leaderId == null && PlayerSkillHelper.hasAdvancement(player, StringTable.getString(4467))) {
			data.leaderId = player.m_20148_();
			data.leaderName = player.m_36316_().getName();
			data.m_77762_();
		}
		return player.m_20148_().equals(data.leaderId);
	}

	/**
	 * Claims the server-wide leader slot for {@code player} if nobody holds it
	 * yet, without any advancement check, then returns whether {@code player}
	 * holds it.
	 */
	public static boolean claimIfUnclaimed(ServerPlayer player)
	{
		RaidLeaderData data = forServer(player.f_8924_);
		if (data.leaderId == null) {
			data.leaderId = player.m_20148_();
			data.leaderName = player.m_36316_().getName();
			data.m_77762_();
		}
		return player.m_20148_().equals(data.leaderId);
	}

	/** The recorded leader's name. */
	public static String getLeaderName(MinecraftServer server)
	{
		// Empty string while nobody is recorded.
		return forServer(server).leaderName;
	}
}
