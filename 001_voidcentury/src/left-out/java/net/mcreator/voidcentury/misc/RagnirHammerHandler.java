/*
 * Forge event handlers that tie a summoned companion to the player who used the hammer. The
 * summon's persistent data holds two entries: the owner's UUID under one key and the saved hammer
 * stack under another. isHammerSummon tests for the owner entry, and every other handler keys off
 * it. Right-click moves the hammer from the hand into the summon, and interaction or death moves
 * it back out. The attack, targeting and tick handlers keep the summon off players and near its
 * owner.
 */
package net.mcreator.voidcentury.misc;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Handles the Ragnir hammer summon: sneak + right-click with the hammer to
 * summon a companion that fights alongside its owner. The owner right-clicking
 * the summon takes the hammer back and removes the entity. If the summon
 * dies, the hammer drops at its position. */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class RagnirHammerHandler {

	private static final String OWNER_KEY = "voidcentury_ragnir_owner";
	private static final String HAMMER_KEY = "voidcentury_ragnir_hammer";
	/**
	 * Distance in blocks from the owner within which the first, preferred candidates of findTarget
	 * are accepted.
	 */
	private static final double SEARCH_RADIUS = 20.0D;
	/**
	 * An idle summon farther than this from its owner starts pathing toward them.
	 */
	private static final double WALK_DISTANCE = 10.0D;
	/**
	 * Past this distance the summon is moved straight to the owner's position, whether or not it
	 * has a target.
	 */
	private static final double TELEPORT_DISTANCE = 40.0D;

	private RagnirHammerHandler() {
	}

	/**
	 * Requires both the summon class and the owner entry. A summon spawned any other way counts as
	 * an ordinary mob in every handler here.
	 */
	public static boolean isHammerSummon(Entity entity) {
		return entity instanceof RagnirSummonEntity && entity.getPersistentData().m_128403_(JarIntegrity.getString(3635));
	}

	private static UUID getOwnerUuid(Entity entity) {
		return entity.getPersistentData().m_128342_(JarIntegrity.getString(3635));
	}

	private static boolean isRagnirHammer(ItemStack stack) {
		return stack.m_41720_() instanceof WeaponItem weapon && weapon.weaponType == WeaponItem.WeaponType.RAGNIR_HAMMER;
	}

	@SubscribeEvent
	public static void onRightClickItem(PlayerInteractEvent.RightClickItem event) {
		Player player = event.getEntity();
		ItemStack stack = event.getItemStack();
		// Unless m_6144_ holds and the stack is the Ragnir hammer, the event is left untouched and
		// the item's normal use goes on.
		if (!player.m_6144_() || !isRagnirHammer(stack)) {
			return;
		}

		// The event is cancelled on both sides so the client also sees success, but spawning
		// happens only when the level is a ServerLevel.
		event.setCanceled(true);
		event.setCancellationResult(InteractionResult.SUCCESS);
		if (!(player.m_9236_() instanceof ServerLevel level)) {
			return;
		}

		// The look vector is scaled by 3 horizontally and 0 vertically. For a player looking along
		// +X, the summon spawns 3 blocks ahead at foot height.
		Vec3 spawnPos = player.m_20182_().m_82549_(player.m_20154_().m_82542_(3.0D, 0.0D, 3.0D));
		Mob summon = (Mob) ((EntityType<?>) EntityRegistry.RAGNIR_SUMMON.get()).m_262496_(level, BlockPos.m_274446_(spawnPos), MobSpawnType.MOB_SUMMONED);
		// On a failed spawn the method returns before the hand is emptied, so the hammer stays
		// with the player.
		if (summon == null) {
			return;
		}
		CompoundTag persistent = summon.getPersistentData();
		// The owner UUID and the hammer stack, saved into a new tag, are stored before the hand is
		// cleared. The onInteract and onDrops handlers rebuild the hammer from that tag.
		persistent.m_128362_(JarIntegrity.getString(3635), player.m_20148_());
		persistent.m_128365_(JarIntegrity.getString(3636), stack.m_41739_(new CompoundTag()));
		summon.m_21530_();
		summon.m_146922_(player.m_146908_());
		// The hand is emptied only once the summon exists and holds the hammer data.
		player.m_21008_(event.getHand(), ItemStack.f_41583_);
		level.m_5594_(null, summon.m_20183_(), SoundEvents.f_11949_, SoundSource.NEUTRAL, 1.0F, 0.6F);
		player.m_5661_(Component.m_237115_(JarIntegrity.getString(3637)).m_130940_(ChatFormatting.AQUA), true);
	}

	@SubscribeEvent
	public static void onInteract(PlayerInteractEvent.EntityInteract event) {
		Entity target = event.getTarget();
		Player player = event.getEntity();
		if (event.getHand() != InteractionHand.MAIN_HAND || player.m_9236_().m_5776_() || !isHammerSummon(target)) {
			return;
		}
		// Only the stored owner may take the hammer back. Other players get the default
		// interaction.
		if (!getOwnerUuid(target).equals(player.m_20148_())) {
			return;
		}

		// The stack is rebuilt from the saved tag before the summon is removed. If m_36054_ cannot
		// place it in the inventory, it goes to m_36176_ instead.
		ItemStack hammer = ItemStack.m_41712_(target.getPersistentData().m_128469_(JarIntegrity.getString(3636)));
		target.m_146870_();
		if (!player.m_150109_().m_36054_(hammer)) {
			player.m_36176_(hammer, false);
		}
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11679_, SoundSource.PLAYERS, 1.0F, 0.8F);
		player.m_5661_(Component.m_237115_(JarIntegrity.getString(3638)).m_130940_(ChatFormatting.AQUA), true);
		event.setCanceled(true);
		event.setCancellationResult(InteractionResult.SUCCESS);
	}

	@SubscribeEvent
	public static void onDrops(LivingDropsEvent event) {
		LivingEntity entity = event.getEntity();
		if (entity.m_9236_().m_5776_() || !isHammerSummon(entity)) {
			return;
		}
		// The hammer is rebuilt from the summon's saved tag and added to the death drops half a
		// block above its position.
		ItemEntity drop = new ItemEntity(entity.m_9236_(), entity.m_20185_(), entity.m_20186_() + 0.5D, entity.m_20189_(), ItemStack.m_41712_(entity.getPersistentData().m_128469_(JarIntegrity.getString(3636))));
		drop.m_146915_(true);
		drop.m_149678_();
		event.getDrops().add(drop);
	}

	@SubscribeEvent
	public static void onChangeTarget(LivingChangeTargetEvent event) {
		// Blocks the summon from switching its target to any player, not only its owner.
		if (event.getNewTarget() instanceof Player && isHammerSummon(event.getEntity())) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onAttack(LivingAttackEvent event) {
		Entity attacker = event.getSource().m_7639_();
		LivingEntity victim = event.getEntity();
		// Damage between a summon and its own owner is cancelled in both directions, while other
		// players can still hit it. A null attacker fails every check here.
		if (isHammerSummon(attacker) && victim instanceof Player && getOwnerUuid(attacker).equals(victim.m_20148_())) {
			event.setCanceled(true);
		} else if (isHammerSummon(victim) && attacker instanceof Player && getOwnerUuid(victim).equals(attacker.m_20148_())) {
			event.setCanceled(true);
		}
	}

	@SubscribeEvent
	public static void onTick(LivingEvent.LivingTickEvent event) {
		if (!(event.getEntity() instanceof RagnirSummonEntity summon)) {
			return;
		}
		// Work runs only when f_19797_ is a multiple of 20, only on the server, and only for
		// summons that carry an owner entry.
		if (summon.f_19797_ % 20 != 0 || !(summon.m_9236_() instanceof ServerLevel level) || !isHammerSummon(summon)) {
			return;
		}
		Player owner = level.m_46003_(getOwnerUuid(summon));
		// If no player with the owner UUID is found in this level, nothing more happens this tick.
		if (owner == null) {
			return;
		}

		LivingEntity target = summon.m_5448_();
		// A player target, or one failing m_6084_, is dropped and a fresh one is looked up.
		if (target instanceof Player || (target != null && !target.m_6084_())) {
			target = null;
			summon.m_6710_(null);
		}
		if (target == null) {
			target = findTarget(level, owner, summon);
			if (target != null) {
				summon.m_6710_(target);
			}
		}

		double distance = summon.m_20270_(owner);
		// At 45 blocks the summon jumps to its owner. At 15 blocks with no target it paths toward
		// them at 1.2. At 15 blocks with a target it stays on that target, and at 8 blocks it does
		// neither.
		if (distance > TELEPORT_DISTANCE) {
			summon.m_6021_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
			summon.m_21573_().m_26573_();
		} else if (target == null && distance > WALK_DISTANCE) {
			summon.m_21573_().m_5624_(owner, 1.2D);
		}
	}

	/**
	 * Tries the two entities returned by the owner's m_21188_ and m_21214_ first, in that order.
	 * Each must be alive, not a player or summon, and under 20 blocks away. Otherwise it falls
	 * back to the nearest Enemy, or returns null.
	 */
	private static LivingEntity findTarget(ServerLevel level, Player owner, Mob summon) {
		LivingEntity[] candidates = new LivingEntity[] {
				owner.m_21188_(),
				owner.m_21214_()
		};
		for (LivingEntity candidate : candidates) {
			if (candidate != null && candidate != summon && candidate.m_6084_() && !(candidate instanceof Player) && !isHammerSummon(candidate)
					&& candidate.m_20270_(owner) < SEARCH_RADIUS) {
				return candidate;
			}
		}
		LivingEntity best = null;
		double bestDistance = Double.MAX_VALUE;
		// Candidates come from a box around the owner's block, and only Enemy mobs qualify. This
		// pass does not repeat the 20-block distance check of the first.
		for (LivingEntity candidate : level.m_6443_(LivingEntity.class, new AABB(owner.m_20183_()).m_82400_(SEARCH_RADIUS),
				entity -> entity instanceof Enemy && entity != summon && entity.m_6084_() && !isHammerSummon(entity))) {
			double distance = candidate.m_20280_(owner);
			if (distance < bestDistance) {
				bestDistance = distance;
				best = candidate;
			}
		}
		return best;
	}

}
