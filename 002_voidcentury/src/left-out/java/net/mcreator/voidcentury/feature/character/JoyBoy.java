/*
 * Manages a player's Joy Boy state and the Gear Five toggle that depends on it. Both flags are
 * booleans in the PlayerPersisted compound, while a separate form flag sits directly in persistent
 * data. activate applies the transformation, sets the flag, refills energy and hands over a hat;
 * toggleGear flips Gear Five; deactivate clears both flags, the gear effect and the form. While
 * Joy Boy is on, the server tick handler runs every checkInterval ticks. It refills energy, calls
 * HaoshokuLimit.enforce, reapplies the gear effect and keeps the form matched to whether that
 * effect is present.
 */
package net.mcreator.voidcentury.feature.character;

import java.util.Optional;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.ability.Crews;
import net.mcreator.voidcentury.ability.PlayerSkills;
import net.mcreator.voidcentury.ability.RaidStateChecker;
import net.mcreator.voidcentury.feature.haki.HaoshokuLimit;
import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Estado "Joy Boy" do jogador. Com ele ativo, o toggle e o Gear Five.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class JoyBoy {

    private static final String joyBoyKey = "voidcentury_joyboy";
    private static final String gearKey = "voidcentury_joyboy_gear";
    /**
     * Stored at the top level of persistent data, unlike the other two keys, and set only after
     * Crews.applyForm succeeds, so the form is applied once and undone once.
     */
    private static final String formKey = "voidcentury_joyboy_form";

    private static final int checkInterval = 10;
    private static final int gearLevel = 4;
    private static final int gearDuration = 60;

    /**
     * Static and shared by all players; true only while applyTransformation runs inside activate,
     * and exposed through isInTransform.
     */
    private static boolean inTransform = false;

    public static boolean isInTransform() {
        return inTransform;
    }

    private JoyBoy() {
    }

    public static boolean hasJoyBoy(Player player) {
        return player != null && player.getPersistentData().m_128469_("PlayerPersisted").m_128471_(joyBoyKey);
    }

    public static boolean hasGearFive(Player player) {
        return player != null && player.getPersistentData().m_128469_("PlayerPersisted").m_128471_(gearKey);
    }

    private static void setTag(Player player, String key, boolean value) {
        CompoundTag nbt = player.getPersistentData();
        CompoundTag persisted = nbt.m_128469_("PlayerPersisted");
        persisted.m_128379_(key, value);
        // Putting the compound back under PlayerPersisted after the write keeps the change in
        // persistent data whichever instance the read returned.
        nbt.m_128365_("PlayerPersisted", persisted);
    }

    /**
     * Ativa o Joy Boy, restaura a energia e entrega o chapeu.
     */
    public static boolean activate(ServerPlayer player) {
        if (player == null || !RaidStateChecker.isAllowed(player.m_9236_())) {
            return false;
        }

        inTransform = true;
        try {
            PlayerSkills.applyTransformation(player.m_9236_(), player);
        } finally {
            inTransform = false;
        }

        setTag(player, joyBoyKey, true);
        restoreEnergy(player);

        giveHat(player);
        return true;
    }

    private static final ResourceLocation hatItem = new ResourceLocation("minepiece", "clothes_luffy_helmet");

    private static void giveHat(ServerPlayer player) {
        Item hat = ForgeRegistries.ITEMS.getValue(hatItem);
        if (hat == null) {
            VoidCenturyMod.LOGGER.warn("[joyboy] item {} nao existe — sem chapeu", hatItem);
            return;
        }
        // An existing hat in the inventory skips the gift, so activating again does not hand out
        // extra copies.
        if (player.m_150109_().m_36063_(new ItemStack(hat))) {
            return;
        }
        ItemStack stack = new ItemStack(hat);
        // When the inventory has no room, the hat is dropped at the player instead.
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    /**
     * Desativa o Joy Boy e zera o estado.
     */
    public static void deactivate(ServerPlayer player) {
        // Returns at once unless Joy Boy is on, so a second call changes nothing.
        if (player == null || !hasJoyBoy(player)) {
            return;
        }
        setTag(player, joyBoyKey, false);
        // Gear Five is cleared as well, since it cannot exist without Joy Boy.
        setTag(player, gearKey, false);
        PlayerSkills.clearTransformation(player);
        player.m_21195_(PlayerSkills.getGearEffect());
        clearForm(player);
        Crews.resetForm(player);
    }

    /**
     * Liga/desliga o Gear Five. Exige Joy Boy.
     */
    public static Optional<Boolean> toggleGear(ServerPlayer player) {
        // An empty Optional means nothing was toggled; otherwise it carries the new state.
        if (player == null || !hasJoyBoy(player)) {
            return Optional.empty();
        }
        if (!RaidStateChecker.isAllowed(player.m_9236_())) {
            return Optional.empty();
        }

        // Flips the stored flag: off becomes true, which applies the effect and form; on becomes
        // false, which removes the effect and resets the form.
        boolean nextOn = !hasGearFive(player);
        setTag(player, gearKey, nextOn);

        if (nextOn) {
            PlayerSkills.applyGearEffect(player, gearLevel, gearDuration);
            updateForm(player);
        } else {
            player.m_21195_(PlayerSkills.getGearEffect());
            clearForm(player);
            Crews.resetForm(player);
        }

        player.m_5661_(Component.m_237115_(nextOn
                ? "voidcentury.message.gear5_on"
                : "voidcentury.message.gear5_off").m_130940_(nextOn ? ChatFormatting.GOLD : ChatFormatting.GRAY), true);
        return Optional.of(nextOn);
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        if (!(event.player instanceof ServerPlayer player)) {
            return;
        }
        // VERIFICA OS 10TICKS
        if (player.f_19797_ % checkInterval != 0) {
            return;
        }
        // Here only the form is removed; the Joy Boy and Gear flags stay as they are until
        // deactivate.
        if (!hasJoyBoy(player) || !RaidStateChecker.isAllowed(player.m_9236_())) {
            clearForm(player);
            return;
        }

        restoreEnergy(player);
        HaoshokuLimit.enforce(player);

        // Reaplica enquanto ativo para o efeito nao expirar
        if (hasGearFive(player)) {
            PlayerSkills.applyGearEffect(player, gearLevel, gearDuration);
        }
        updateForm(player);
    }

    /**
     * Recupera a energia.
     */
    private static void restoreEnergy(ServerPlayer player) {
        // Writes only when energy is not already full, setting it to getDefaultEnergy.
        if (PlayerSkills.isEnergyFull(player)) {
            return;
        }
        // Energia cheia
        PlayerSkills.setEnergy(player, PlayerSkills.getDefaultEnergy());
    }

    /**
     * Aplica a forma enquanto o efeito do Gear estiver ativo; senao, limpa.
     */
    private static void updateForm(ServerPlayer player) {
        // Keyed on the live gear effect rather than the gearKey flag, so the form goes away as
        // soon as the effect is gone.
        if (PlayerSkills.hasGearEffect(player)) {
            if (isFormActive(player)) {
                return;
            }
            // A failed applyForm leaves formKey unset, so the next check tries again.
            if (Crews.applyForm(player, 5.0)) {
                player.getPersistentData().m_128379_(formKey, true);
            }
        } else {
            clearForm(player);
        }
    }

    private static boolean isFormActive(ServerPlayer player) {
        return player.getPersistentData().m_128471_(formKey);
    }

    private static void clearForm(ServerPlayer player) {
        if (!isFormActive(player)) {
            return;
        }
        // Scale 0.0 undoes the form; clearing the flag afterwards makes later calls return early.
        Crews.applyForm(player, 0.0);
        player.getPersistentData().m_128379_(formKey, false);
    }
}
