package net.mcreator.voidcentury.misc;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.mcreator.minepiece.procedures.UpdateBountyProcedure;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

/**
 * Saves every online player's bounty keyed by an entity's UUID and later
 * undoes any increase made since the snapshot.
 */
public final class BountyBackup {

    /**
     * Snapshots leave this map only through restoreBounties or the size cap in saveBounties.
     */
    private static final Map<UUID, Map<ServerPlayer, Double>> savedBounties = new HashMap<>();

    private BountyBackup() {
    }

    /**
     * Snapshots all online players' bounties, keyed by the entity's UUID. Does
     * nothing unless the entity's persistent data holds a non-empty value for
     * the checked key.
     */
    public static void saveBounties(LevelAccessor world, Entity entity) {
        if (entity == null || !(world instanceof ServerLevel _serverLevel) || entity.getPersistentData().m_128461_(StringTable.getString(4446)).isEmpty())
            return;

        // Drop all snapshots once too many have piled up.
        if (savedBounties.size() > 64)
            savedBounties.clear();

        Map<ServerPlayer, Double> snapshot = new HashMap<>();
        for (ServerPlayer _player : _serverLevel.m_7654_().m_6846_().m_11314_()) {
            // Players without variables are left out and are never restored.
            PlayerSkillHelper.getPlayerVariables(_player).ifPresent(playerBounty -> snapshot.put(_player, playerBounty.PlayerBounty));
        }

        // Saving again for the same UUID replaces the earlier snapshot.
        savedBounties.put(entity.m_20148_(), snapshot);
    }

    /**
     * Removes the entity's snapshot and, for every player whose bounty rose above
     * the saved value, puts the saved value back and reruns UpdateBountyProcedure.
     */
    public static void restoreBounties(LevelAccessor world, Entity entity) {
        // remove makes a restore one-shot, so a second call for the same entity finds nothing.
        Map<ServerPlayer, Double> snapshot = entity == null ? null : savedBounties.remove(entity.m_20148_());
        if (snapshot == null)
            return;

        snapshot.forEach((_player, _oldBounty) -> PlayerSkillHelper.getPlayerVariables(_player).ifPresent(playerBounty -> {
            double currentBounty = playerBounty.PlayerBounty;
            // Only increases are undone. With 1000 saved, 1500 goes back to 1000, but 800 stays
            // 800.
            if (currentBounty <= _oldBounty)
                return; // bounty did not rise, leave it

            PlayerSkillHelper.updatePlayerVariables(_player, data -> {
                data.PlayerBounty = _oldBounty;
            });

            UpdateBountyProcedure.execute(world, _player);
        }));
    }
}
