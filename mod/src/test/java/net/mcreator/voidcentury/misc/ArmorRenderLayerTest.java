/*
 * Posts two level-render stage events, after-sky and then after-entities, and checks that
 * ArmorRenderLayer's frame counter rose by exactly one.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** The layers' frame counter counts one frame per level render (the after-sky stage), not per stage. */
class ArmorRenderLayerTest {

	@Test
	void countsOneFramePerLevelRender() {
		Launcher.start();
		// Read as a starting value, since the counter is static and may already have moved.
		long before = ArmorRenderLayer.getFrameCounter();
		MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, new PoseStack(), 0F, new Camera()));
		// A second stage in the same frame must not add another count.
		MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new PoseStack(), 0F, new Camera()));
		assertEquals(before + 1, ArmorRenderLayer.getFrameCounter());
	}
}
