package net.mcreator.voidcentury.misc;

import java.lang.reflect.Method;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.network.KeyTransformMessage;
import net.mcreator.minepiece.network.MinepieceModVariables;
import net.mcreator.minepiece.procedures.KeyTransformOnKeyPressedProcedure;
import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.character.JoyBoy;
import net.mcreator.voidcentury.feature.fruit.GomuGomu;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * Server-side handling of the transform key press.
 *
 * <p>The reflected method is cached on first invocation so repeated
 * key presses pay no lookup overhead.</p>
 */
public final class DevilKeyHandler {

	/**
	 * Filled lazily without locking. A failed lookup is not stored, so it is retried on the next
	 * press.
	 */
	private static Method cachedMethod;

	private DevilKeyHandler() {}

	public static void handleKeyPressed(Player player, int key, int event) {
		// Joyboy owners fall through to the stock handler
		if (player instanceof ServerPlayer serverPlayer && key == 0 && PlayerSkillHelper.hasGomuFruit(serverPlayer)
				&& !JoyBoy.isActive(serverPlayer)) {
			// tryTriggerEffect is reached only when the player is not cuffed. If it fires, the
			// press is consumed.
			if (!CuffHandler.warnIfCuffed(serverPlayer) && BlockedStateCheck.tryTriggerEffect(serverPlayer)) {
				return;
			}
			// Once this branch is entered the press always ends here, either invoking the ability
			// or sending the locked message.
			if (hasPersistentFlag(serverPlayer) && !hasCustomChestplate(serverPlayer) && !serverPlayer.m_6144_()
					&& !StoryProgress.canAccessStory(serverPlayer, StringTable.getString(2157))) {
				if (DarkNikaChecker.isDarkNika(serverPlayer) && RaidEligibility.canEnterRaid(serverPlayer)) {
					invokeAbility(serverPlayer);
				} else {
					StoryProgress.sendLockedMessage(serverPlayer, StringTable.getString(2157));
				}
				return;
			}
			// Chestplate holders skip the branch above and reach this one. If it fails, they
			// continue to the gear check.
			if (hasCustomChestplate(serverPlayer) && !serverPlayer.m_6144_() && DarkNikaChecker.isDarkNika(serverPlayer)) {
				invokeAbility(serverPlayer);
				return;
			}
			if (!hasDevilGear(serverPlayer)) {
				handleFallbackKey(player, key);
				return;
			}
			// Temporarily enable the devil-ability flag while pressAction runs.
			MinepieceModVariables.PlayerVariables vars =
					PlayerSkillHelper.getPlayerVariables(serverPlayer).orElse(null);
			// oldFlag is false when no variables exist. The finally restores it even if
			// pressAction throws.
			boolean oldFlag = vars != null && vars.UseDevilAbilities;
			if (vars != null) vars.UseDevilAbilities = true;
			try {
				KeyTransformMessage.pressAction(player, key, event);
			} finally {
				if (vars != null) vars.UseDevilAbilities = oldFlag;
			}
			return;
		}
		handleFallbackKey(player, key);
	}

	/**
	 * Runs MinePiece's KeyTransformOnKeyPressedProcedure for key 0
	 * when the player's position is loaded.
	 */
	private static void handleFallbackKey(Player player, int key) {
		Level world = player.m_9236_();
		// Nothing happens for an unloaded position or for any key other than 0.
		if (!(world.m_46805_(player.m_20183_())))
			return;
		if (key == 0) {
			KeyTransformOnKeyPressedProcedure.execute(world, player);
		}
	}

	/**
	 * Returns {@code true} if the key press should go to
	 * {@code KeyTransformMessage.pressAction}.  False when blocked, at gear
	 * level 4 or above, or without a usable gear level.
	 */
	private static boolean hasDevilGear(ServerPlayer player) {
		// Blocked players get false before the persistent flag can grant access.
		if (DarkNikaChecker.isBlocked((Entity) player)) return false;
		if (hasPersistentFlag(player)) return true;
		int tier = getGearLevel(player);
		// No GEAR effect gives -1, which, like tiers 0 and 1, ends in false below.
		if (tier >= 4) {
			return false;
		}
		// checkAndMarkCooldown is evaluated last, so its locked message is sent only at tier 2
		// when the checks before it hold.
		return tier == 3 || (tier == 2 && !player.m_6144_() && checkAndMarkCooldown(player));
	}

	/**
	 * Returns the amplifier of the player's GEAR effect, or -1 if none.
	 */
	private static int getGearLevel(ServerPlayer player) {
		MobEffectInstance effect = player.m_21124_(MinepieceModMobEffects.GEAR.get());
		return effect == null ? -1 : effect.m_19564_();
	}

	/** True if the persistent boolean flag is set or PermissionCheck allows it. */
	private static boolean hasPersistentFlag(ServerPlayer player) {
		return player.getPersistentData().m_128471_(StringTable.getString(2158))
				|| GomuGomu.isWearingGomuArmor(player);
	}

	/** True if the persistent string tag matches or the chest item's class name has the expected suffix. */
	private static boolean hasCustomChestplate(ServerPlayer player) {
		// The constant is the receiver, so a null tag value compares false instead of throwing.
		// The suffix test uses the runtime class name.
		return StringTable.getString(2146).equalsIgnoreCase(
				player.getPersistentData().m_128461_(StringTable.getString(2159)))
				|| player.m_6844_(EquipmentSlot.CHEST).m_41720_().getClass().getName().endsWith(StringTable.getString(2160));
	}

	/**
	 * Requires ClientInit to be enabled and the story check to pass;
	 * otherwise sends the locked message and returns false.
	 */
	private static boolean checkAndMarkCooldown(ServerPlayer player) {
		// Returns false silently when ClientInit is disabled. Only the story check sends a
		// message.
		if (!ClientInit.isEnabled()) return false;
		if (!StoryProgress.canAccessStory(player, StringTable.getString(1999))) {
			StoryProgress.sendLockedMessage(player, StringTable.getString(1999));
			return false;
		}
		return true;
	}

	/** Invokes the reflected static method on the player when raid entry is allowed,
	 *  then marks the player as used after a successful invocation. */
	private static void invokeAbility(ServerPlayer player) {
		if (!RaidEligibility.canEnterRaid(player)) {
			RaidEligibility.sendEntryMessage(player);
			return;
		}
		try {
			if (cachedMethod == null)
				cachedMethod = Class.forName(StringTable.getString(2161))
					.getMethod(StringTable.getString(2162), ServerPlayer.class);
			// The null receiver means the reflected method has to be static.
			cachedMethod.invoke(null, player);
		} catch (ReflectiveOperationException e) {
			// Exceptions thrown inside the invoked method arrive as InvocationTargetException.
			// They are logged here too, and markUsed is skipped.
			VoidCenturyMod.LOGGER.warn(StringTable.getString(2163), e.toString());
			return;
		}
		DarkNikaChecker.markUsed(player);
	}
}
