package net.mcreator.voidcentury.feature.fruit;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.HeartItem;
import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Taking, squeezing and crushing hearts with the Ope Ope Fruit.
 *
 * A taken heart is an item bound to its owner. While it is out, the owner carries a flag in their
 * persistent data. The owner using their own heart puts it back; anyone else can squeeze it for
 * damage, or sneak-use it to start a crush that kills the owner when it completes.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class OpeOpeHeart {
    public static final double EXTRACT_CHANCE = 0.20;
    private static final double SQUEEZE_DAMAGE = 25;
    private static final int SQUEEZE_COOLDOWN = 60;
    private static final int CRUSH_TICKS = 60;

    private static final String NBT_HEART_OUT = "voidcentury_heart_out";

    private OpeOpeHeart() {}

    /** Whether this player's heart is currently out of their body. */
    public static boolean isOut(Player player) {
        return player != null && persisted(player).m_128471_(NBT_HEART_OUT);
    }

    /**
     * Takes the victim's heart and gives it to the surgeon as an item.
     *
     * @return {@code false} if the victim's heart was already out
     */
    static boolean extract(ServerPlayer surgeon, ServerPlayer victim) {
        // One heart per victim at a time, so a victim whose heart is already out never yields a
        // second heart item.
        if (isOut(victim))
            return false;
        // The flag is set before the item exists; the item only records the owner's UUID and name.
        persisted(victim).m_128379_(NBT_HEART_OUT, true);

        ItemStack heart = HeartItem.setOwner(new ItemStack(ItemRegistry.heart.get()),
                victim.m_20148_(), victim.m_36316_().getName());
        // Into the inventory, or dropped when the inventory is full.
        if (!surgeon.m_150109_().m_36054_(heart))
            surgeon.m_36176_(heart, false);

        victim.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 600, 1, false, true));
        victim.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 400, 0, false, true));

        surgeon.m_5661_(Component.m_237110_("voidcentury.message.heart_taken", victim.m_5446_())
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), false);
        victim.m_5661_(Component.m_237110_("voidcentury.message.heart_lost", surgeon.m_5446_())
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), false);
        if (victim.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(new DustParticleOptions(BLOOD, 2.0f), victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.6,
                    victim.m_20189_(), 40, 0.4, 0.5, 0.4, 0.1);
            level.m_5594_(null, victim.m_20183_(), SoundEvents.f_12323_, SoundSource.PLAYERS, 1.5f, 0.5f);
        }
        return true;
    }

    /** Colour of the blood particles. */
    private static final Vector3f BLOOD = new Vector3f(0.75f, 0.05f, 0.1f);

    /** Running crushes, keyed by the holder's UUID. */
    private record Crush(UUID victim, int endsAt, float holderHealth) {}
    private static final Map<UUID, Crush> CRUSHING = new ConcurrentHashMap<>();

    @SubscribeEvent
    public static void onRightClick(PlayerInteractEvent.RightClickItem event) {
        if (event.getLevel().m_5776_())
            return;
        if (!(event.getEntity() instanceof ServerPlayer holder))
            return;

        ItemStack stack = event.getItemStack();
        if (!stack.m_150930_(ItemRegistry.heart.get()))
            return;

        event.setCanceled(true);
        // Cancelling the event stops the item's default use, and returning success reports the
        // click as handled.
        event.setCancellationResult(InteractionResultHolder.m_19090_(stack).m_19089_());

        Optional<UUID> owner = HeartItem.getOwner(stack);
        if (owner.isEmpty()) {
            // An ownerless heart is consumed immediately.
            stack.m_41774_(1);
            return; // A heart with no owner does nothing for anyone.
        }
        ServerPlayer victim = holder.f_8924_.m_6846_().m_11259_(owner.get());
        if (victim == null || !isOut(victim)) {
            // The owner is offline, or their heart is no longer out.
            holder.m_5661_(Component.m_237115_(victim == null ? "voidcentury.message.heart_owner_away" : "voidcentury.message.heart_inert")
                    .m_130940_(ChatFormatting.GRAY), true);
            // While the owner is offline the heart is kept, because it may still be live when they
            // return; an online owner with their heart back means the item is stale.
            if (victim != null) stack.m_41774_(1);
            return;
        }

        // The owner is checked before sneaking, so the owner always restores their heart, even
        // while sneaking.
        if (holder.m_20148_().equals(owner.get())) {
            restore(victim);
            stack.m_41774_(1);
        } else if (holder.m_6144_()) {
            beginCrush(holder, victim);
        } else {
            squeeze(holder, victim);
        }
    }

    /** One press: a single hit and a heartbeat, paced by the item's cooldown. */
    private static void squeeze(ServerPlayer holder, ServerPlayer victim) {
        // The item cooldown is shared by every heart item the holder carries, not tracked per
        // stack.
        if (holder.m_36335_().m_41519_(ItemRegistry.heart.get()))
            return;
        holder.m_36335_().m_41524_(ItemRegistry.heart.get(), SQUEEZE_COOLDOWN);

        PlayerSkillHelper.dealSkillDamage(holder, victim, SQUEEZE_DAMAGE);
        victim.m_5661_(Component.m_237115_("voidcentury.message.heart_squeezed")
                .m_130940_(ChatFormatting.DARK_RED), true);
        beat(victim, 1.4f);
        beat(holder, 1.4f);
    }

    /**
     * Starts a crush that the player tick completes. A second sneak-use while one is already running
     * is ignored.
     */
    private static void beginCrush(ServerPlayer holder, ServerPlayer victim) {
        // Only one crush per holder; a second victim cannot be started until the first crush ends
        // or breaks.
        if (CRUSHING.containsKey(holder.m_20148_()))
            return;
        // The end time and baseline health are taken from the holder's own tick counter and
        // current health when the crush starts.
        CRUSHING.put(holder.m_20148_(), new Crush(victim.m_20148_(), holder.f_19797_ + CRUSH_TICKS, holder.m_21223_()));
        holder.m_5661_(Component.m_237110_("voidcentury.message.heart_crushing", victim.m_5446_())
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), true);
        victim.m_5661_(Component.m_237115_("voidcentury.message.heart_crushing_you")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), false);
    }

    /**
     * Advances a running crush. It breaks off if the victim is gone or has their heart back, the holder
     * stops holding a heart, or the holder loses health.
     */
    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer holder))
            return;
        Crush crush = CRUSHING.get(holder.m_20148_());
        if (crush == null)
            return;
        ServerPlayer victim = holder.f_8924_.m_6846_().m_11259_(crush.victim());
        // Any drop below the starting health breaks the crush, even a drop of half a heart;
        // healing does not break it.
        if (victim == null || !isOut(victim) || !holding(holder) || holder.m_21223_() < crush.holderHealth()) {
            CRUSHING.remove(holder.m_20148_());
            holder.m_5661_(Component.m_237115_("voidcentury.message.heart_crush_broken")
                    .m_130940_(ChatFormatting.GRAY), true);
            return;
        }
        if (holder.f_19797_ % 10 == 0) {
            // Steady throb, rising in pitch as it nears the end. Both bodies.
            beat(victim, 0.6f + (CRUSH_TICKS - (crush.endsAt() - holder.f_19797_)) / (float) CRUSH_TICKS);
            beat(holder, 1f);
        }
        // The check is ≥ endsAt, so a tick that skips past the exact end still completes the
        // crush.
        if (holder.f_19797_ < crush.endsAt())
            return;
        // The crush is removed before the kill, so events fired by the death cannot find it still
        // running.
        CRUSHING.remove(holder.m_20148_());
        finishCrush(holder, victim);
    }

    private static boolean holding(ServerPlayer holder) {
        return holder.m_21120_(InteractionHand.MAIN_HAND).m_150930_(ItemRegistry.heart.get())
                || holder.m_21120_(InteractionHand.OFF_HAND).m_150930_(ItemRegistry.heart.get());
    }

    /** Completes a crush: kills the victim and announces it to the server. */
    private static void finishCrush(ServerPlayer holder, ServerPlayer victim) {
        // The flag is cleared before the kill, so sweep discards the heart item afterwards.
        restore(victim);
        if (victim.m_9236_() instanceof ServerLevel level) {
            level.m_8767_(new DustParticleOptions(BLOOD, 2.5f), victim.m_20185_(), victim.m_20186_() + victim.m_20206_() * 0.5,
                    victim.m_20189_(), 60, 0.5, 0.7, 0.5, 0.35);
            level.m_5594_(null, victim.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 1.2f, 1.8f);
        }
        // Ten times the victim's maximum health, with the holder as both the direct and indirect
        // source.
        victim.m_6469_(victim.m_269291_().m_269104_(holder, holder), victim.m_21233_() * 10);
        // If armour, absorption or a cancelled hurt left the victim alive, they are killed
        // outright.
        if (victim.m_6084_()) victim.m_6074_();
        holder.f_8924_.m_6846_().m_240416_(
                Component.m_237110_("voidcentury.message.heart_crushed", victim.m_5446_(), holder.m_5446_())
                        .m_130940_(ChatFormatting.DARK_RED), false);
    }

    /** Puts the heart back: clears the flag and tells the owner. */
    private static void restore(ServerPlayer victim) {
        persisted(victim).m_128379_(NBT_HEART_OUT, false);
        victim.m_5661_(Component.m_237115_("voidcentury.message.heart_back")
                .m_130940_(ChatFormatting.GREEN), false);
    }

    /** Death clears the out state. */
    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Without this, a respawned player would keep the heart-out flag and the old item would
        // stay usable.
        if (event.getEntity() instanceof ServerPlayer victim && isOut(victim))
            persisted(victim).m_128379_(NBT_HEART_OUT, false);
    }

    /**
     * Every 40 ticks, removes stale hearts from a player's inventory: those with no owner, and those
     * whose owner is online with their heart back.
     */
    @SubscribeEvent
    public static void sweep(TickEvent.PlayerTickEvent event) {
        // Runs in its own handler alongside the crush tick, only on END, once every 40 ticks,
        // paced by the holder's own tick count.
        if (event.phase != TickEvent.Phase.END || event.player.f_19797_ % 40 != 0
                || !(event.player instanceof ServerPlayer holder))
            return;
        // Only the main inventory is swept; armour and offhand slots are not.
        for (ItemStack stack : holder.m_150109_().f_35974_) {
            if (!stack.m_150930_(ItemRegistry.heart.get()))
                continue;
            Optional<UUID> owner = HeartItem.getOwner(stack);
            if (owner.isEmpty()) {
                stack.m_41774_(1);
                continue;
            }
            ServerPlayer victim = holder.f_8924_.m_6846_().m_11259_(owner.get());
            // Hearts whose owner is offline are kept, just as they are when right-clicked.
            if (victim != null && !isOut(victim))
                stack.m_41774_(1);
        }
    }

    /** A heartbeat sound sent only to {@code who}, plus heart particles around them. */
    private static void beat(ServerPlayer who, float pitch) {
        // Sent straight to this player's connection, so nobody nearby hears the beat.
        who.f_8906_.m_9829_(new ClientboundSoundPacket(
                Holder.m_205709_(SoundEvents.f_215762_), SoundSource.PLAYERS,
                who.m_20185_(), who.m_20186_(), who.m_20189_(), 1.4f, pitch, who.m_9236_().m_213780_().m_188505_()));
        if (who.m_9236_() instanceof ServerLevel level)
            level.m_8767_(ParticleTypes.f_123798_, who.m_20185_(), who.m_20186_() + who.m_20206_() * 0.6,
                    who.m_20189_(), 3, 0.2, 0.2, 0.2, 0);
    }

    private static CompoundTag persisted(Player player) {
        CompoundTag root = player.getPersistentData();
        // Data under the persisted tag carries over when the player respawns, which keeps the
        // heart flag across deaths until it is cleared.
        if (!root.m_128441_(Player.PERSISTED_NBT_TAG))
            root.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        return root.m_128469_(Player.PERSISTED_NBT_TAG);
    }
}
