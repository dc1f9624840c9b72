package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityTeleportEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * The cuffs: a marine can't cuff a pirate in good health, cuffs a weakened one with a bounty, who then can't attack;
 * handing the prisoner to a marine NPC ends the cuff and puts them in custody, where ender pearls fail.
 */
class CuffHandlerTest {

    @Test
    void aMarineCuffsAWeakenedPirateAndDeliversThem() {
        Session session = Launcher.start();
        ServerPlayer marine = session.player();
        ServerPlayer pirate = new ServerPlayer(session.server(), marine.m_284548_(), "Pirate");
        session.server().m_6846_().addPlayer(pirate);
        pirate.m_6027_(marine.m_20185_() + 2, marine.m_20186_(), marine.m_20189_());
        marine.m_9236_().m_7967_(pirate);
        ModList.get().add(new ModContainer("hakminepiece"), Path.of("hakminepiece"));
        try {
            RevolutionManager.setTruceValue(marine, 1.0); // marine
            PlayerSkillHelper.setBounty(pirate, 50_000);
            ItemStack cuffs = new ItemStack(ItemRegistry.singleStackItem.get());
            assertEquals(InteractionResult.FAIL, cuffs.m_41720_().m_6880_(cuffs, marine, pirate, InteractionHand.MAIN_HAND));
            assertTrue(session.lines().stream().anyMatch(l -> l.contains("s4529")), "too healthy");

            pirate.m_21153_(4F);
            assertEquals(InteractionResult.SUCCESS, cuffs.m_41720_().m_6880_(cuffs, marine, pirate, InteractionHand.MAIN_HAND));
            assertTrue(CuffHandler.isCuffed(pirate));
            AttackEntityEvent attack = new AttackEntityEvent(pirate, marine);
            MinecraftForge.EVENT_BUS.post(attack);
            assertTrue(attack.isCanceled(), "cuffed players can't attack");

            Mob guard = BbMobs.FOLLOWER.get().m_20615_(marine.m_9236_());
            guard.getPersistentData().m_128379_("Marine", true);
            PlayerInteractEvent.EntityInteract handover = new PlayerInteractEvent.EntityInteract(marine, InteractionHand.MAIN_HAND, ItemStack.f_41583_, marine.m_9236_(), guard);
            MinecraftForge.EVENT_BUS.post(handover);
            assertFalse(CuffHandler.isCuffed(pirate));
            assertTrue(CustodyHandler.isInCustody(pirate));
            EntityTeleportEvent.EnderPearl pearl = new EntityTeleportEvent.EnderPearl(pirate, 0, 64, 0);
            MinecraftForge.EVENT_BUS.post(pearl);
            assertTrue(pearl.isCanceled(), "no pearls in custody");
        } finally {
            ModList.get().remove("hakminepiece");
        }
    }
}
