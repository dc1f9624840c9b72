/*
 * Uses the black sword on the server player, first while sneaking and then not, and follows the
 * LightningOrb thrown by the second use. A hand-built Detonate event shows that living entities
 * are removed from the list of affected entities. The orb is then set landing and ticked until it
 * is gone. A snapshot of the entities taken at the start lets the finally block remove everything
 * the test spawned.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;
import standin.launcher.Launcher;

/** Part 001's black sword (ItemRegistry.voidSwordItem): its use throws a lightning orb, which blasts where it lands and is gone after its 26 ticks; its explosions spare the living. */
class VoidSwordItemTest {

    @Test
    void useThrowsAnOrbThatDetonates() {
        ServerPlayer player = Launcher.start().player();
        ServerLevel level = (ServerLevel) player.m_9236_();
        // The copy is taken before the use, so anything missing from it afterwards was spawned by
        // the test.
        List<Entity> before = List.copyOf(level.entities());
        ItemStack sword = new ItemStack(ItemRegistry.voidSwordItem.get());
        player.m_21008_(InteractionHand.MAIN_HAND, sword);
        player.m_20260_(true);
        player.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        // Using it while sneaking does nothing: the stack keeps its single sword.
        assertEquals(1, sword.m_41613_(), "sneaking passes");
        player.m_20260_(false);

        player.m_21120_(InteractionHand.MAIN_HAND).m_41720_().m_7203_(level, player, InteractionHand.MAIN_HAND);
        // A normal use spends the whole stack and spawns exactly one orb.
        assertTrue(sword.m_41619_(), "the use spends the sword");
        List<LightningOrb> orbs = level.entities().stream().filter(e -> e instanceof LightningOrb).map(e -> (LightningOrb) e).toList();
        assertEquals(1, orbs.size());
        LightningOrb orb = orbs.get(0);
        try {
            // The affected list starts as the player plus the orb; it is mutable so the handler
            // can remove entries.
            ExplosionEvent.Detonate detonate = new ExplosionEvent.Detonate(level, level.m_254849_(orb, 0, 64, 0, 6F, null), new java.util.ArrayList<Entity>(List.of(player, orb)));
            MinecraftForge.EVENT_BUS.post(detonate);
            // Only the orb is left, because the player is living and is spared.
            assertEquals(List.of(orb), detonate.getAffectedEntities());

            // Landing at (0, 64, 0) starts the orb's blast phases.
            orb.m_6532_(new BlockHitResult(new Vec3(0, 64, 0), null, null, false));
            for (int i = 0; i < 25; i++)
                orb.m_8119_();
            // After 25 ticks the orb is still present.
            assertTrue(!orb.m_213877_(), "still blasting at phase 25");
            orb.m_8119_();
            // The 26th tick ends it.
            assertTrue(orb.m_213877_());
        } finally {
            level.entities().stream().filter(e -> !before.contains(e)).forEach(Entity::m_146870_);
        }
    }
}
