/*
 * Drives TruceHandler only by posting Forge events by hand, with two server players placed a few
 * blocks apart. The first test keeps the distance fixed and changes only team membership, so it
 * shows that being on the same team, not being near, is what turns a death into the downed state.
 * The second test builds on that state: the death event must be posted first, because the
 * blocked-action checks and the revive timer both depend on TruceHandler.isProtected already being
 * true.
 */
package net.mcreator.voidcentury.misc;

import net.minecraftforge.common.MinecraftForge;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.PlayerTeam;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/**
 * A lethal hit downs a player instead of killing them while a teammate is near; alone, the death stands. A downed
 * player can't attack or use items and blocks; a teammate who picks them up sneaking and stays sneaking beside them for
 * 60 ticks revives them at 30 % health.
 */
class TruceHandlerTest {

    /**
     * The friend is five blocks off on the first coordinate, near enough to count once the two
     * share a team.
     */
    @Test
    void aTeammateNearbyTurnsDeathIntoDowned() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerPlayer friend = new ServerPlayer(session.server(), player.m_284548_(), "Friend");
        friend.m_6027_(player.m_20185_() + 5, player.m_20186_(), player.m_20189_());
        session.server().m_6846_().addPlayer(friend);

        // Neither player has a team yet, so the nearby friend is not an ally and the death event
        // must come back uncancelled.
        LivingDeathEvent alone = new LivingDeathEvent(player, player.m_269291_().m_269264_());
        MinecraftForge.EVENT_BUS.post(alone);
        assertFalse(alone.isCanceled(), "no ally: the death stands");

        // Putting both players on the same PlayerTeam is the only change from the first post; the
        // distance between them stays the same.
        PlayerTeam crew = new PlayerTeam("crew");
        player.setTeam(crew);
        friend.setTeam(crew);
        LivingDeathEvent downed = new LivingDeathEvent(player, player.m_269291_().m_269264_());
        MinecraftForge.EVENT_BUS.post(downed);
        assertTrue(downed.isCanceled());
        // A cancelled death leaves the player at exactly 1.0F health instead of removing them.
        assertEquals(1.0F, player.m_21223_());
        assertTrue(TruceHandler.isProtected(player));
    }

    @Test
    void aSneakingTeammateRevivesTheDownedPlayer() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ServerPlayer friend = new ServerPlayer(session.server(), player.m_284548_(), "Medic");
        friend.m_6027_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
        session.server().m_6846_().addPlayer(friend);
        PlayerTeam crew = new PlayerTeam("medics");
        player.setTeam(crew);
        friend.setTeam(crew);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, player.m_269291_().m_269264_()));
        assertTrue(TruceHandler.isProtected(player));

        // All three action events are built first and checked together after posting; the friend
        // serves as the attack target only because the event needs an entity.
        AttackEntityEvent attack = new AttackEntityEvent(player, friend);
        PlayerInteractEvent.RightClickItem use = new PlayerInteractEvent.RightClickItem(player, InteractionHand.MAIN_HAND, ItemStack.f_41583_, player.m_9236_());
        PlayerInteractEvent.RightClickBlock click = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, player.m_20183_());
        MinecraftForge.EVENT_BUS.post(attack);
        MinecraftForge.EVENT_BUS.post(use);
        MinecraftForge.EVENT_BUS.post(click);
        assertTrue(attack.isCanceled() && use.isCanceled() && click.isCanceled(), "a downed player can't act");

        // Sneaking is set before the interact event is posted, as the revive requires.
        friend.m_20260_(true);
        PlayerInteractEvent.EntityInteract pick = new PlayerInteractEvent.EntityInteract(friend, InteractionHand.MAIN_HAND, ItemStack.f_41583_, friend.m_9236_(), player);
        MinecraftForge.EVENT_BUS.post(pick);
        // The handler consumes the pick-up interaction, so the event comes back cancelled.
        assertTrue(pick.isCanceled());
        // After 59 ticks the 60-tick revive is one tick short, so the player is still downed; the
        // next single tick completes it.
        session.tick(59);
        assertTrue(TruceHandler.isProtected(player), "not yet");
        session.tick(1);
        assertFalse(TruceHandler.isProtected(player));
        // Revived health is 30 % of the maximum, for example 6.0 when the maximum is 20.0,
        // compared within 1e-4 to allow for float rounding.
        assertEquals(player.m_21233_() * 0.3F, player.m_21223_(), 1e-4F);
    }
}
