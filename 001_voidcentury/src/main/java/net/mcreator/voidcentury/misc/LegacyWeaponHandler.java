/*
 * Records kills made with a single-item weapon that has flat attack damage, and grades the weapon
 * by a weighted kill score. onKill updates the counters and the name log on the stack, then
 * compares getGradeIndex before and after so that announceGrade runs only when a threshold is
 * crossed. onAttributes reads the same score whenever modifiers are collected and adds that
 * grade's share of the weapon's flat attack damage. onTooltip prints the stored counters. The
 * threshold, rate and grade-key arrays are all indexed by the same grade number, so they must keep
 * equal lengths and the same order.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Tracks kills made with a weapon, grades the weapon by its kill score and
// adds a matching attack bonus.
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class LegacyWeaponHandler {

	private static final String LEGACY_TAG = "voidcentury_legacy";
	// Kill-score grade thresholds; must mirror the grade names below.
	private static final int[] LEGACY_THRESHOLDS = {50, 250, 1000, 3000};
	/**
	 * Each rate is the share of flat damage added at the matching grade; grade 2 adds 20%.
	 */
	private static final double[] LEGACY_BONUS_RATES = {0.05, 0.10, 0.20, 0.35};
	private static final String[] GRADE_KEYS = {
			StringTable.getString(3652), StringTable.getString(3653), StringTable.getString(3654), StringTable.getString(3655)};
	/**
	 * This caps the number of killer names kept in the log.
	 */
	private static final int MAX_KILL_LOG = 8;
	// Fixed id so the bonus modifier replaces itself instead of stacking.
	private static final UUID MODIFIER_UUID = UUID.fromString(StringTable.getString(3656));

	private LegacyWeaponHandler() {
	}

	// A legacy weapon is a single, unstackable item with flat main-hand attack
	// damage.
	public static boolean isLegacyWeapon(ItemStack stack) {
		// Empty stacks and anything that stacks above 1 are rejected before modifiers are read.
		if (stack.m_41619_() || stack.m_41741_() > 1)
			return false;
		return sumAdditionModifiers(stack) > 0;
	}

	/**
	 * Only ADDITION modifiers on main-hand attack damage count, so a weapon with just multiplier
	 * modifiers sums to 0.
	 */
	private static double sumAdditionModifiers(ItemStack stack) {
		double sum = 0;
		for (AttributeModifier mod : stack.m_41720_().getAttributeModifiers(EquipmentSlot.MAINHAND, stack).get(Attributes.f_22281_)) {
			if (mod.m_22217_() == AttributeModifier.Operation.ADDITION)
				sum += mod.m_22218_();
		}
		return sum;
	}

	// Grade of the stack's current kill score. -1 = ungraded.
	public static int getGradeIndex(ItemStack stack) {
		CompoundTag legacy = stack.m_41737_(StringTable.getString(3639));
		if (legacy == null)
			return -1;
		// A missing entry reads as 0, which stays ungraded.
		int kills = legacy.m_128451_(StringTable.getString(3640));
		int grade = -1;
		// The loop keeps the highest threshold met, so the thresholds must ascend; 260 kills gives
		// grade 1 and 49 gives -1.
		for (int i = 0; i < LEGACY_THRESHOLDS.length; i++) {
			if (kills >= LEGACY_THRESHOLDS[i])
				grade = i;
		}
		return grade;
	}

	@SubscribeEvent
	public static void onKill(LivingDeathEvent event) {
		// Only kills by a server player count, and a player killing themselves is ignored.
		if (!(event.getSource().m_7639_() instanceof ServerPlayer player) || event.getEntity() == player)
			return;
		ItemStack weapon = player.m_21205_();
		if (!isLegacyWeapon(weapon))
			return;
		LivingEntity victim = event.getEntity();
		// A kill's worth follows the foe: players 10, 500+ max health 25,
		// 100+ max health 3, anything else 1.
		double maxHp = victim.m_21133_(Attributes.f_22276_);
		// Example: a mob with 120 max health adds 3 to the score, and a 600-health player adds 10,
		// because the player check comes first.
		int weight = victim instanceof Player ? 10 : maxHp >= 500 ? 25 : maxHp >= 100 ? 3 : 1;
		// The grade is read before the update so that crossing a threshold can be detected
		// afterwards.
		int gradeBefore = getGradeIndex(weapon);
		CompoundTag legacy = weapon.m_41698_(StringTable.getString(3639));
		// The weighted score is the value graded against the thresholds.
		legacy.m_128405_(StringTable.getString(3640), legacy.m_128451_(StringTable.getString(3640)) + weight);
		// The plain kill count goes up by 1 whatever the weight.
		legacy.m_128405_(StringTable.getString(3641), legacy.m_128451_(StringTable.getString(3641)) + 1);
		// Non-player foes with at least 500 max health get their own counter.
		if (maxHp >= 500 && !(victim instanceof Player))
			legacy.m_128405_(StringTable.getString(3642), legacy.m_128451_(StringTable.getString(3642)) + 1);
		if (victim instanceof Player)
			legacy.m_128405_(StringTable.getString(3643), legacy.m_128451_(StringTable.getString(3643)) + 1);
		String killerName = player.m_36316_().getName();
		ListTag log = legacy.m_128437_(StringTable.getString(3644), net.minecraft.nbt.Tag.TAG_STRING);
		// A name is appended only when it differs from the last entry, so repeated kills by the
		// same wielder log once.
		if (log.isEmpty() || !log.m_128778_(log.size() - 1).equals(killerName)) {
			// Append; past the cap, drop the oldest entry after the first one.
			log.add(StringTag.m_129297_(killerName));
			// Removing index 1 keeps the first name forever; with 9 entries, the second oldest is
			// dropped.
			while (log.size() > MAX_KILL_LOG)
				log.remove(1);
			legacy.m_128365_(StringTable.getString(3644), log);
		}
		int gradeAfter = getGradeIndex(weapon);
		// One kill can jump a score past a threshold; 245 + 25 = 270 goes from grade 0 to grade 1,
		// and only the grade reached is announced.
		if (gradeAfter > gradeBefore)
			announceGrade(player, weapon, gradeAfter);
	}

	// Announces a new grade in the wielder's chat with a sound, and from grade
	// index 2 up server-wide too.
	private static void announceGrade(ServerPlayer player, ItemStack weapon, int gradeIndex) {
		// Sends a gold chat line and a sound to the wielder, and for grade 2 or higher (score
		// 1000+) also broadcasts through BountyMessenger.
		Component weaponName = weapon.m_41786_();
		MutableComponent gradeName = Component.m_237115_(
				"voidcentury.legacy.grade." + GRADE_KEYS[gradeIndex]);
		player.m_5661_(Component.m_237110_(
				StringTable.getString(3645), weaponName, gradeName)
				.m_130940_(ChatFormatting.GOLD), false);
		player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_,
				SoundSource.PLAYERS, 1, 0.6F);
		if (gradeIndex >= 2) {
			BountyMessenger.broadcast(player.f_8924_, StringTable.getString(3646),
					player.m_36316_().getName(), weaponName.getString(),
					new BountyMessenger.GradeComponent("voidcentury.legacy.grade." + GRADE_KEYS[gradeIndex]));
		}
	}

	// Adds the grade bonus as a share of the weapon's flat main-hand attack
	// damage.
	@SubscribeEvent
	public static void onAttributes(ItemAttributeModifierEvent event) {
		// The bonus is added only when modifiers are collected for the main hand.
		if (event.getSlotType() != EquipmentSlot.MAINHAND)
			return;
		int grade = getGradeIndex(event.getItemStack());
		if (grade < 0)
			return;
		// Example: 7 flat damage at grade 1 gives a bonus of 0.7.
		double bonus = sumAdditionModifiers(event.getItemStack()) * LEGACY_BONUS_RATES[grade];
		// A weapon with no flat damage gets no modifier, even if it has a grade.
		if (bonus <= 0)
			return;
		// Because the UUID is fixed, each collection yields one bonus modifier with the same id.
		event.addModifier(Attributes.f_22281_, new AttributeModifier(MODIFIER_UUID,
				StringTable.getString(3647), bonus, AttributeModifier.Operation.ADDITION));
	}

	@SubscribeEvent
	public static void onTooltip(ItemTooltipEvent event) {
		CompoundTag legacy = event.getItemStack().m_41737_(StringTable.getString(3639));
		if (legacy == null)
			return;
		List<Component> tooltip = event.getToolTip();
		// Inserting at index 1 places the block just after the first tooltip line, or at 0 when
		// the tooltip is empty.
		int insertAt = Math.min(1, tooltip.size());
		int gradeIndex = getGradeIndex(event.getItemStack());
		List<Component> block = new ArrayList<>();
		if (gradeIndex >= 0) {
			block.add(Component.m_237115_(
					"voidcentury.legacy.grade." + GRADE_KEYS[gradeIndex]).m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD));
		}
		block.add(Component.m_237110_(StringTable.getString(3648),
				legacy.m_128451_(StringTable.getString(3641)), legacy.m_128451_(StringTable.getString(3642)),
				legacy.m_128451_(StringTable.getString(3643))).m_130940_(ChatFormatting.GRAY));
		// The progress line is hidden at the top grade; an ungraded weapon shows progress toward
		// the first threshold, 50.
		if (gradeIndex < LEGACY_THRESHOLDS.length - 1) {
			block.add(Component.m_237110_(StringTable.getString(3649), legacy.m_128451_(StringTable.getString(3640)),
					LEGACY_THRESHOLDS[gradeIndex + 1]).m_130940_(ChatFormatting.DARK_GRAY));
		}
		ListTag log = legacy.m_128437_(StringTable.getString(3644), net.minecraft.nbt.Tag.TAG_STRING);
		if (!log.isEmpty()) {
			StringBuilder names = new StringBuilder();
			for (int i = 0; i < log.size(); i++)
				names.append(i == 0 ? "" : StringTable.getString(3650)).append(log.m_128778_(i));
			block.add(Component.m_237110_(StringTable.getString(3651), names.toString()).m_130940_(ChatFormatting.DARK_AQUA));
		}
		tooltip.addAll(insertAt, block);
	}
}
