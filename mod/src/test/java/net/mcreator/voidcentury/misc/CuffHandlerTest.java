/*
 * Exercises the cuff item and the handlers that follow from it. Each test registers a mod
 * container named hakminepiece and removes it in finally. The cuff item's entity interaction fails
 * on a healthy target and succeeds on one at 4 health. Being cuffed then cancels attacks, block
 * use, breaking, placing, chorus fruit and non-food item use. Interacting with a mob flagged
 * Marine ends the cuff and starts custody, in which ender pearl teleports are canceled. While
 * cuffed, the prisoner is pulled toward the marine.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * The cuffs: a marine can't cuff a pirate in good health, cuffs a weakened one with a bounty, who then can't attack;
 * handing the prisoner to a marine NPC ends the cuff and puts them in custody, where ender pearls fail. A cuffed
 * player may eat but not use other items, blocks or chorus fruit, and is pulled after the marine.
 */
class CuffHandlerTest {

    @Test
    void aMarineCuffsAWeakenedPirateAndDeliversThem() {
        Session session = Launcher.start();
        ServerPlayer marine = session.player();
        // The cuff behaviour is tested with a mod of this id listed, so it is added here and
        // removed in finally whatever the outcome.
        ModList.get().add(new ModContainer("hakminepiece"), Path.of("hakminepiece"));
        try {
            ServerPlayer pirate = pirateNextTo(session);
            ItemStack cuffs = new ItemStack(ItemRegistry.singleStackItem.get());
            // At full health the interaction returns FAIL, and the marine is sent a message
            // containing "s4529".
            assertEquals(InteractionResult.FAIL, cuffs.m_41720_().m_6880_(cuffs, marine, pirate, InteractionHand.MAIN_HAND));
            assertTrue(session.lines().stream().anyMatch(l -> l.contains("s4529")), "too healthy");

            // Dropping the pirate's health to 4 is low enough for the same interaction to succeed.
            pirate.m_21153_(4F);
            assertEquals(InteractionResult.SUCCESS, cuffs.m_41720_().m_6880_(cuffs, marine, pirate, InteractionHand.MAIN_HAND));
            assertTrue(CuffHandler.isCuffed(pirate));
            AttackEntityEvent attack = new AttackEntityEvent(pirate, marine);
            MinecraftForge.EVENT_BUS.post(attack);
            assertTrue(attack.isCanceled(), "cuffed players can't attack");

            // Any mob serves as the guard as long as its persistent data holds the Marine flag.
            // The handover is a plain entity interaction with an empty hand.
            Mob guard = BbMobs.FOLLOWER.get().m_20615_(marine.m_9236_());
            guard.getPersistentData().m_128379_("Marine", true);
            PlayerInteractEvent.EntityInteract handover = new PlayerInteractEvent.EntityInteract(marine, InteractionHand.MAIN_HAND, ItemStack.f_41583_, marine.m_9236_(), guard);
            MinecraftForge.EVENT_BUS.post(handover);
            assertFalse(CuffHandler.isCuffed(pirate));
            assertTrue(CustodyHandler.isInCustody(pirate));
            EntityTeleportEvent.EnderPearl pearl = new EntityTeleportEvent.EnderPearl(pirate, 0, 64, 0);
            MinecraftForge.EVENT_BUS.post(pearl);
            // Custody outlives the cuff, so a pearl thrown after the handover is still canceled.
            assertTrue(pearl.isCanceled(), "no pearls in custody");
        } finally {
            ModList.get().remove("hakminepiece");
        }
    }

    @Test
    void aCuffedPirateOnlyEatsAndIsPulledAlong() {
        Session session = Launcher.start();
        ServerPlayer marine = session.player();
        ModList.get().add(new ModContainer("hakminepiece"), Path.of("hakminepiece"));
        try {
            ServerPlayer pirate = pirateNextTo(session);
            pirate.m_21153_(4F);
            ItemStack cuffs = new ItemStack(ItemRegistry.singleStackItem.get());
            assertEquals(InteractionResult.SUCCESS, cuffs.m_41720_().m_6880_(cuffs, marine, pirate, InteractionHand.MAIN_HAND));
            BlockPos at = pirate.m_20183_();
            BlockState stone = Blocks.f_50069_.m_49966_();
            Level level = pirate.m_9236_();
            // Food is the one item use that stays allowed, so it is checked apart from the barred
            // events.
            PlayerInteractEvent.RightClickItem food = new PlayerInteractEvent.RightClickItem(pirate, InteractionHand.MAIN_HAND, new ItemStack(ItemRegistry.plainItemD.get()), level);
            // Each barred event is built against the cuffed pirate, and every one of them must
            // come back canceled.
            List<Event> barred = List.of(
                    new PlayerInteractEvent.RightClickItem(pirate, InteractionHand.MAIN_HAND, cuffs, level),
                    new PlayerInteractEvent.RightClickBlock(pirate, InteractionHand.MAIN_HAND, at),
                    new BlockEvent.BreakEvent(level, at, stone, pirate),
                    new BlockEvent.EntityPlaceEvent(level, at, stone, pirate),
                    new EntityTeleportEvent.ChorusFruit(pirate, 0, 64, 0));
            MinecraftForge.EVENT_BUS.post(food);
            assertFalse(food.isCanceled(), "food stays usable");
            barred.forEach(MinecraftForge.EVENT_BUS::post);
            assertTrue(barred.stream().allMatch(Event::isCanceled));

            // The pirate is moved 6 blocks away from the marine along x only, so the pull shows up
            // as negative x motion.
            pirate.m_6027_(marine.m_20185_() + 6, marine.m_20186_(), marine.m_20189_());
            // Ticks once or twice so that the pirate's tick count ends even. With 7 ticks so far,
            // 2 - 7 % 2 = 1 tick reaches 8; with 8, it runs 2 more.
            session.tick(2 - pirate.f_19797_ % 2);
            // At 6 blocks out, the x velocity toward the marine must be exactly -0.375.
            assertEquals(-0.375, pirate.m_20184_().f_82479_, 1e-6, "6 blocks out: pulled at 0.375");
            // At 20 blocks, beyond 12, the pirate is instead moved onto the marine's x position
            // rather than given velocity.
            pirate.m_6027_(marine.m_20185_() + 20, marine.m_20186_(), marine.m_20189_());
            session.tick(2);
            assertEquals(marine.m_20185_(), pirate.m_20185_(), 1e-6, "past 12 blocks: brought to the marine");
        } finally {
            ModList.get().remove("hakminepiece");
        }
    }

    /** A pirate with a bounty two blocks from the player, who is made a marine. */
    private static ServerPlayer pirateNextTo(Session session) {
        ServerPlayer marine = session.player();
        // The pirate is registered with the server's player list and added to the marine's level,
        // so it exists on the same server and level as the marine.
        ServerPlayer pirate = new ServerPlayer(session.server(), marine.m_284548_(), "Pirate");
        session.server().m_6846_().addPlayer(pirate);
        // Two blocks east keeps the pirate within reach for the cuff interaction.
        pirate.m_6027_(marine.m_20185_() + 2, marine.m_20186_(), marine.m_20189_());
        marine.m_9236_().m_7967_(pirate);
        RevolutionManager.setTruceValue(marine, 1.0); // marine
        // The 50,000 bounty gives the pirate the bounty that the cuff flow requires.
        PlayerSkillHelper.setBounty(pirate, 50_000);
        return pirate;
    }
}
