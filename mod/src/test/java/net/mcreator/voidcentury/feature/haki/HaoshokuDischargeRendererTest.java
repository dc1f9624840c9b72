/*
 * Registers a discharge entity type under HaoshokuDischargeRenderer.TARGET if none is there. It
 * then posts the renderer registration event on the mod's own bus and builds the renderer the mod
 * gave that type. With a client level and a local player installed, it renders one discharge
 * twice. With the visual rule on and synced, the buffers gain vertices. With the rule off they
 * gain none, since the renderer then defers to the one it replaced and none is registered here.
 * The client level and player are cleared in finally.
 */
package net.mcreator.voidcentury.feature.haki;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.minepiece.entity.EntityStrikeEntity;
import net.mcreator.voidcentury.VoidCenturyGameRules;
import net.mcreator.voidcentury.feature.rules.ClientRules;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The host's discharge entity gets HaoshokuDischargeRenderer on the mod bus (004 VoidCenturyModClient); it draws the bolts while the Haoshoku visual rule is on, and nothing of its own when it is off. */
class HaoshokuDischargeRendererTest {

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    void dischargeIsDrawnWhileTheVisualRuleIsOn() {
        Session session = Launcher.start();
        // Registering only when absent lets the test run again without registering the same id
        // twice.
        if (ForgeRegistries.ENTITY_TYPES.getValue(HaoshokuDischargeRenderer.TARGET) == null)
            ForgeRegistries.ENTITY_TYPES.register(HaoshokuDischargeRenderer.TARGET, new EntityType<>(EntityStrikeEntity::new, MobCategory.MISC,
                    EntityDimensions.m_20395_(1F, 1F), HaoshokuDischargeRenderer.TARGET.toString(), false, 8));
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(HaoshokuDischargeRenderer.TARGET);
        // Renderer registration happens on the mod bus, so the event goes through the loaded mod's
        // container and not the Forge bus.
        EntityRenderersEvent.RegisterRenderers event = new EntityRenderersEvent.RegisterRenderers();
        Launcher.loadedMod().container().getEventBus().post(event);
        // The entry registered for the type is a provider, cast raw because the map holds it under
        // a wildcard type, and given a fresh context to build the renderer.
        EntityRenderer<Entity> renderer = (EntityRenderer<Entity>) ((EntityRendererProvider) event.getRenderers().get(type)).m_174009_(new EntityRendererProvider.Context());

        Minecraft mc = Minecraft.m_91087_();
        mc.f_91073_ = new ClientLevel();
        // A local player is installed next to the client level, so rendering code that reads the
        // current player has one.
        mc.f_91074_ = new LocalPlayer(mc.f_91073_, new GameProfile(UUID.randomUUID(), "Dev"));
        try {
            Entity discharge = type.m_20615_(session.server().m_129783_());
            discharge.f_19797_ = 10;
            MultiBufferSource.BufferSource buffers = mc.m_91269_().m_110104_();
            session.server().m_129900_().m_46170_(VoidCenturyGameRules.HAOSHOKU_VISUAL).m_46246_(true, session.server());
            // The client copy of the rule is what the draw sees, so every change is synced before
            // rendering.
            ClientRules.syncToAll(session.server());
            // Vertex counts are read just before each draw, so only this call's output is
            // measured.
            int before = buffers.verticesWritten();
            renderer.m_7392_(discharge, 0F, 0F, new PoseStack(), buffers, 0xF000F0);
            assertTrue(buffers.verticesWritten() > before);

            // Only the rule changes between the two draws; the entity, pose and buffers stay the
            // same.
            session.server().m_129900_().m_46170_(VoidCenturyGameRules.HAOSHOKU_VISUAL).m_46246_(false, session.server());
            ClientRules.syncToAll(session.server());
            before = buffers.verticesWritten();
            renderer.m_7392_(discharge, 0F, 0F, new PoseStack(), buffers, 0xF000F0);
            assertEquals(before, buffers.verticesWritten(), "rule off: the replaced renderer (none here) draws");
        } finally {
            // Resetting both fields keeps later tests from rendering against this level and
            // player.
            mc.f_91073_ = null;
            mc.f_91074_ = null;
        }
    }
}
