/*
 * Persists named block positions for the Wano posts as world saved data, storing one NBT int array
 * of three coordinates per id. get fetches or creates the instance by a fixed name through the
 * server, with load and the constructor as the two factories. setPost marks the data dirty so the
 * change gets saved.
 */
package net.mcreator.voidcentury.ability;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public class WanoPostsData extends SavedData {
    private static final String DATA_NAME = "voidcentury_wano_posts";

    private final Map<String, BlockPos> posts = new HashMap<>();

    public static WanoPostsData get(MinecraftServer server) {
        return server.m_129783_().m_8895_().m_164861_(
                WanoPostsData::load, WanoPostsData::new, DATA_NAME);
    }

    public BlockPos getPost(String id) {
        return posts.get(id);
    }

    public void setPost(String id, BlockPos pos) {
        posts.put(id, pos);
        m_77762_();
    }

    public static WanoPostsData load(CompoundTag nbt) {
        WanoPostsData data = new WanoPostsData();
        for (String key : nbt.m_128431_()) {
            int[] xyz = nbt.m_128465_(key);
            // An entry whose array does not have exactly three values is dropped, so a malformed
            // key does not fail the whole load.
            if (xyz.length == 3) data.posts.put(key, new BlockPos(xyz[0], xyz[1], xyz[2]));
        }
        return data;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag nbt) {
        for (Map.Entry<String, BlockPos> e : posts.entrySet()) {
            BlockPos bp = e.getValue();
            nbt.m_128385_(e.getKey(), new int[]{bp.m_123341_(), bp.m_123342_(), bp.m_123343_()});
        }
        return nbt;
    }
}
