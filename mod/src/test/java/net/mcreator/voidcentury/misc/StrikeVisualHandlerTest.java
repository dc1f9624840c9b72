/*
 * Registers the client commands into a fresh dispatcher, makes one strike entity of a registered
 * type, and toggles the debug readout by running the same command twice. While the readout is on,
 * a GeckoLib pre-render event for the strike shows a line with the entity id and the hide flag,
 * and the render stays uncanceled. Once toggled off, another render adds no line. The command's
 * reply goes to the server player and render lines go to the local player, so each is read from
 * its own message list.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;

import net.mcreator.minepiece.entity.RockstarEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.event.GeoRenderEvent;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The second debug readout: its client command turns it on, then each render of a strike entity is logged to the player. */
class StrikeVisualHandlerTest {

    @Test
    void debugCommandLogsStrikeRenders() throws Exception {
        Session session = Launcher.start();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        // Posting the event with this dispatcher collects the mod's client commands into it, so
        // the execute calls below reach them without a running client.
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        // Registration below happens only when nothing holds this id yet, so a later test in the
        // same process reuses the earlier type instead of registering the id twice.
        ResourceLocation strikeId = new ResourceLocation(StringTable.getString(262), StringTable.getString(1897));
        // The type stays registered for the rest of the run, so it makes no mob itself (a random wanted poster could pick one,
        // and its kill would also pay the bounty of its namespace).
        if (ForgeRegistries.ENTITY_TYPES.getValue(strikeId) == null)
            ForgeRegistries.ENTITY_TYPES.register(strikeId, new EntityType<RockstarEntity>((type, level) -> null, MobCategory.MISC,
                    EntityDimensions.m_20395_(1F, 1F), strikeId.toString(), false, 8));
        @SuppressWarnings("unchecked")
        RockstarEntity strike = new RockstarEntity((EntityType<RockstarEntity>) ForgeRegistries.ENTITY_TYPES.getValue(strikeId),
                session.server().m_129783_());
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer local = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
        mc.f_91074_ = local;
        try {
            // The first run turns the readout on, and its reply is the last message the server
            // player received.
            dispatcher.execute("s1894", session.player().m_20203_());
            var got = session.player().receivedMessages();
            assertEquals("[lcvfx] leitura s1895", got.get(got.size() - 1).getString());

            GeoRenderEvent.Entity.Pre render = new GeoRenderEvent.Entity.Pre(strike);
            MinecraftForge.EVENT_BUS.post(render);
            assertEquals("[lcvfx] geo #" + strike.m_19879_() + " esconder=false",
                    local.shownMessages().get(local.shownMessages().size() - 1).getString());
            assertFalse(render.isCanceled(), "no combo: the strike's model still renders");

            // The same command again turns the readout off. The local player's shown-message count
            // is then taken as the baseline the next render must not change.
            dispatcher.execute("s1894", session.player().m_20203_());
            int shown = local.shownMessages().size();
            MinecraftForge.EVENT_BUS.post(new GeoRenderEvent.Entity.Pre(strike));
            assertEquals(shown, local.shownMessages().size(), "off: nothing more is logged");
        } finally {
            mc.f_91074_ = null;
        }
    }
}
