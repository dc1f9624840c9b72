package net.mcreator.voidcentury.support;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** The morph screen (part 003's MorphScreen = MorphSelectScreen), opened by the codex: a listed mob morphs the player, the clear button undoes it. */
class MorphSelectScreenTest {

    @Test
    void codexScreenPicksAndClearsAMorph() {
        Session session = Launcher.start();
        ServerPlayer player = session.player();
        ItemRegistry.codex.get().m_7203_(new ClientLevel(), player, InteractionHand.MAIN_HAND);
        MorphSelectScreen screen = assertInstanceOf(MorphSelectScreen.class, Minecraft.m_91087_().f_91080_);
        Button first = (Button) screen.children().get(1);
        assertTrue(first.f_93623_, "the codex lists the mod's mobs");
        first.m_5691_();
        ResourceLocation morph = MorphData.readMorph(player);
        assertEquals(first.m_6035_().getString(), net.minecraftforge.registries.ForgeRegistries.ENTITY_TYPES.getValue(morph).m_20676_().getString());
        assertNull(Minecraft.m_91087_().f_91080_);

        Minecraft.m_91087_().m_91152_(new MorphSelectScreen());
        ((Button) Minecraft.m_91087_().f_91080_.children().get(11)).m_5691_();
        assertNull(MorphData.readMorph(player));
    }
}
