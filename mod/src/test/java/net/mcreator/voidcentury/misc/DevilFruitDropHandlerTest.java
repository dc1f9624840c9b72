/*
 * Registers a throwaway item, makes it the only member of the devil fruit tag and maps the chopper
 * mob type to three of it, then posts two deaths of that mob. The first death has no attacker and
 * must leave no item within 400 blocks. The second, by the player, must drop a single fruit at the
 * spot the handler is expected to pick, with an announcement to the player. The test predicts that
 * spot by seeding the level's random and a java.util.Random alike and replaying the draw. The
 * finally block empties the fruit map and rebinds the tag's old members.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

import net.mcreator.minepiece.procedures.ReturnCharactorDevilFrutiProcedure;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import standin.launcher.Launcher;

/** A fruit-holding mob killed by a player drops one of its fruit on dry ground 20-300 blocks away, told to all; killed by nobody, it drops nothing. */
class DevilFruitDropHandlerTest {

    @Test
    void aPlayersKillDropsTheFruitFarAway() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = player.m_284548_();
        Item fruit = new Item(new Item.Properties());
        ForgeRegistry<Item> items = (ForgeRegistry<Item>) ForgeRegistries.ITEMS;
        items.register(new ResourceLocation("s165", "dropped_fruit"), fruit);
        // The tag's old members are copied out before bindTag replaces them, so the finally block
        // can restore the tag for other tests.
        List<Item> fruitsBefore = items.tags().getTag(PlayerSkillHelper.DEVIL_FRUIT_TAG).stream().toList();
        items.bindTag(PlayerSkillHelper.DEVIL_FRUIT_TAG, List.of(fruit));
        Mob holder = BbMobs.chopper.get().m_20615_(level);
        // Three fruit are mapped, but the drop is checked to hold one, so the count given here is
        // not what gets dropped.
        ReturnCharactorDevilFrutiProcedure.CHARACTER_FRUITS.put(holder.m_6095_(), new ItemStack(fruit, 3));
        try {
            // The mob stands near the origin, so the 400-block box of the first check covers any
            // spot 20 to 300 blocks from it.
            holder.m_6021_(0.5, 64, 0.5);
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(holder, new DamageSource((Holder<DamageType>) null, null, null)));
            assertTrue(level.m_6443_(ItemEntity.class, new AABB(-400, -100, -400, 400, 400, 400), e -> true).isEmpty(), "no player killed it");

            // The first spot the handler draws, with the level's random seeded: ground is put there.
            level.f_46441_.setSeed(7);
            // Both randoms use seed 7, so this replays the first two doubles the test assumes the
            // handler draws: angle = d1 × 2π and distance = 20 + d2 × 280, which keeps the
            // distance between 20 and 300.
            Random random = new Random(7);
            double angle = random.nextDouble() * Math.PI * 2.0, distance = 20 + random.nextDouble() * 280;
            // Rounding cos and sin times the distance gives the block column; for example, an
            // angle of π/2 with a distance of 100 gives x = 0 and z = 100.
            int x = (int) Math.round(Math.cos(angle) * distance), z = (int) Math.round(Math.sin(angle) * distance);
            // x >> 4 and z >> 4 turn the column into chunk coordinates by floor-dividing by 16, so
            // x = -1 falls in chunk -1, not chunk 0.
            level.m_6325_(x >> 4, z >> 4);
            // The block at y 63 is the dry ground; the drop is then looked for in the one-block
            // box at y 64 just above it.
            level.m_46597_(new BlockPos(x, 63, z), Blocks.f_50069_.m_49966_());
            // The message count before the kill marks the index where the handler's announcement
            // must appear, so older messages don't matter.
            int heard = player.receivedMessages().size();
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(holder, new DamageSource((Holder<DamageType>) null, player, player)));
            List<ItemEntity> drops = level.m_6443_(ItemEntity.class, new AABB(x, 64, z, x + 1, 65, z + 1), e -> true);
            assertEquals(1, drops.size());
            assertEquals(1, drops.get(0).m_32055_().m_41613_());
            assertTrue(player.receivedMessages().get(heard).getString().startsWith("s3408"));
            drops.get(0).m_146870_();
        } finally {
            // Clearing the whole map also removes any entries other tests put in it.
            ReturnCharactorDevilFrutiProcedure.CHARACTER_FRUITS.clear();
            items.bindTag(PlayerSkillHelper.DEVIL_FRUIT_TAG, fruitsBefore);
        }
    }
}
