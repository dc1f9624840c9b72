// Stand-in for net.minecraft.world.level.LevelAccessor (written from the mod's callers).
package net.minecraft.world.level;

import java.util.List;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.phys.AABB;

public interface LevelAccessor extends LevelReader {
    /** Sets the block; the flags (1 neighbours, 2 clients) change nothing in the stand-in. */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    LevelData m_6106_();

    MinecraftServer m_7654_();

    RandomSource m_213780_();

    long m_46467_();

    Difficulty m_46791_();

    default DifficultyInstance m_6436_(BlockPos pos) {
        // Passes the game time where the real level passes day time, and 0 for inhabited time and
        // moon brightness, which the real level reads from the chunk and the moon.
        return new DifficultyInstance(m_46791_(), m_46467_(), 0L, 0.0F);
    }

    RegistryAccess m_9598_();

    void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    boolean m_7967_(Entity entity);

    <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter);

    default <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        return m_6443_(type, box, e -> true);
    }

    List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter);

    default List<Entity> m_45933_(Entity except, AABB box) {
        return m_6249_(except, box, e -> true);
    }

    List<? extends Player> m_6907_();

    Player m_46003_(UUID id);

    Player m_45930_(Entity from, double range);

    /** Asks for a fluid tick later; the stand-in runs no ticks of its own. */
    default void m_186469_(BlockPos pos, Fluid fluid, int delay) {
    }
}
