/*
 * Keeps a map from role names to block positions as saved data reached through the overworld. `of`
 * fetches the stored instance or builds a new one, and `set` updates the map before calling the
 * inherited SavedData method. `load` and the save override turn each position into a three-int
 * array under its role's key, and back again.
 */
package net.mcreator.voidcentury.feature.wano;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * One remembered position per post, named by role, saved with the overworld.
 */
public class WanoPosts extends SavedData {

	private static final String NAME = "voidcentury_wano_posts";

	private final Map<String, BlockPos> posts = new HashMap<>();

	/** Loads the posts from the overworld's data storage, creating them if absent. */
	public static WanoPosts of(MinecraftServer server) {
		ServerLevel overworld = server.m_129783_();
		return overworld.m_8895_().m_164861_(WanoPosts::load, WanoPosts::new, NAME);
	}

	public BlockPos get(String role) {
		// Returns null for a role that was never set.
		return posts.get(role);
	}

	public void set(String role, BlockPos pos) {
		posts.put(role, pos);
		m_77762_();
	}

	public static WanoPosts load(CompoundTag tag) {
		WanoPosts data = new WanoPosts();
		for (String role : tag.m_128431_()) {
			int[] xyz = tag.m_128465_(role);
			// An array whose length is not three is skipped, so that role reads back as null
			// rather than failing the load.
			if (xyz.length == 3)
				data.posts.put(role, new BlockPos(xyz[0], xyz[1], xyz[2]));
		}
		return data;
	}

	@Override
	public CompoundTag m_7176_(CompoundTag tag) {
		for (Map.Entry<String, BlockPos> e : posts.entrySet()) {
			BlockPos p = e.getValue();
			// A post at (10, 64, -3) is written as {10, 64, -3}, the same order that `load` reads
			// back.
			tag.m_128385_(e.getKey(), new int[]{p.m_123341_(), p.m_123342_(), p.m_123343_()});
		}
		return tag;
	}
}
