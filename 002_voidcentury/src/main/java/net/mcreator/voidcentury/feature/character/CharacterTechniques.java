package net.mcreator.voidcentury.feature.character;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.mcreator.minepiece.procedures.ChangeTechniqueTestProcedure;
import net.mcreator.minepiece.procedures.TechniqueDecideProcedure;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;

/**
 * Conjuntos de tecnicas por personagem (skill do minepiece) e a troca da tecnica
 * selecionada.
 *
 * <p>Cada tecnica tem slot, chave de nome, custo, arma exigida (ou nenhuma) e o bounty
 * minimo para ser liberada. A troca percorre so as tecnicas liberadas que a arma na mao
 * comporta e confirma a escolhida pelo {@code TechniqueDecideProcedure} do minepiece.</p>
 */
public final class CharacterTechniques {

    /**
     * need is the minimum bounty, in the same unit MinePieceBridge.getBounty returns; 0 means
     * always available.
     */
    public record Technique(int slot, String nameKey, double cost, Characters.Weapon weapon, boolean physical, double need) {
        public Technique(int slot, String nameKey, double cost, Characters.Weapon weapon, boolean physical) {
            this(slot, nameKey, cost, weapon, physical, 0);
        }
    }

    /** Knockback, presente em todo conjunto: e a unica tecnica do slot 0. */
    private static final Technique KNOCKBACK = new Technique(0, "minepiece.technique.attack2", 0, null, true);

    /**
     * Slot order matters: landOn goes through the list in order and expects ascending slots.
     */
    public static final List<Technique> ROCKS = List.of(
            KNOCKBACK,
            new Technique(5, "minepiece.technique.projectile_slash1", 150, Characters.Weapon.SWORD, true),
            new Technique(6, "voidcentury.technique.precise_shot", 200, Characters.Weapon.RIFLE, true),
            new Technique(7, "voidcentury.technique.overhead_attack", 50, Characters.Weapon.FIST, true),
            new Technique(10, "voidcentury.technique.gigantic_hammer", 300, Characters.Weapon.SWORD, true),
            new Technique(11, "voidcentury.technique.gigantic_hammer_overpower", 300, Characters.Weapon.SWORD, true, 100_000_000),
            new Technique(12, "voidcentury.technique.conquer_strike", 400, Characters.Weapon.SWORD, true),
            new Technique(13, "voidcentury.technique.conquer_overhead", 400, Characters.Weapon.SWORD, true),
            new Technique(15, "voidcentury.technique.pandemonium_abyss", 800, null, true, 3_000_000_000L),
            new Technique(16, "voidcentury.technique.strong_slash", 250, Characters.Weapon.AXE, true, 1_000_000_000L),
            new Technique(17, "voidcentury.technique.conquer_strike", 400, Characters.Weapon.AXE, true),
            new Technique(18, "voidcentury.technique.conquer_overhead", 400, Characters.Weapon.AXE, true));

    public static final List<Technique> ROGER = List.of(
            KNOCKBACK,
            new Technique(6, "minepiece.technique.projectile_slash1", 100, Characters.Weapon.SWORD, true),
            new Technique(10, "minepiece.technique.roger8", 400, Characters.Weapon.SWORD, true),
            new Technique(11, "voidcentury.technique.aramitama", 250, Characters.Weapon.SWORD, true, 1_000_000_000L),
            new Technique(15, "minepiece.technique.shanks10", 500, Characters.Weapon.SWORD, true));

    public static final List<Technique> GARP = List.of(
            KNOCKBACK,
            new Technique(6, "minepiece.technique.attack7", 50, null, true),
            new Technique(7, "minepiece.technique.attack9", 150, null, true),
            new Technique(8, "minepiece.technique.garp1", 250, null, true),
            new Technique(9, "minepiece.technique.garp5", 400, null, true),
            new Technique(10, "minepiece.technique.garp4", 400, null, true),
            new Technique(12, "voidcentury.technique.meteor_fist", 250, null, true, 1_000_000_000L),
            new Technique(14, "minepiece.technique.garp2", 400, null, true),
            new Technique(15, "minepiece.technique.garp3", 800, null, true));

    public static final List<Technique> MIHAWK = List.of(
            KNOCKBACK,
            new Technique(6, "minepiece.technique.projectile_slash1", 100, Characters.Weapon.SWORD, true),
            new Technique(7, "minepiece.technique.mihawk7", 150, Characters.Weapon.SWORD, true),
            new Technique(8, "minepiece.technique.shanks7", 200, Characters.Weapon.SWORD, true),
            new Technique(10, "minepiece.technique.mihawk10", 400, Characters.Weapon.SWORD, true),
            new Technique(11, "voidcentury.technique.chi_o_hau_zangeki", 250, Characters.Weapon.SWORD, true, 100_000_000L),
            new Technique(12, "voidcentury.technique.dark_blade_one_flash", 400, Characters.Weapon.SWORD, true, 1_000_000_000L),
            new Technique(13, "voidcentury.technique.dark_blade_arc_moon", 800, Characters.Weapon.SWORD, true, 3_000_000_000L),
            new Technique(15, "minepiece.technique.mihawk15", 1000, Characters.Weapon.SWORD, true));

    public static final List<Technique> SHANKS = List.of(
            KNOCKBACK,
            new Technique(6, "minepiece.technique.projectile_slash1", 100, Characters.Weapon.SWORD, true),
            new Technique(7, "minepiece.technique.shanks7", 200, Characters.Weapon.SWORD, true),
            new Technique(9, "minepiece.technique.shanks9", 350, Characters.Weapon.SWORD, true),
            new Technique(10, "minepiece.technique.shanks10", 500, Characters.Weapon.SWORD, true),
            new Technique(11, "voidcentury.technique.haki_wifi", 600, Characters.Weapon.SWORD, true, 1_000_000_000L));

    /**
     * Double keys: lookup requires the skill to be exactly equal to one of the Characters values.
     */
    private static final Map<Double, List<Technique>> BY_CHARACTER = Map.of(
            Characters.ROCKS, ROCKS,
            Characters.ROGER, ROGER,
            Characters.GARP, GARP,
            Characters.MIHAWK, MIHAWK,
            Characters.SHANKS, SHANKS);

    private CharacterTechniques() {
    }

    /** As tecnicas acessiveis ao personagem agora (mapa por skill, liberadas por bounty e pelo minepiece). */
    public static List<Technique> of(Entity player) {
        // A skill with no mapping gives an empty list, so cycle does nothing.
        double skill = PlayerSkillHelper.getSkill(player);

        // Rocks e Mihawk so tem tecnicas com a gamerule correspondente ligada
        if (skill == Characters.ROCKS && !VoidCenturyGameRules.rocksSkills(player.m_9236_())) return List.of();
        if (skill == Characters.MIHAWK && !VoidCenturyGameRules.mihawkSkills(player.m_9236_())) return List.of();

        return unlocked(player, BY_CHARACTER.getOrDefault(skill, List.of()));
    }

    /** Tira o que ainda nao se desbloqueou: bounty insuficiente ou bloqueio do minepiece. */
    private static List<Technique> unlocked(Entity player, List<Technique> all) {
        double bounty = PlayerSkillHelper.getBounty(player);
        double skill = PlayerSkillHelper.getSkill(player);
        List<Technique> result = new ArrayList<>(all.size());
        for (Technique technique : all) {
            // Example: 999,999,999 bounty does not unlock a technique with need 1_000_000_000.
            if (bounty < technique.need()) continue;
            if (blocked(player, technique, skill)) continue;
            result.add(technique);
        }
        return result;
    }

    /**
     * Teste de troca de tecnica do minepiece.
     * Slot 0 e o knockback, sempre liberado, nao passa pelo teste.
     */
    private static boolean blocked(Entity player, Technique technique, double skill) {
        // Slot 0 is never blocked, so KNOCKBACK always passes this filter.
        if (technique.slot() == 0) return false;
        // so as tecnicas do proprio minepiece passam pelo teste dele
        if (!technique.nameKey().startsWith("minepiece.")) return false;
        // A non-living entity is tested with an empty hand.
        ItemStack hand = player instanceof LivingEntity living ? living.m_21205_() : ItemStack.f_41583_;
        return ChangeTechniqueTestProcedure.execute(player.m_9236_(), player, hand, technique.cost(), technique.slot(), skill);
    }

    /**
     * Percorre o catalogo filtrado pela arma na mao e escolhe a tecnica a partir do
     * {@code select_number}. Soltar o shift anda para frente; segurar, para tras (dando a
     * volta ate a ultima).
     */
    public static boolean cycle(LevelAccessor world, Entity player) {
        if (player == null) return false;
        // Does not cycle while devil fruit abilities are in use.
        if (PlayerSkillHelper.isUsingDevilAbilities(player)) return false;
        List<Technique> all = of(player);
        if (all.isEmpty()) return false;
        List<Technique> techniques = visible(all, Characters.weapon(world, player));
        if (techniques.isEmpty()) return false;
        // The shift state is read both for the candidate and for the search direction, so the two
        // stay consistent.
        commit(player, landOn(techniques, candidate(player), player.m_6144_()));
        return true;
    }

    /** O catalogo sem as tecnicas que a arma na mao nao comporta. */
    private static List<Technique> visible(List<Technique> all, Characters.Weapon weapon) {
        List<Technique> result = new ArrayList<>(all.size());
        for (Technique technique : all) {
            // A null weapon means any weapon; KNOCKBACK is therefore always visible.
            if (technique.weapon() != null && technique.weapon() != weapon) continue;
            result.add(technique);
        }
        return result;
    }

    /** Com a tecnica travada fica no slot atual; senao anda um para frente, ou para tras segurando o shift. */
    private static int candidate(Entity player) {
        double current = PlayerSkillHelper.getSelectNumber(player);
        if (PlayerSkillHelper.hasNoChangeTechnique(player))
            return (int) current;
        // Example: at slot 7, holding shift gives 6 and not holding it gives 8; the result may not
        // exist and is resolved in landOn.
        return (int) (current + (player.m_6144_() ? -1 : 1));
    }

    /** Acerta o candidato no slot mais proximo que exista; volta ao comeco/fim ciclicamente. */
    private static Technique landOn(List<Technique> techniques, int candidate, boolean backwards) {
        for (Technique technique : techniques) {
            if (technique.slot() == candidate) return technique;
        }
        // Example going back from slot 9 in [0,6,7,10]: returns 7; from slot -1 it wraps to the
        // last one.
        if (backwards) {
            for (int i = techniques.size() - 1; i >= 0; i--) {
                if (techniques.get(i).slot() < candidate) return techniques.get(i);
            }
            return techniques.get(techniques.size() - 1);
        }
        // Example going forward from 11 in [0,6,10]: no slot is higher, so it returns to the first
        // one (0).
        for (Technique technique : techniques) {
            if (technique.slot() > candidate) return technique;
        }
        return techniques.get(0);
    }

    private static void commit(Entity player, Technique technique) {
        // The name is resolved to text on the server side, in the server's language.
        TechniqueDecideProcedure.execute(player, false, technique.physical(), technique.cost(),
                technique.slot(), Component.m_237115_(technique.nameKey()).getString());
    }
}
