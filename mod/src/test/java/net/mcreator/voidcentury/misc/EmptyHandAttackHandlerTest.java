/*
 * Builds a client player and a server player, places a plain mob two blocks along z from the
 * server player with both rotations zeroed, and fires the attack key event through attack. With
 * battle mode off, the event must go through uncancelled. Once the flag is set in both players'
 * capabilities, the event must be cancelled and the mob must lose health on the server. A second
 * attack right after must deal less than half the damage of the first hit.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.network.MinepieceModVariables;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** The empty-hand attack: in battle mode it is cancelled on the client and the server hits the mob the player looks at. */
class EmptyHandAttackHandlerTest {

    @Test
    void battleModeAttackHitsTheMobOnTheServer() {
        ServerPlayer player = Launcher.start().player();
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        mc.f_91074_ = local;
        // An anonymous Mob subclass on a type 0.6 wide and 1.8 tall serves as the target.
        EntityType<Mob> type = EntityType.Builder.<Mob>m_20704_((t, level) -> new Mob(t, level) {}, MobCategory.MONSTER)
                .m_20699_(0.6F, 1.8F).m_20712_("target");
        Mob mob = type.m_20615_(player.m_9236_());
        // In Minecraft, yaw 0 faces positive z, so zero yaw and pitch with the mob two blocks
        // further along z put it straight ahead of the player.
        player.m_146922_(0F);
        player.m_146926_(0F);
        mob.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_() + 2);
        player.m_9236_().m_7967_(mob);
        float health = mob.m_21223_();
        try {
            assertFalse(attack(), "battle mode off: the vanilla attack goes on");
            // The flag is set on both the client player and the server player, because the cancel
            // and the hit are checked on different sides.
            local.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> v.PlayerBattleMode = true);
            player.getCapability(MinepieceModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(v -> v.PlayerBattleMode = true);
            assertTrue(attack());
            assertTrue(mob.m_21223_() < health, "the server hit the mob");
            float afterFirst = mob.m_21223_();
            assertTrue(attack());
            // Example: if the first hit took the mob from 20 to 14, the second must take less than
            // 3, so a click at once lands only a partly charged hit.
            assertTrue(afterFirst - mob.m_21223_() < (health - afterFirst) / 2, "a click at once after a hit is not yet recharged");
        } finally {
            mob.m_146870_();
            // Clearing the client player keeps it from leaking into later tests.
            mc.f_91074_ = null;
        }
    }

    /**
     * Posts an attack key event for the main hand and returns whether a handler cancelled it.
     */
    private static boolean attack() {
        InputEvent.InteractionKeyMappingTriggered event = new InputEvent.InteractionKeyMappingTriggered(
                InputEvent.InteractionKeyMappingTriggered.ATTACK, InteractionHand.MAIN_HAND);
        MinecraftForge.EVENT_BUS.post(event);
        return event.isCanceled();
    }
}
