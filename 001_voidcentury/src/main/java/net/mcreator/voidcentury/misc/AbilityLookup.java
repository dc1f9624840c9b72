package net.mcreator.voidcentury.misc;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.mcreator.voidcentury.misc.WeaponClassifier.SkillType;
import net.mcreator.voidcentury.ability.CombatUtil;
import net.mcreator.voidcentury.ability.CombatUtil.WeaponType;
import net.minecraft.world.entity.player.Player;

/**
 * Maps ability entity IDs to {@link WeaponClassifier.SkillType}.
 *
 * <p>Holds the explicit ID table, a set of flagged IDs, and the fallback
 * resolver for IDs that are not in the table.
 */
public final class AbilityLookup {

    private AbilityLookup() {}

    /** Maps ability IDs to their weapon skill type. */
    private static final Map<Integer, WeaponClassifier.SkillType> abilityById = new HashMap<>();

    /**
     * Ability IDs that are flagged separately from the {@link SkillType}
     * table. Queried through {@link #isFlagged(int)}.
     */
    private static final Set<Integer> flaggedIds = new HashSet<>();

    // ==================== ABILITY TABLE ====================


    static {
        // SWORD CHARGE
        register(SkillType.SWORD_CHARGE, 9010, 9012);

        // MIHAWK GUARD
        register(SkillType.MIHAWK_GUARD, 9011);

        // SKY CHARGE
        register(SkillType.SKY_CHARGE, 9013);

        // AURA CHARGE
        register(SkillType.AURA_CHARGE, 9014);

        // AURA CHARGE
        register(SkillType.AURA_CHARGE, 9020);

        // KARATE STANCE
        register(SkillType.KARATE_STANCE, 9021);

        // GUARD CHARGE
        register(SkillType.GUARD_CHARGE, 9022);

        // ENERGY CHARGE
        register(SkillType.ENERGY_CHARGE, 9023);

        // SKY CHARGE
        register(SkillType.SKY_CHARGE, 9024);

        // SWORD CHARGE
        register(SkillType.SWORD_CHARGE, 9025);

        // AURA CHARGE
        register(SkillType.AURA_CHARGE, 9030);

        // ENERGY CHARGE
        register(SkillType.ENERGY_CHARGE, 9031);

        // DASH CHARGE
        register(SkillType.DASH_CHARGE, 9032, 9034);

        // SKY CHARGE
        register(SkillType.SKY_CHARGE, 9033, 9036, 9037, 9038);

        // WEAPON CHARGE
        register(SkillType.WEAPON_CHARGE, 9035, 9065);

        // AURA CHARGE
        register(SkillType.AURA_CHARGE, 9066, 9067);

        // SKY CHARGE
        register(SkillType.SKY_CHARGE, 9068);

        // ENERGY CHARGE
        register(SkillType.ENERGY_CHARGE, 9040);

        // BREATH CHARGE
        register(SkillType.BREATH_CHARGE, 9041);

        // AURA CHARGE
        register(SkillType.AURA_CHARGE, 9042);

        // SKY CHARGE
        register(SkillType.SKY_CHARGE, 9043);

        // SMASH CHARGE
        register(SkillType.SMASH_CHARGE, 9050);

        // FIST CHARGE
        register(SkillType.FIST_CHARGE, 9051, 9060);

        // FIST_CHARGE_LEFT
        register(SkillType.FIST_CHARGE_LEFT, 9063);

        // SWORD CHARGE
        register(SkillType.SWORD_CHARGE, 9052);

        // WEAPON CHARGE
        register(SkillType.WEAPON_CHARGE, 9053);

        // BREATH CHARGE
        register(SkillType.BREATH_CHARGE, 9054);

        // GUARD CHARGE
        register(SkillType.GUARD_CHARGE, 9061, 9071, 9072);

        // AURA CHARGE
        register(SkillType.AURA_CHARGE, 9062, 9064);

        // ENERGY CHARGE
        register(SkillType.ENERGY_CHARGE, 9070);

        // 9100-9162
        register(SkillType.AURA_CHARGE, 9100, 9130, 9131, 9136);
        register(SkillType.DASH_CHARGE, 9101, 9120, 9135, 9140, 9150, 9161);
        register(SkillType.BREATH_CHARGE, 9102, 9110, 9122, 9141, 9143, 9154, 9160);
        register(SkillType.FIST_CHARGE_LEFT, 9111);
        register(SkillType.ENERGY_CHARGE, 9112, 9132);
        register(SkillType.SMASH_CHARGE, 9121, 9138, 9152);
        register(SkillType.SKY_CHARGE, 9137, 9142, 9162);
        register(SkillType.WEAPON_CHARGE, 9151);
        register(SkillType.FIST_CHARGE, 9153);

        // 9200-9220
        register(SkillType.AURA_CHARGE, 9200, 9210, 9212, 9217);
        register(SkillType.SKY_CHARGE, 9201, 9204, 9206, 9207, 9213);
        register(SkillType.ENERGY_CHARGE, 9202, 9205, 9216);
        register(SkillType.GUARD_CHARGE, 9203, 9211);
        register(SkillType.FIST_CHARGE, 9208);
        register(SkillType.WEAPON_CHARGE, 9209);
        register(SkillType.SWORD_CHARGE, 9214, 9218);
        register(SkillType.MIHAWK_GUARD, 9215);
        register(SkillType.KICK_CHARGE, 9219, 9220);

        // 9310-9314
        register(SkillType.BREATH_CHARGE, 9310);
        register(SkillType.SKY_CHARGE, 9311);
        register(SkillType.SMASH_CHARGE, 9312);
        register(SkillType.ENERGY_CHARGE, 9313);
        register(SkillType.GUARD_CHARGE, 9314);

        // 9400-9404
        register(SkillType.ENERGY_CHARGE, 9400);
        register(SkillType.KARATE_STANCE, 9401);
        register(SkillType.SKY_CHARGE, 9402, 9404);
        register(SkillType.AURA_CHARGE, 9403);

        // 9500-9514
        register(SkillType.WEAPON_CHARGE, 9500, 9508);
        register(SkillType.SMASH_CHARGE, 9501, 9507);
        register(SkillType.FIST_CHARGE, 9502, 9512);
        register(SkillType.GUARD_CHARGE, 9503);
        register(SkillType.AURA_CHARGE, 9504);
        register(SkillType.SKY_CHARGE, 9505, 9509, 9514);
        register(SkillType.ENERGY_CHARGE, 9506);
        register(SkillType.DASH_CHARGE, 9510);
        register(SkillType.FIST_CHARGE_LEFT, 9511);
        register(SkillType.BREATH_CHARGE, 9513);

        // 9601-9610
        register(SkillType.SMASH_CHARGE, 9601, 9605, 9610);
        register(SkillType.SKY_CHARGE, 9606);

        // 9900-9908
        register(SkillType.KARATE_STANCE, 9900);
        register(SkillType.FIST_CHARGE, 9901);
        register(SkillType.FIST_CHARGE_LEFT, 9902);
        register(SkillType.AURA_CHARGE, 9903);
        register(SkillType.DASH_CHARGE, 9904);
        register(SkillType.SMASH_CHARGE, 9905);
        register(SkillType.KICK_CHARGE, 9906, 9907);
        register(SkillType.WEAPON_CHARGE, 9908);

        // DASH CHARGE
        register(SkillType.DASH_CHARGE, 27);

        // FIST CHARGE
        register(SkillType.FIST_CHARGE, 29);

        // FIST_CHARGE_LEFT
        register(SkillType.FIST_CHARGE_LEFT, 9920);

        // THROW_CHARGE
        register(SkillType.THROW_CHARGE, 9941);

        // BREATH_CHARGE
        register(SkillType.BREATH_CHARGE, 9953);

        // SPIN_KICK
        register(SkillType.SPIN_KICK, 9957);

        // SPRINT
        register(SkillType.SPRINT, 9966);

        // DASH CHARGE
        register(SkillType.DASH_CHARGE, 9922, 9934);

        // GUARD CHARGE
        register(SkillType.GUARD_CHARGE, 9925, 9954);

        // FIST CHARGE
        register(SkillType.FIST_CHARGE, 9928);

        // WEAPON CHARGE
        register(SkillType.WEAPON_CHARGE, 9931, 9955);

        // ENERGY CHARGE
        register(SkillType.ENERGY_CHARGE, 9935, 9943, 9958, 9967);

        // BREATH CHARGE
        register(SkillType.BREATH_CHARGE, 9936);

        // SKY CHARGE
        register(SkillType.SKY_CHARGE, 9940, 9971);

        // SWORD CHARGE
        register(SkillType.SWORD_CHARGE, 9946);

        // SWORD CHARGE
        register(SkillType.SWORD_CHARGE, 9715);

        // FIST_CHARGE_LEFT
        register(SkillType.FIST_CHARGE_LEFT, 9949);

        // KARATE STANCE
        register(SkillType.KARATE_STANCE, 9952);

        // AURA CHARGE
        register(SkillType.AURA_CHARGE, 9961);

        // SMASH CHARGE
        register(SkillType.SMASH_CHARGE, 9964, 9965);

        // FLAGGED IDs
        addFlaggedIds(9700, 9701, 9714, 9702, 9703, 9704, 9705, 9706, 9708, 9709, 9710, 9711);
        // The 96xx IDs flagged here sit beside registered neighbours such as 9601 and 9605, and
        // none of them is registered.
        addFlaggedIds(9600, 9602, 9603, 9608, 9609);
    }

    // ==================== REGISTRATION HELPERS ====================

    private static void register(SkillType type, int... ids) {
        for (int id : ids) {
            // put replaces any earlier entry, so if an ID is registered twice the later register
            // call in the static block decides its SkillType.
            abilityById.put(id, type);
        }
    }

    /**
     * Unlike register, this is package-visible, so other classes in the package can add flagged
     * IDs after the static block has run. Adding an ID that is already present changes nothing.
     */
    static void addFlaggedIds(int... ids) {
        for (int id : ids) {
            flaggedIds.add(id);
        }
    }

    // ==================== PACKAGE-PRIVATE QUERIES ====================

    /**
     * Returns true if the given ability ID is in the flagged list.
     */
    static boolean isFlagged(int entityAbilityId) {
        // Flagging is independent of the table. None of the flagged IDs is registered, so
        // resolveAbility sends them to the weapon fallback.
        return flaggedIds.contains(entityAbilityId);
    }

    /**
     * Resolves an ability ID to a SkillType. Registered IDs come from the
     * table; other IDs fall back to a choice based on the player's weapon.
     */
    static SkillType resolveAbility(int entityAbilityId, Player player) {
        // Known IDs go straight through the table.
        SkillType known = abilityById.get(entityAbilityId);
        // A registered ID returns here without touching player, so the result for it never depends
        // on the held weapon. A registered ID with a null player still resolves.
        if (known != null) return known;

        // Only reached for unregistered IDs. A null player throws a NullPointerException here.
        WeaponType weapon = CombatUtil.getWeaponType(player.m_9236_(), player);

        // Sword: alternate by entity ID parity.
        if (weapon == WeaponType.SWORD) {
            // Java's % keeps the sign of the dividend, so negative odd IDs give -1. That is not 0,
            // so they take SWORD_CHARGE. For example, 9000 gives MIHAWK_GUARD, while 9001 and -3
            // give SWORD_CHARGE.
            return (entityAbilityId % 2 == 0)
                ? SkillType.MIHAWK_GUARD
                : SkillType.SWORD_CHARGE;
        }

        // Any other weapon: cycle the generic skills by entityAbilityId.
        SkillType[] general = {
            SkillType.ENERGY_CHARGE,
            SkillType.FIST_CHARGE,
            SkillType.KARATE_STANCE,
            SkillType.AURA_CHARGE,
        };
        // floorMod keeps the index in 0..3 even for negative IDs, where % would give a negative
        // index and throw. For example, 9001 gives 1 (FIST_CHARGE), 9002 gives 2 (KARATE_STANCE)
        // and -1 gives 3 (AURA_CHARGE). Reordering or resizing the array changes the result for
        // every unregistered non-sword ID.
        return general[Math.floorMod(entityAbilityId, general.length)];
    }
}
