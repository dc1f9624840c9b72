package net.mcreator.voidcentury.feature.covenant;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Supplier;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.Covenant;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;

/**
 * The covenant regeneration skill. A higher covenant gives stronger regeneration and a
 * shorter cooldown; shift-use with a blade starts an arm cut instead. Holy Knights and
 * Gorosei use the skill on their own when hurt.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class CovenantSkill {
	/**
	 * 400 ticks is 20 seconds of regeneration.
	 */
	private static final int DURATION = 400;
	/** Regeneration amplifier added per covenant level. */
	private static final int PER_LEVEL = 2;
	private static final int COOLDOWN = 1800;
	private static final int COOLDOWN_PER_LEVEL = 600;

	/** When each entity may use it again, in game time. */
	private static final Map<UUID, Long> READY = new HashMap<>();

	/**
	 * Holy Knights and Gorosei regenerate at the Abyssal level.
	 */
	private static final int IMU_AGENT_LEVEL = Covenant.ABYSSAL.getLevel();
	private static final int MOB_CHECK_INTERVAL = 20;

	private static final TagKey<EntityType<?>> HOLY_KNIGHTS = TagKey.m_203882_(
			Registries.f_256939_, new ResourceLocation("voidcentury", "holy_knights"));
	private static final TagKey<EntityType<?>> GOROSEI = TagKey.m_203882_(
			Registries.f_256939_, new ResourceLocation("voidcentury", "gorosei"));

	private CovenantSkill() {
	}

	/**
	 * Whether the entity's type is tagged as a Holy Knight or a Gorosei.
	 */
	public static boolean isImuAgent(LivingEntity entity) {
		return entity.m_6095_().m_204039_(HOLY_KNIGHTS) || entity.m_6095_().m_204039_(GOROSEI);
	}

	public static void use(ServerPlayer player, boolean severBlade) {
		// A shift-use holding a blade tries the arm cut first and falls through to regeneration
		// only if the cut does not begin.
		if (severBlade && ArmCut.isBladeHeld(player) && ArmCut.startCut(player))
			return;

		Optional<Covenant> covenant = Covenant.getCurrent(player);
		if (covenant.isEmpty()) {
			player.m_5661_(Component.m_237115_("voidcentury.message.covenant_none").m_130940_(ChatFormatting.RED),
					true);
			return;
		}
		long now = player.m_9236_().m_46467_();
		long ready = READY.getOrDefault(player.m_20148_(), 0L);
		if (now < ready) {
			// Game ticks are turned into whole seconds at 20 per tick-second, rounding down, so 39
			// ticks left shows as 1.
			long seconds = (ready - now) / 20;
			player.m_5661_(Component
					.m_237110_("voidcentury.message.covenant_cooldown", new Object[]{seconds})
					.m_130940_(ChatFormatting.GRAY), true);
			return;
		}
		regen(player, covenant.get().getLevel());
		player.m_5661_(Component
				.m_237110_("voidcentury.message.covenant_used",
						new Object[]{Component.m_237115_(covenant.get().getTitleText())})
				.m_130940_(ChatFormatting.AQUA), true);
	}

	private static long cooldownFor(int level) {
		// For example, level 1 gives 1800 ticks (90 s), level 2 gives 1200 and level 3 gives 600.
		return COOLDOWN - (long) (level - 1) * COOLDOWN_PER_LEVEL;
	}

	private static void regen(LivingEntity entity, int level) {
		long now = entity.m_9236_().m_46467_();
		// The cooldown starts as soon as the effect is applied, not when it ends.
		READY.put(entity.m_20148_(), now + cooldownFor(level));
		// For example, level 3 gives amplifier 6, which shows as Regeneration VII.
		entity.m_7292_(new MobEffectInstance(MobEffects.f_19605_, DURATION, level * PER_LEVEL, false, true, true));
		entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 0.7f, 1.4f);
	}

	/** Forgets the entity's cooldown, so it may use the skill again at once (the reset command). */
	public static void clearCooldown(UUID id) {
		READY.remove(id);
	}

	/**
	 * Removes an active regeneration and restarts the entity's cooldown from now.
	 */
	public static void interrupt(LivingEntity entity) {
		// Without an active regeneration, nothing changes and the cooldown stays as it was.
		if (!entity.m_21023_(MobEffects.f_19605_))
			return;
		entity.m_21195_(MobEffects.f_19605_);
		int level = 0;
		if (entity instanceof Player player)
			level = Covenant.getCurrent(player).map(Covenant::getLevel).orElse(0);
		else if (isImuAgent(entity))
			level = IMU_AGENT_LEVEL;
		// Entities with no covenant and no agent tag lose the effect but get no new cooldown.
		if (level <= 0)
			return;
		READY.put(entity.m_20148_(), entity.m_9236_().m_46467_() + cooldownFor(level));
	}

	/** The covenant level the entity regenerates at: a player's sworn level, the Abyssal level for agents, else 0. */
	public static int getCovenantLevel(LivingEntity entity) {
		if (entity instanceof Player player)
			return Covenant.getStoredLevel(player);
		return isImuAgent(entity) ? IMU_AGENT_LEVEL : 0;
	}

	@SubscribeEvent
	public static void onMobTick(LivingEvent.LivingTickEvent event) {
		LivingEntity entity = event.getEntity();
		// Runs only server-side, for living mobs, and only every 20 ticks of each mob's age.
		if (entity.m_9236_().m_5776_() || !(entity instanceof Mob) || !entity.m_6084_())
			return;
		if (entity.f_19797_ % MOB_CHECK_INTERVAL != 0)
			return;
		// Mobs at full health are skipped before the tag lookup.
		if (entity.m_21223_() >= entity.m_21233_())
			return;
		if (!isImuAgent(entity))
			return;

		long now = entity.m_9236_().m_46467_();
		if (now < READY.getOrDefault(entity.m_20148_(), 0L))
			return;
		// Agents regenerate by themselves whenever they are hurt and off cooldown.
		regen(entity, IMU_AGENT_LEVEL);
	}

	/** C -> S. Asks the server to use the skill. */
	public static class Use {
		private final boolean severBlade;

		public Use(boolean severBlade) {
			this.severBlade = severBlade;
		}

		public Use(FriendlyByteBuf buffer) {
			this.severBlade = buffer.readBoolean();
		}

		public static void encode(Use message, FriendlyByteBuf buffer) {
			buffer.writeBoolean(message.severBlade);
		}

		/**
		 * The server does its own covenant and cooldown checks in use, so this packet only asks.
		 */
		public static void handle(Use message, Supplier<NetworkEvent.Context> contextSupplier) {
			NetworkEvent.Context context = contextSupplier.get();
			context.enqueueWork(() -> {
				ServerPlayer player = context.getSender();
				if (player != null)
					CovenantSkill.use(player, message.severBlade);
			});
			context.setPacketHandled(true);
		}
	}

	public static void register() {
		VoidCenturyMod.addNetworkMessage(Use.class, Use::encode, Use::new, Use::handle);
	}
}
