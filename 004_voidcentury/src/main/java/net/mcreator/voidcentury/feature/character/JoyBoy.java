/*
 * Tracks a Joy Boy state for players as two flags in a nested persistent compound, plus a buff
 * flag stored at the top level. activate runs the fighter selection under the inProgress guard,
 * sets the active flag, makes sure the Gomu fruit is held and hands out the gear item. toggleForm
 * flips the form flag and applies or strips the gear effect and form. Every ten ticks the player
 * tick handler re-syncs the fruit, enforces the Haoshoku limit, renews the effect while the form
 * is on and keeps the buff in step with the fourth gear check. It removes the buff instead when
 * the player is inactive or the rule is off.
 */
package net.mcreator.voidcentury.feature.character;

import java.util.Optional;

import net.mcreator.voidcentury.VoidCenturyMod;
import net.mcreator.voidcentury.feature.haki.HaoshokuLimit;
import net.mcreator.voidcentury.compat.HakminePieceBridge;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.mcreator.voidcentury.VoidCenturyGameRules;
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

/** Joy Boy transformation state and its form toggle. */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class JoyBoy {

    private static final String dataKey = "voidcentury_joyboy";
    private static final String gearKey = "voidcentury_joyboy_gear";
    private static final String formKey = "voidcentury_joyboy_form";
    private static final int TICK_INTERVAL = 10;
    private static final int effectAmplifier = 4;
    private static final int effectDuration = 60;

    /**
     * Set only while runSelectFighter runs inside activate, so code reading isInProgress can tell
     * that call apart. The finally block clears it even when the call throws.
     */
    private static boolean inProgress = false;

    public static boolean isInProgress() {
        return inProgress;
    }

    private JoyBoy() {}

    // ── State queries ─────────────────────────────────────────────────────

    public static boolean isActive(Player player) {
        if (player == null) return false;
        return player.getPersistentData().m_128469_(StringDecoder.lookup(1363)).m_128471_(StringDecoder.lookup(1483));
    }

    public static boolean isFormActive(Player player) {
        if (player == null) return false;
        return player.getPersistentData().m_128469_(StringDecoder.lookup(1363)).m_128471_(StringDecoder.lookup(1484));
    }

    // ── State mutations ──────────────────────────────────────────────────

    private static void setFlag(Player player, String key, boolean v) {
        // The nested compound is written back under the same key after the change, so the flag
        // stays stored whatever the read returned.
        CompoundTag data = player.getPersistentData().m_128469_(StringDecoder.lookup(1363));
        data.m_128379_(key, v);
        player.getPersistentData().m_128365_(StringDecoder.lookup(1363), data);
    }

    public static boolean activate(ServerPlayer sp) {
        // When the joyBoySkill game rule is off for this level, this returns false without
        // touching any state. The fighter selection runs before the active flag is set.
        if (sp == null || !VoidCenturyGameRules.joyBoySkill(sp.m_9236_())) return false;
        inProgress = true;
        try {
            PlayerSkillHelper.runSelectFighter(sp.m_9236_(), sp);
        } finally {
            inProgress = false;
        }
        setFlag(sp, StringDecoder.lookup(1483), true);
        syncEnergy(sp);
        giveGear(sp);
        return true;
    }

    /** Item given on activation when the player does not already hold one. */
    private static final ResourceLocation gearItemId =
            new ResourceLocation(StringDecoder.lookup(165), StringDecoder.lookup(1489));

    private static void giveGear(ServerPlayer sp) {
        Item gearItem = ForgeRegistries.ITEMS.getValue(gearItemId);
        if (gearItem != null) {
            // A matching stack already held skips the gift, so repeated activations give at most
            // one item. When m_36054_ reports the stack could not be added, it goes to m_36176_
            // instead.
            if (sp.m_150109_().m_36063_(new ItemStack(gearItem))) {
                return;
            }
            ItemStack gear = new ItemStack(gearItem);
            if (!sp.m_150109_().m_36054_(gear)) {
                sp.m_36176_(gear, false);
            }
        } else {
            // A missing registry entry only logs a warning, and activation still returns true
            // without the item.
            VoidCenturyMod.LOGGER.warn(StringDecoder.lookup(1485), gearItemId);
        }
    }

    public static void deactivate(ServerPlayer sp) {
        // Calling this for a player who is not active does nothing, so the devil fruit is not
        // cleared a second time.
        if (sp == null || !isActive(sp)) return;
        setFlag(sp, StringDecoder.lookup(1483), false);
        setFlag(sp, StringDecoder.lookup(1484), false);
        PlayerSkillHelper.clearDevilFruit(sp);
        sp.m_21195_(PlayerSkillHelper.getGearEffect());
        removeBuff(sp);
        HakminePieceBridge.stripGearFifthClothes(sp);
    }

    public static Optional<Boolean> toggleForm(ServerPlayer sp) {
        // The form can only be toggled while the player is active and the game rule is on. An
        // empty Optional tells the caller nothing changed; otherwise it carries the new form
        // state.
        if (sp == null || !isActive(sp)) return Optional.empty();
        if (!VoidCenturyGameRules.joyBoySkill(sp.m_9236_())) return Optional.empty();

        boolean newForm = !isFormActive(sp);
        setFlag(sp, StringDecoder.lookup(1484), newForm);

        if (newForm) {
            // The effect lasts 60 ticks at amplifier 4, and the tick loop renews it every 10
            // ticks, so it never runs out while the form is on.
            PlayerSkillHelper.applyGearEffect(sp, effectAmplifier, effectDuration);
            applyForm(sp);
        } else {
            sp.m_21195_(PlayerSkillHelper.getGearEffect());
            removeBuff(sp);
            HakminePieceBridge.stripGearFifthClothes(sp);
        }

        sp.m_5661_(Component.m_237115_(newForm ? StringDecoder.lookup(1486) : StringDecoder.lookup(1487))
                .m_130940_(newForm ? ChatFormatting.GOLD : ChatFormatting.GRAY), true);

        return Optional.of(newForm);
    }

    // ── Tick loop ─────────────────────────────────────────────────────────

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        if (!(event.player instanceof ServerPlayer sp)) return;
        if (sp.f_19797_ % TICK_INTERVAL != 0) return;

        // An inactive player or a disabled game rule only loses the buff here. The active and form
        // flags are left as they are.
        if (!isActive(sp) || !VoidCenturyGameRules.joyBoySkill(sp.m_9236_())) {
            removeBuff(sp);
            return;
        }

        syncEnergy(sp);
        HaoshokuLimit.enforce(sp);
        if (isFormActive(sp)) {
            PlayerSkillHelper.applyGearEffect(sp, effectAmplifier, effectDuration);
        }
        // applyForm runs even when the form flag is off. It removes the buff unless isGearFourth
        // holds.
        applyForm(sp);
    }

    private static void syncEnergy(ServerPlayer player) {
        if (PlayerSkillHelper.hasGomuFruit(player)) return;
        PlayerSkillHelper.setDevilFruit(player, PlayerSkillHelper.createGomuFruit());
    }

    // ── Buff ──────────────────────────────────────────────────────────────

    private static void applyForm(ServerPlayer sp) {
        if (!PlayerSkillHelper.isGearFourth(sp)) {
            removeBuff(sp);
            return;
        }
        // The buff flag stops setPlayerForm(5.0) from being sent again on every pass. The flag is
        // only set when the bridge reports success, so a failed call is retried on the next pass.
        if (isBuffActive(sp)) return;
        if (HakminePieceBridge.setPlayerForm(sp, 5.0))
            sp.getPersistentData().m_128379_(StringDecoder.lookup(1488), true);
    }

    private static boolean isBuffActive(ServerPlayer player) {
        return player.getPersistentData().m_128471_(StringDecoder.lookup(1488));
    }

    private static void removeBuff(ServerPlayer sp) {
        // Without the buff flag nothing is reset, so form 0.0 is sent only after a successful
        // setPlayerForm(5.0).
        if (!isBuffActive(sp)) return;
        HakminePieceBridge.setPlayerForm(sp, 0.0);
        sp.getPersistentData().m_128379_(StringDecoder.lookup(1488), false);
    }
}
