package net.mcreator.voidcentury.ability;

import net.mcreator.minepiece.procedures.TechniqueDecideProcedure;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

/**
 * Switches between the two uo_uo_seiryu techniques for players in the
 * full-beast hybrid form.
 */
public final class SeiryuTechnique {
    private static final int baseState = 25;
    private static final int altState = 26;
    private static final double baseRange = 200;
    private static final double altRange = 400;
    private static final String baseLangKey = "minepiece.technique.uo_uo_seiryu_1";
    private static final String altLangKey = "minepiece.technique.uo_uo_seiryu_2";

    private SeiryuTechnique() {}

    /** True for a player in full-beast state with the hybrid form. */
    public static boolean isActive(Entity entity) {
        // Both conditions are needed: the full-beast flag and the HYBRID morph.
        return entity instanceof Player player && BeastState.isFullBeast(player)
                && BeastEligibility.getMorph(player) == BeastEligibility.HYBRID;
    }

    /** Switches between the two techniques; true when the entity qualifies. */
    public static boolean toggle(Entity entity) {
        if (!isActive(entity))
            return false;
        // The select number is cast to int before comparing. Any state other than 26, including
        // none, switches to the alt technique.
        if ((int) PlayerSkills.getSelectNumber(entity) == altState)
            execute(entity, false);
        else
            execute(entity, true);
        return true;
    }

    /** Selects the first technique when neither of the two is selected. */
    public static void update(Player player) {
        if (!isActive(player))
            return;
        int selected = (int) PlayerSkills.getSelectNumber(player);
        // Forces the base technique when another technique is selected, so the player always holds
        // one of these two.
        if (selected != baseState && selected != altState)
            execute(player, false);
    }

    private static void execute(Entity entity, boolean alt) {
        // The state and range values come in pairs: 25 with 200, and 26 with 400.
        TechniqueDecideProcedure.execute(entity, false, false, alt ? altRange : baseRange,
                alt ? altState : baseState,
                Component.m_237115_(alt ? altLangKey : baseLangKey).getString());
    }
}
