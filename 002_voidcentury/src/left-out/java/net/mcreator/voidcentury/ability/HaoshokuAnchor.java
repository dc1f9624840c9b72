package net.mcreator.voidcentury.ability;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;

// Entidade de Haoshoku: segue o dono enquanto nao estiver ancorada e procura o alvo mais proximo.
public final class HaoshokuAnchor {

	private static final int ANCHOR_INTERVAL = 4;
	private static final String LIFE_COUNTER_KEY = "cnt_life";
	// UUID do dono que a entidade segue.
	static final String OWNER_KEY = "voidcentury_haoshoku_owner";
	// Entidade ancorada deixa de seguir o dono.
	public static final String ANCHORED_KEY = "voidcentury_haoshoku_anchored";
	private static final double LIFE_STEP = 1.0D;

	private static final double SEARCH_RADIUS = 4.0D;
	private static final double AIM_HEIGHT_FACTOR = 0.9D;

	private HaoshokuAnchor() {}

	// Segue o dono e soma o contador de vida, exceto a cada ANCHOR_INTERVAL ticks.
	public static boolean tickAnchor(LevelAccessor world, Entity entity) {
		// Returns false and does nothing else when the world is not a Level, when the level check
		// fails, or when the raid state is inactive.
		if (!(world instanceof Level level) || level.m_5776_()) {
			return false;
		}

		if (!RaidStateChecker.isActive(level)) {
			return false;
		}

		// Following the owner runs before the interval check, so the entity moves on every tick,
		// including the ticks that skip the counter.
		anchorToOwner(level, entity);

		// With ANCHOR_INTERVAL 4, ticks 0, 4, 8 skip the increment, so the counter gains 3.0 for
		// every 4 ticks.
		if (entity.f_19797_ % ANCHOR_INTERVAL == 0) {
			return false;
		}

		CompoundTag nbt = entity.getPersistentData();
		// A missing key reads as 0, so the first increment stores 1.0.
		nbt.m_128347_(LIFE_COUNTER_KEY, nbt.m_128459_(LIFE_COUNTER_KEY) + LIFE_STEP);

		return true;
	}

	// Alvo vivo mais proximo cuja hitbox contem a entidade; entidades do minepiece ficam de fora.
	public static LivingEntity findTarget(Level level, Entity entity) {
		LivingEntity best = null;
		double bestDist = Double.MAX_VALUE;

		for (LivingEntity target : level.m_6443_(LivingEntity.class,
				entity.m_20191_().m_82400_(SEARCH_RADIUS),
				e -> e != entity && e.m_6084_()
						&& !isMinepieceEntity(e)
						&& e.m_20191_().m_82400_(1.0D).m_82390_(entity.m_20182_())
		)) {
			double dist = entity.m_20182_().m_82531_(
					target.m_20185_(), target.m_20186_() + target.m_20206_() * AIM_HEIGHT_FACTOR, target.m_20189_());

			if (dist < bestDist) {
				bestDist = dist;
				best = target;
			}
		}

		return best != null ? best : level.m_45930_(entity, SEARCH_RADIUS);
	}

	// Entidades do namespace minepiece com id iniciado por "entity_".
	public static boolean isMinepieceEntity(Entity entity) {
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entity.m_6095_());

		return id != null && id.m_135827_().equals("minepiece") && id.m_135815_().startsWith("entity_");
	}

	// Leva a entidade ate o dono enquanto ela nao estiver ancorada.
	private static void anchorToOwner(Level level, Entity entity) {
		// Anchored entities stay where they were placed.
		if (entity.getPersistentData().m_128471_(ANCHORED_KEY)) {
			return;
		}

		Entity owner = findOwner(level, entity);

		if (owner == null) {
			return;
		}

		entity.m_6027_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
	}

	/**
	 * Returns null when the UUID is empty or malformed, when the level is not a ServerLevel, or
	 * when the owner is gone or not alive.
	 */
	private static Entity findOwner(Level level, Entity entity) {
		String uuid = entity.getPersistentData().m_128461_(OWNER_KEY);

		if (uuid.isEmpty() || !(level instanceof ServerLevel server)) {
			return null;
		}

		try {
			Entity owner = server.m_8791_(UUID.fromString(uuid));

			return owner != null && owner.m_6084_() ? owner : null;
		} catch (IllegalArgumentException invalid) {

			return null;
		}
	}

}
