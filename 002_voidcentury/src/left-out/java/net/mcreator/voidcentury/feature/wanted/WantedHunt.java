package net.mcreator.voidcentury.feature.wanted;

import net.mcreator.voidcentury.feature.belly.Belly;
import net.mcreator.voidcentury.ability.WantedLoot;
import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Caça aos cartazes de procurado: cada cartaz guarda um ponto de caça a 150–300
 * blocos do portador. Quando o portador chega a 48 blocos desse ponto, o alvo é
 * invocado ali; quando ele morre, o matador ou um jogador a até 64 blocos que tenha
 * o cartaz recebe a recompensa em Belly e o cartaz é consumido.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class WantedHunt {

    /** Chave da identidade do foragido nos dados persistentes do mob. */
    public static final String TAG_KEY = "voidcentury_wanted";

    /** Distância mínima do portador até a “caça” do alvo. */
    private static final int MIN_DISTANCE = 150;
    /** Distância máxima do portador até a “caça” do alvo. */
    private static final int MAX_SPAWN_RANGE = 300;
    /** Raio em blocos em que o portador “encontra” o alvo. */
    private static final int TRACK_RANGE = 48;
    /** Raio ao redor da morte em que qualquer jogador recebe a recompensa. */
    private static final double DEATH_SEARCH_RADIUS = 64.0;

    private WantedHunt() {
    }

    /** Sorteia a posição de caça de um cartaz novo. */
    public static void pickHuntTarget(ServerPlayer holder, CompoundTag data) {
        // A tag that already has a hunt point keeps it, so calling this again never moves the
        // point.
        if (data.m_128441_("x")) return;
        double angle = holder.m_217043_().m_188500_() * Math.PI * 2.0D;
        // nextInt(150) gives 0..149, so the distance is 150..299 blocks; MAX_SPAWN_RANGE is not
        // read here.
        int distance = MIN_DISTANCE + holder.m_217043_().m_188503_(MIN_DISTANCE);
        // Floored to whole blocks; e.g. holder at x=10.7, angle 0, distance 200 stores x=210.
        data.m_128405_("x", Mth.m_14107_(holder.m_20185_() + Math.cos(angle) * distance));
        data.m_128405_("z", Mth.m_14107_(holder.m_20189_() + Math.sin(angle) * distance));
        // The dimension is stored so checkWantedItem only compares distances in the same
        // dimension.
        data.m_128359_("dim", holder.m_9236_().m_46472_().m_135782_().toString());
    }

    /**
     * Move o ponto de caça para a posição atual do alvo invocado, se ele estiver vivo.
     * Sem mob vivo, a zona fica inalterada.
     */
    public static void updateTargetPosition(ServerPlayer holder, CompoundTag data) {
        // The position is copied only while the spawned mob is still loaded and alive.
        Entity entity = findSpawnedEntity(holder.m_284548_(), data);
        if (entity == null) return;
        data.m_128405_("x", entity.m_146903_());
        data.m_128405_("z", entity.m_146907_());
    }

    private static Entity findSpawnedEntity(ServerLevel level, CompoundTag data) {
        // "spawned" is written only after a mob was added, so a tag without it has never spawned
        // one.
        if (!data.m_128403_("spawned")) return null;
        Entity entity = level.m_8791_(data.m_128342_("spawned"));
        return entity != null && entity.m_6084_() ? entity : null;
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || !(event.player instanceof ServerPlayer player)) return;
        // Every 20 ticks; e.g. ticks 0, 20, 40 run the check, the other 19 are skipped.
        if (player.f_19797_ % 20 != 0) return; // verifica uma vez por segundo
        // Offhand is checked separately because it is not in the main item list.
        for (ItemStack stack : player.m_150109_().f_35974_) checkWantedItem(player, stack);
        checkWantedItem(player, player.m_21206_());
    }

    private static void checkWantedItem(ServerPlayer player, ItemStack stack) {
        CompoundTag data = WantedLoot.getWantedData(stack);
        // A tag without "x" has no hunt point yet and is ignored.
        if (data == null || !data.m_128441_("x")) return;
        if (!data.m_128461_("dim").equals(player.m_9236_().m_46472_().m_135782_().toString())) return;
        int targetX = data.m_128451_("x");
        int targetZ = data.m_128451_("z");
        double dx = player.m_20185_() - targetX;
        double dz = player.m_20189_() - targetZ;
        // Squared distances avoid a square root; 48 * 48 = 2304, so a player 40 blocks off on each
        // axis (3200) is out of range.
        if (dx * dx + dz * dz > (double) TRACK_RANGE * TRACK_RANGE) return;
        ServerLevel level = player.m_284548_();
        // While the previous target is alive and loaded, no second mob is spawned for the same
        // tag.
        if (findSpawnedEntity(level, data) != null) return;
        // The height lookup below needs the target chunk loaded; otherwise the spawn waits for a
        // later check.
        if (!level.m_46805_(new BlockPos(targetX, 0, targetZ))) return;
        spawnWantedMob(player, level, data, targetX, targetZ);
    }

    /** Invoca o alvo do cartaz no ponto de caça. */
    private static void spawnWantedMob(ServerPlayer player, ServerLevel level, CompoundTag data,
                                       int targetX, int targetZ) {
        net.minecraft.world.entity.EntityType<?> type = WantedLoot.getWantedType(data);
        // A tag whose type cannot be resolved never spawns anything.
        if (type == null) return;
        Entity entity = type.m_20615_(level);
        if (!(entity instanceof Mob mob)) {
            // A non-Mob entity was created but never added, so it is discarded.
            if (entity != null) entity.m_146870_();
            return;
        }
        // Highest solid block ignoring leaves, so the target lands on top of terrain or canopy.
        int y = level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, targetX, targetZ);
        BlockPos spawn = new BlockPos(targetX, y, targetZ);
        // Centred on the block, facing a random direction.
        mob.m_7678_(targetX + 0.5, y, targetZ + 0.5, player.m_217043_().m_188501_() * 360.0F, 0.0F);
        mob.m_6518_(level, level.m_6436_(spawn), MobSpawnType.EVENT, null, null);
        // Made persistent so it does not despawn before the hunter reaches it.
        mob.m_21530_();
        // Links the mob to the tag's "id"; onDeath matches the bounty through this value.
        mob.getPersistentData().m_128359_(TAG_KEY, data.m_128461_("id"));
        mob.m_6593_(Component.m_237110_("voidcentury.wanted.name", type.m_20676_())
                .m_130940_(ChatFormatting.RED));
        mob.m_20340_(true);
        // Potion-effect duration is in ticks: 20 * 30 = 600 ticks, 30 seconds.
        mob.m_7292_(new MobEffectInstance(MobEffects.f_19619_, 20 * 30, 0, false, false));
        level.m_7967_(mob);
        // Storing the UUID blocks repeated spawns while the mob lives.
        data.m_128362_("spawned", mob.m_20148_());
        player.m_5661_(Component.m_237110_("voidcentury.wanted.found",
                type.m_20676_()).m_130944_(ChatFormatting.RED, ChatFormatting.BOLD), true);
        level.m_5594_(null, spawn, (SoundEvent) SoundEvents.f_12355_.get(), SoundSource.HOSTILE, 0.6F, 1.4F);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        String wantedId = entity.getPersistentData().m_128461_(TAG_KEY);
        // A missing key reads as an empty string, so untagged mobs end here.
        if (wantedId.isEmpty()) return;
        // O killer tem precedência; se não consumir o cartaz, qualquer jogador próximo.
        if (event.getSource().m_7639_() instanceof ServerPlayer killer && tryPayBounty(killer, wantedId)) {
            return;
        }
        // Searches a box grown by 64 on each side of the mob's bounds, not a sphere.
        for (ServerPlayer near : level.m_45976_(ServerPlayer.class,
                entity.m_20191_().m_82400_(DEATH_SEARCH_RADIUS))) {
            // Stops at the first player who consumed a matching tag, so the bounty is paid at most
            // once per death.
            if (tryPayBounty(near, wantedId)) return;
        }
    }

    private static boolean tryPayBounty(ServerPlayer player, String wantedId) {
        for (ItemStack stack : player.m_150109_().f_35974_) {
            if (payBountyFromStack(player, stack, wantedId)) return true;
        }
        // Offhand is checked last, after the whole main inventory.
        return payBountyFromStack(player, player.m_21206_(), wantedId);
    }

    private static boolean payBountyFromStack(ServerPlayer player, ItemStack stack, String wantedId) {
        CompoundTag data = WantedLoot.getWantedData(stack);
        if (data == null || !wantedId.equals(data.m_128461_("id"))) return false;
        long reward = data.m_128454_("reward");
        // Only one item of the stack is consumed, even when several share the same id.
        stack.m_41774_(1);
        Belly.addBelly(player, reward);
        player.m_5661_(Component.m_237110_("voidcentury.wanted.paid",
                Belly.formatBelly(reward)).m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD), false);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12275_,
                SoundSource.PLAYERS, 0.8F, 1.2F);
        return true;
    }
}
