package net.mcreator.voidcentury.misc;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.minepiece.procedures.SelectSaboProcedure;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.feature.rank.Ranks;
import net.mcreator.voidcentury.feature.world.OnePieceWorld;
import net.mcreator.voidcentury.support.CitizenBody;
import net.mcreator.voidcentury.support.CitizenEntity;
import net.mcreator.voidcentury.support.MarieJoisFeature;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Puntos de liberación para revolucionarios.
 *
 * Cada muerte causada por un revolucionario suma puntos según el objetivo
 * (x2 si el flag del servidor está activo y la posición cumple la condición).
 * Los puntos nunca bajan. Al pasar al siguiente tier se desbloquea una
 * habilidad al azar del pool de ese tier.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class RevolutionRewards {

	// === CODE IDENTIFIERS ===
	private static final String LIBERATION_ID = "voidcentury_liberation";
	private static final String REV_SKILL_ID  = "voidcentury_rev_skill";

	// === TIER THRESHOLDS (puntos requeridos) ===
	private static final List<String> TIER_KEYS = List.of(
		StringTable.getString(4918),
		StringTable.getString(4919),
		StringTable.getString(4920)
	);
	/**
	 * Keys match TIER_KEYS and TIER_SKILLS; any other key has no cost, so hasEnoughPoints answers
	 * false for it.
	 */
	private static final Map<String, Double> TIER_COSTS = Map.of(
		StringTable.getString(4918), 100.0,
		StringTable.getString(4919), 400.0,
		StringTable.getString(4920), 1000.0
	);

	// === SKILL POOL por tier (random una vez por tier alcanzado) ===
	private static final Map<String, List<String>> TIER_SKILLS = Map.of(
		StringTable.getString(4918), List.of(StringTable.getString(4368), StringTable.getString(4369)),
		StringTable.getString(4919), List.of(StringTable.getString(4368), StringTable.getString(4369), StringTable.getString(3251)),
		StringTable.getString(4920), List.of(StringTable.getString(479))
	);

	// === KILL CATEGORY WHITELISTS ===
	private static final Set<String> MEDIUM_KILL_IDS = Set.of(
		StringTable.getString(470),
		StringTable.getString(4883), StringTable.getString(4884), StringTable.getString(4885),
		StringTable.getString(494),
		StringTable.getString(4931), StringTable.getString(4932), StringTable.getString(4933)
	);
	/**
	 * HIGH_KILL_IDS is checked before MEDIUM_KILL_IDS, so an id in both sets scores as high.
	 */
	private static final Set<String> HIGH_KILL_IDS = Set.of(
		StringTable.getString(4892), StringTable.getString(4891), StringTable.getString(4934), StringTable.getString(4935),
		StringTable.getString(3559), StringTable.getString(3562), StringTable.getString(3560), StringTable.getString(3561),
		StringTable.getString(522)
	);

	private RevolutionRewards() {}

	// === HELPERS DE NBT ===

	private static CompoundTag getPersistentTag(Player player) {
		// Creates the sub-compound on first access, so later reads and writes in this class all go
		// to the same stored tag.
		CompoundTag forge = player.getPersistentData();
		if (!forge.m_128441_(StringTable.getString(2455))) {
			forge.m_128365_(StringTable.getString(2455), new CompoundTag());
		}
		return forge.m_128469_(StringTable.getString(2455));
	}

	public static double getPoints(Player player) {
		return getPersistentTag(player).m_128459_(StringTable.getString(4924));
	}

	public static boolean hasEnoughPoints(Player player, String tierKey) {
		Double cost = TIER_COSTS.get(tierKey);
		return cost != null && getPoints(player) >= cost;
	}

	private static boolean isRevolutionary(Player player) {
		return HakminePieceBridge.organization(player).orElse(null) == HakminePieceBridge.Organization.REVOLUTIONARY;
	}

	// === ACUMULACION DE PUNTOS (OnDeath) ===

	/**
	 * Valor en puntos por entidad muerta.
	 * - 1000: id exacto especial.
	 * - 300:  ids de HIGH_KILL_IDS con sufijo especial.
	 * - 120:  resto de HIGH_KILL_IDS.
	 * - 100:  player en tregua.
	 * - 40:   ids de MEDIUM_KILL_IDS.
	 * - 25:   ciudadano celestial.
	 * - 0:    todo lo demás.
	 */
	private static double getKillValue(Entity ent) {
		// Players and citizens are scored before the registry lookup, so they never get id-based
		// values.
		if (ent instanceof Player target) {
			// Player en tregua = 100, resto = 0.
			return FactionTruceHandler.isTrucePlayer(target) ? 100.0 : 0.0;
		}
		if (ent instanceof CitizenEntity citizen) {
			return citizen.getVariant() == CitizenBody.CELESTIAL ? 25.0 : 0.0;
		}
		ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(ent.m_6095_());
		// Entity types with no registry key score 0.
		if (id == null) return 0.0;
		String idStr = id.toString();

		// Id exacto = 1000
		if (idStr.equals(StringTable.getString(4925))) return 1000.0;

		// Alto tier
		if (HIGH_KILL_IDS.contains(idStr)) {
			// Sufijos específicos = 300. Resto 120.
			return idStr.endsWith(StringTable.getString(2134))
					|| idStr.endsWith(StringTable.getString(2135))
					|| idStr.endsWith(StringTable.getString(2137))
					|| idStr.endsWith(StringTable.getString(529))
					|| idStr.endsWith(StringTable.getString(2132))
					? 300.0 : 120.0;
		}

		// Medio tier
		if (MEDIUM_KILL_IDS.contains(idStr)) return 40.0;

		// Resto = 0
		return 0.0;
	}

	@SubscribeEvent
	public static void onDeath(LivingDeathEvent event) {
		// Only kills credited to a server player count; killing yourself earns nothing.
		if (!(event.getSource().m_7639_() instanceof ServerPlayer killer)) return;
		if (killer == event.getEntity()) return;
		if (!isRevolutionary(killer)) return;

		double base = getKillValue((Entity) event.getEntity());
		// Zero-value kills leave the tag untouched and send no message.
		if (base <= 0.0) return;

		// Multiplicador x2 si el flag del servidor está activo y la posición cumple
		if (OnePieceWorld.isActive()) {
			// Doubling applies after the base value, e.g. a 300 kill becomes 600; the message
			// shows the doubled amount.
			if (MarieJoisFeature.isNearStructure(killer.m_20185_(), killer.m_20189_())) base *= 2.0;
		}

		// base is always positive here, so stored points only ever grow.
		double newPoints = getPoints(killer) + base;
		CompoundTag tag = getPersistentTag(killer);
		tag.m_128347_(StringTable.getString(4924), newPoints);
		killer.m_5661_(Component.m_237110_(StringTable.getString(4926),
				new Object[]{String.format(StringTable.getString(1845), base), event.getEntity().m_5446_(), String.format(StringTable.getString(1845), newPoints)}).m_130940_(ChatFormatting.RED), true);
	}

	// === BONUS RECORRENTE (skill random cada vez que sube al siguiente tier) ===

	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
		// The remainder 7 in the 40-tick cycle keeps this check off the ticks where HunterSpawner
		// runs its own check at remainder 0.
		if (event.phase != TickEvent.Phase.END) return;
		if (!(event.player instanceof ServerPlayer player)) return;
		// Check cada 2s
		if (player.f_19797_ % 40 != 7) return;
		if (!isRevolutionary(player)) return;

		// Qué tier desbloqueó el player?
		String currentTierKey = "";
		// The last accessible key in TIER_KEYS order wins, so this is the highest unlocked tier,
		// or empty if none is unlocked.
		for (String tierKey : TIER_KEYS) {
			if (Ranks.has(player, tierKey)) currentTierKey = tierKey;
		}

		CompoundTag tag = getPersistentTag(player);
		// Primera vez: solo registra el tier actual.
		// Luego, cada cambio a un tier no vacío desbloquea una skill al azar de su pool.
		if (!tag.m_128441_(StringTable.getString(4927))) {
			// The first pass only records the tier, so tiers a player already holds when tracking
			// starts never grant a skill.
			tag.m_128359_(StringTable.getString(4927), currentTierKey);
			return;
		}
		// Any change to a different non-empty tier grants one skill, including a drop to a lower
		// tier. A jump past several tiers grants only the final tier's pool once. Losing every
		// tier keeps the old stored key.
		if (currentTierKey.isEmpty() || currentTierKey.equals(tag.m_128461_(StringTable.getString(4927)))) return;
		tag.m_128359_(StringTable.getString(4927), currentTierKey);
		// Never null, because currentTierKey always comes from TIER_KEYS, which match the
		// TIER_SKILLS keys.
		List<String> pool = TIER_SKILLS.get(currentTierKey);
		String skillId = pool.get(player.m_217043_().m_188503_(pool.size()));
		unlockSkill(player, skillId);
	}

	/**
	 * Power means a non-zero skill value or a non-empty devil fruit stack.
	 */
	private static void unlockSkill(ServerPlayer player, String skillId) {
		boolean hasPower = PlayerSkillHelper.getSkill(player) != 0.0
				|| !PlayerSkillHelper.getDevilFruit(player).m_41619_();
		Component name;

		// Without power the procedure runs; with power nothing is granted, but the message is
		// still sent.
		if (skillId.equals(StringTable.getString(479))) {
			if (!hasPower) SelectSaboProcedure.execute(player.m_9236_(), player);
			name = Component.m_237113_(StringTable.getString(4928));
		} else if (skillId.equals(StringTable.getString(3251))) {
			// Sin fruta previa: se equipa. Con fruta: va al inventario o se suelta.
			ItemStack stack = new ItemStack(MinepieceModItems.ITEM_DEVIL_FRUIT_MERA_MERA.get());
			name = stack.m_41786_();
			if (PlayerSkillHelper.getDevilFruit(player).m_41619_()) {
				PlayerSkillHelper.setDevilFruit(player, stack);
			} else if (!player.m_150109_().m_36054_(stack)) {
				player.m_36176_(stack, false);
			}
			// Forced false so the fruit grant always uses the second message key.
			hasPower = false;
		} else {
			// Solo se aplica si el jugador no tiene poder previo.
			if (!hasPower) ELUtil.applySkill(player, skillId);
			// Name via lang key gui.voidcentury.skills.npc_<id>
			name = Component.m_237115_("gui.voidcentury.skills.npc_" + skillId);
		}

		player.m_5661_(Component.m_237110_(hasPower ? StringTable.getString(4929) : StringTable.getString(4930),
				new Object[]{name}).m_130940_(ChatFormatting.RED), false);
	}
}
