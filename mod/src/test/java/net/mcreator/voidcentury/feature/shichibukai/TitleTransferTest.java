package net.mcreator.voidcentury.feature.shichibukai;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.hakminepiece.network.HakminepieceModVariables;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Title transfer: a sneaking Marine marks a Shichibukai, then kills them and gets the orders; a non-Marine is refused. (The death is handed to onDeath directly: a LivingDeathEvent listener fails under the placeholder table.) */
class TitleTransferTest {

    private static boolean interact(ServerPlayer marine, ServerPlayer target) {
        PlayerInteractEvent.EntityInteract event = new PlayerInteractEvent.EntityInteract(marine, InteractionHand.MAIN_HAND, ItemStack.f_41583_, marine.m_9236_(), target);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }

    @Test
    void marineKillsAMarkedShichibukai() {
        Session session = Launcher.start();
        ServerPlayer marine = session.player();
        ServerPlayer shichi = new ServerPlayer(session.server(), marine.m_284548_(), "Shichi");
        session.server().m_6846_().addPlayer(shichi);
        Titles.grantShichibukai(shichi, 1000);
        marine.m_20260_(true);

        assertTrue(interact(marine, shichi));
        assertTrue(session.lines().contains("s2528"), "not a Marine: " + session.lines());

        ModList.get().add(new ModContainer("hakminepiece"), null);
        try {
            marine.getCapability(HakminepieceModVariables.PLAYER_VARIABLES_CAPABILITY).ifPresent(v -> v.organization = 1);
            interact(marine, shichi);
            assertTrue(session.lines().stream().anyMatch(l -> l.startsWith("s2531")), String.valueOf(session.lines()));
            assertFalse(marine.m_150109_().m_36063_(new ItemStack(ItemRegistry.activation.get())));
            TitleTransfer.onDeath(new LivingDeathEvent(shichi, new DamageSource((Holder<DamageType>) null, marine, marine)));
        } finally {
            ModList.get().remove("hakminepiece");
        }
        assertTrue(session.lines().stream().anyMatch(l -> l.startsWith("s2532")), String.valueOf(session.lines()));
        assertTrue(marine.m_150109_().m_36063_(new ItemStack(ItemRegistry.activation.get())), "the orders go to the Marine");
    }
}
