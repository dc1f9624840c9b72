/*
 * For each summoner placed from a spawn egg, queues a server task that spawns one companion per
 * entry in summonTypes on a ring around it. The task makes sure the summoner has a stored seed,
 * then passes that seed, the summoner's x/z and its UUID string to each companion so they all
 * share one instance value.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.function.Supplier;

import net.mcreator.minepiece.procedures.SetInstanceProcedure;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.TickTask;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraftforge.event.entity.living.MobSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * When the summoner is spawned from its spawn egg, six companion mobs are
 * spawned around it on the next tick. They share the summoner's instance
 * seed, which is rolled and stored on the summoner if it has none yet.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class SummonHandler {
	private SummonHandler() {
	}

	private static final List<Supplier<? extends EntityType<?>>> summonTypes = List.of(net.mcreator.voidcentury.entity.bb.BbMobs.FIRST_COMPANION, net.mcreator.voidcentury.entity.bb.BbMobs.SECOND_COMPANION, net.mcreator.voidcentury.entity.bb.BbMobs.THIRD_COMPANION, net.mcreator.voidcentury.entity.bb.BbMobs.FOURTH_COMPANION, net.mcreator.voidcentury.entity.bb.BbMobs.FIFTH_COMPANION, net.mcreator.voidcentury.entity.bb.BbMobs.SIXTH_COMPANION);

	@SubscribeEvent
	public static void onSpawn(MobSpawnEvent.FinalizeSpawn event) {
		if (event.getSpawnType() != MobSpawnType.SPAWN_EGG)
			return;
		if (event.getEntity().m_6095_() != net.mcreator.voidcentury.entity.bb.BbMobs.SUMMONER.get())
			return;
		ServerLevel serverLevel = event.getLevel().m_6018_();
		Mob summonerEntity = event.getEntity();
		// The companions are not spawned inside the event handler. A TickTask holding the current
		// tick count is queued on the server and runs after this handler returns.
		serverLevel.m_7654_().m_6937_(new TickTask(serverLevel.m_7654_().m_129921_(), () -> summonCompanions(serverLevel, summonerEntity)));
	}

	private static void summonCompanions(ServerLevel serverLevel, Entity summonerEntity) {
		// By the time the task runs, the summoner may already be removed or may count as a valley
		// entity. In either case no companions are spawned.
		if (summonerEntity.m_213877_() || GodValleyEvents.isValleyEntity(summonerEntity))
			return;
		CompoundTag summonerData = summonerEntity.getPersistentData();
		// A stored 0 means no seed has been set yet. The roll gives 1 + (0..999999), so the seed
		// is 1..1000000 and never 0, and any later task reuses it.
		if (summonerData.m_128459_(StringTable.getString(2178)) == 0)
			summonerData.m_128347_(StringTable.getString(2178), (1 + serverLevel.f_46441_.m_188503_(1000000)));
		double companionSeed = summonerData.m_128459_(StringTable.getString(2178));
		for (Supplier<? extends EntityType<?>> type : summonTypes) {
			Entity entityToSpawn = type.get().m_20615_(serverLevel);
			// A type whose created entity is not a Mob is skipped, so fewer than six companions
			// can appear.
			if (!(entityToSpawn instanceof Mob summonedMob))
				continue;
			double angle = serverLevel.f_46441_.m_188500_() * Math.PI * 2;
			double spawnRadius = 4;
			// The companion goes on a circle of radius 4 at the summoner's height. For example,
			// angle 0 gives summoner x + 4 with the same z.
			summonedMob.m_7678_((summonerEntity.m_20185_() + Math.cos(angle) * spawnRadius), summonerEntity.m_20186_(), (summonerEntity.m_20189_() + Math.sin(angle) * spawnRadius), (serverLevel.f_46441_.m_188501_() * 360), 0.0f);
			summonedMob.m_6518_(serverLevel, serverLevel.m_6436_(summonedMob.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
			SetInstanceProcedure.execute(summonerEntity.m_20185_(), summonerEntity.m_20189_(), summonedMob, companionSeed, summonerEntity.m_20149_());
			// This value is copied only when it is non-zero on the summoner.
			if (summonerData.m_128459_(StringTable.getString(2180)) != 0.0)
				summonedMob.getPersistentData().m_128347_(StringTable.getString(2180), summonerData.m_128459_(StringTable.getString(2180)));
			if (summonerEntity instanceof Mob summonerMob && summonerMob.m_21532_())
				summonedMob.m_21530_();
			serverLevel.m_7967_(summonedMob);
		}
	}
}
