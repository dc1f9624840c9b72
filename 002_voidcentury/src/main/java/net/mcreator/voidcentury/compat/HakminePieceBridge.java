package net.mcreator.voidcentury.compat;

import java.util.Optional;

import net.mcreator.hakminepiece.init.HakminepieceModAttributes;
import net.mcreator.hakminepiece.init.HakminepieceModMobEffects;
import net.mcreator.hakminepiece.item.ClothesGear5Item;
import net.mcreator.hakminepiece.network.HakminepieceModVariables;
import net.mcreator.hakminepiece.procedures.ChangeRyuoLogicProcedure;
import net.mcreator.hakminepiece.procedures.SelectRocksProcedure;
import net.mcreator.hakminepiece.procedures.SkillRocksCanonProcedure;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.fml.ModList;

/**
 * Ponte opcional para o {@code hakminepiece}. Todo acesso às classes dele fica
 * atrás de uma checagem de que o mod está carregado.
 */
public final class HakminePieceBridge {

    public static final String MODID = "hakminepiece";

    /** Valor do atributo FORMA do hakminepiece para o Gear 5. */
    public static final double FORM_GEAR_FIFTH = 5.0;

    public static final double FORM_NONE = 0.0;

    /**
     * Os bandos, pelo valor de {@code organization} nas variáveis do jogador do
     * hakminepiece.
     */
    public enum Organization {

        PIRATE(0),
        MARINE(1),
        REVOLUTIONARY(2);

        private final int value;

        Organization(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        static Optional<Organization> of(double raw) {
            // Rounded so stored values like 0.9999 still match a faction; unknown values give an
            // empty result.
            int v = (int) Math.round(raw);
            for (Organization o : values()) if (o.value == v) return Optional.of(o);
            return Optional.empty();
        }
    }

    private HakminePieceBridge() {
    }

    /**
     * O bando do jogador. Vazio quando o hakminepiece não está carregado, quando a
     * entidade não tem as variáveis dele ou quando o valor não casa com bando nenhum.
     */
    public static Optional<Organization> organization(Entity entity) {
        if (entity == null || !present()) return Optional.empty();
        // Kept in a separate method so the hakminepiece capability class is touched only after the
        // presence check.
        return read(entity);
    }

    private static Optional<Organization> read(Entity entity) {
        return entity.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY)
                .map(v -> v.organization)
                .flatMap(Organization::of);
    }

    /**
     * Se o Ryuo do hakminepiece está ligado na entidade.
     */
    public static boolean isRyuoOn(Entity entity) {
        if (entity == null) return false;
        // Does not check present() first, so callers must make sure hakminepiece is loaded before
        // calling this.
        return entity.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null)
                .map(vars -> vars.logic_ryuo)
                .orElse(false);
    }

    /**
     * Part 001's mod-status id (its ItemResolver.getModStatus, a member this fuller bridge lacked):
     * one of two of part 001's table entries, by whether the mod is loaded.
     */
    public static String getModStatus() {
        return present() ? net.mcreator.voidcentury.misc.StringTable.getString(2062) : net.mcreator.voidcentury.misc.StringTable.getString(478);
    }

    /**
     * Se o hakminepiece está carregado.
     */
    public static boolean present() {
        return ModList.get().isLoaded(MODID);
    }

    /**
     * Liga/desliga o Ryuo pelo {@code ChangeRyuoLogicProcedure} do mod.
     */
    public static void toggleRyuo(LevelAccessor level, Entity entity) {
        if (entity == null || !present()) return;
        ChangeRyuoLogicProcedure.execute(level, entity);
    }

    /** Escreve o atributo FORMA do mod; false se ele não está carregado ou falta o atributo. */
    public static boolean setPlayerForm(LivingEntity entity, double form) {
        if (entity == null || !present()) return false;
        return writeForm(entity, form);
    }

    /**
     * Lê o atributo FORMA do mod; {@code FORM_NONE} se ele não está carregado ou
     * falta o atributo.
     */
    public static double playerForm(LivingEntity entity) {
        if (entity == null || !present()) return FORM_NONE;
        return readForm(entity);
    }

    /**
     * Roda o {@code SelectRocksProcedure} do mod.
     */
    public static boolean selectRocks(LevelAccessor level, Entity entity) {
        if (entity == null || !present()) return false;
        callSelectRocks(level, entity);
        // Returns true whenever the procedure ran; it says nothing about what the procedure did.
        return true;
    }

    /**
     * Roda o {@code SkillRocksCanonProcedure} do mod na posição dada.
     */
    public static boolean rocksCanonHammer(LevelAccessor level, double x, double y, double z, Entity entity) {
        // Unlike the other entry points, a null entity is passed straight to the procedure.
        if (!present()) return false;
        callRocksCanon(level, x, y, z, entity);
        return true;
    }

    /**
     * Tira dos slots de armadura as peças de {@code ClothesGear5Item}.
     */
    public static void stripGearFifthClothes(LivingEntity entity) {
        if (entity == null || !present()) return;
        removeClothes(entity);
    }

    /**
     * Remove o efeito {@code HUNGER} do mod.
     */
    public static void clearGearHunger(LivingEntity entity) {
        if (entity == null || !present()) return;
        removeHunger(entity);
    }

    private static void removeHunger(LivingEntity entity) {
        entity.m_21195_(HakminepieceModMobEffects.HUNGER.get());
    }

    private static void removeClothes(LivingEntity entity) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            // Only armour slots are scanned; items of that kind held in the hands stay.
            if (slot.m_20743_() != EquipmentSlot.Type.ARMOR) continue;
            ItemStack worn = entity.m_6844_(slot);
            // Replaced by the empty stack, so the removed pieces are not dropped or returned.
            if (worn.m_41720_() instanceof ClothesGear5Item) entity.m_8061_(slot, ItemStack.f_41583_);
        }
    }

    private static boolean writeForm(LivingEntity entity, double form) {
        AttributeInstance attr = entity.m_21051_(HakminepieceModAttributes.FORM.get());
        if (attr == null) return false;
        attr.m_22100_(form);
        return true;
    }

    private static double readForm(LivingEntity entity) {
        AttributeInstance attr = entity.m_21051_(HakminepieceModAttributes.FORM.get());
        // A missing attribute reads as FORM_NONE, the same as the mod being absent.
        return attr == null ? FORM_NONE : attr.m_22115_();
    }

    /** Direto para a procedure do mod; a checagem de presença fica do lado de quem chama. */
    private static void callSelectRocks(LevelAccessor level, Entity entity) {
        SelectRocksProcedure.execute(level, entity);
    }

    /** Mesma regra: a guarda da procedure fica do lado de quem chama. */
    private static void callRocksCanon(LevelAccessor level, double x, double y, double z, Entity entity) {
        SkillRocksCanonProcedure.execute(level, x, y, z, entity);
    }

    /** Moved in from 001's copy (misc/ItemResolver): sets the sprint flag of the entity's variables. */
    public static void enableSprint(LivingEntity entity) {
        if (!present()) return;
        entity.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(cap -> cap.sprint = true);
    }

    /** Moved in from 001's copy (misc/ItemResolver): a copy of the equipped devil fruit other than the given one, or an empty stack. */
    public static ItemStack getOtherDevilFruit(final Entity entity, final ItemStack fruit) {
        if (!present())
            return ItemStack.f_41583_;
        return entity.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY)
                .map(cap -> {
                    ItemStack slot1 = cap.PlayerDevilFruit1;
                    // Slot 1 is used when it is non-empty and holds a different item, otherwise
                    // slot 2. If slot 2 then holds the same item as fruit, the filter yields an
                    // empty stack.
                    return (!slot1.m_41619_() && !slot1.m_150930_(fruit.m_41720_())) ? slot1 : cap.PlayerDevilFruit2;
                })
                .filter(stack -> !stack.m_150930_(fruit.m_41720_()))
                .map(ItemStack::m_41777_)
                .orElse(ItemStack.f_41583_);
    }
}
