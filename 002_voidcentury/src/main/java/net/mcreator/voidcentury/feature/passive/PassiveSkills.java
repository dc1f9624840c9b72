package net.mcreator.voidcentury.feature.passive;

import java.util.List;
import java.util.Optional;
import java.util.function.Predicate;

import net.mcreator.minepiece.init.MinepieceModItems;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;

/**
 * Registry of passive fruit skills: which Devil Fruit confers each passive, and
 * the persisted on/off state (one active at a time).
 * <p>
 * Add a passive by appending a {@link Passive} to {@link #ALL}.
 * <p>
 * State lives in the player's {@code PlayerPersisted} data.
 */
public final class PassiveSkills {

    /** A passive: a stable id, the ownership gate, and its translation-key stem. */
    public record Passive(String id, Predicate<Player> ownedBy) {
        public String nameKey() {
            return "voidcentury.passive." + id;
        }
    }

    /** Whether the player has the given Devil Fruit. */
    private static Predicate<Player> byFruit(Item fruit) {
        return player -> PlayerSkillHelper.hasDevilFruitItem(player, fruit);
    }

    /**
     * Whether the player has the given skill id.
     */
    private static Predicate<Player> bySkill(double skillId) {
        return player -> PlayerSkillHelper.isSkill(player, skillId);
    }

    /** Rubber World, granted by the Gomu Gomu fruit. */
    public static final Passive RUBBER_WORLD =
            new Passive("rubber_world", byFruit(MinepieceModItems.ITEM_DEVIL_FRUIT_GOMU_GOMU.get()));

    /** Ice Walk, granted by the Hie Hie fruit. */
    public static final Passive ICE_WALK =
            new Passive("ice_walk", byFruit(MinepieceModItems.ITEM_DEVIL_FRUIT_HIE_HIE.get()));

    /** Every registered passive, in lookup order. */
    private static final List<Passive> ALL = List.of(RUBBER_WORLD, ICE_WALK);

    /* State NBT keys inside PlayerPersisted. */
    private static final String NBT_ACTIVE = "voidcentury_passive";
    private static final String NBT_HAOSHOKU_STUN = "voidcentury_haoshoku_stun";

    private PassiveSkills() {
    }

    /**
     * The first passive the player qualifies for, if any.
     */
    public static Optional<Passive> of(Player player) {
        if (player == null) {
            return Optional.empty();
        }
        // Order in ALL decides which passive wins when a player qualifies for more than one.
        return ALL.stream().filter(p -> p.ownedBy().test(player)).findFirst();
    }

    /* ------------------------------ persisted state ------------------------------ */

    /**
     * Whether the player currently has the given passive switched on.
     */
    public static boolean isOn(Player player, Passive passive) {
        // Only one id is stored, so at most one passive can be on at a time.
        return player != null && passive.id().equals(persisted(player).m_128461_(NBT_ACTIVE));
    }

    /**
     * Switches the player's passive on/off.
     *
     * @return the new on/off state, or empty when the player has no passive.
     */
    public static Optional<Boolean> toggle(Player player) {
        Optional<Passive> passive = of(player);
        if (passive.isEmpty()) {
            return Optional.empty();
        }
        boolean turningOn = !isOn(player, passive.get());
        // Turning off writes an empty string instead of removing the key; isOn treats it as off
        // because no passive id is empty.
        persisted(player).m_128359_(NBT_ACTIVE, turningOn ? passive.get().id() : "");
        return Optional.of(turningOn);
    }

    /**
     * Whether Haoshoku Haki stun is enabled (off until toggled on).
     */
    public static boolean isHaoshokuStun(Player player) {
        // An absent key reads as false, so stun is off by default.
        return player != null && persisted(player).m_128471_(NBT_HAOSHOKU_STUN);
    }

    /**
     * Toggles Haoshoku Haki stun on/off.
     *
     * @return the new on/off state.
     */
    public static boolean toggleHaoshokuStun(Player player) {
        boolean turningOn = !isHaoshokuStun(player);
        persisted(player).m_128379_(NBT_HAOSHOKU_STUN, turningOn);
        return turningOn;
    }

    private static CompoundTag persisted(Player player) {
        CompoundTag root = player.getPersistentData();
        // The PlayerPersisted compound is created on demand so that later writes land in a tag
        // attached to the root.
        if (!root.m_128441_(Player.PERSISTED_NBT_TAG)) {
            root.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        }
        return root.m_128469_(Player.PERSISTED_NBT_TAG);
    }
}
