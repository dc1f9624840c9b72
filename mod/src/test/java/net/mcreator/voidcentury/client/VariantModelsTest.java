/*
 * Posts RenderLivingEvent.Pre for two mobs after MobVariants maps FOLLOWER to chopper. The
 * unmapped chopper renders normally, while the follower's event is cancelled and one chopper-type
 * entity is added to the dispatcher's standInDrawn list. The mapping is cleared in finally.
 */
package net.mcreator.voidcentury.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.feature.variants.MobVariants;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.common.MinecraftForge;
import standin.launcher.Launcher;

/** A mob whose type has an alternate type in the config is drawn as a display copy of that type; a mob without one is drawn as itself. */
class VariantModelsTest {

	@Test
	void mappedMobIsDrawnAsItsAlternate() {
		ServerLevel level = Launcher.start().player().m_284548_();
		// A minimal LivingEntityRenderer, needed only as the event's renderer; its texture lookup
		// returns null and it has no model.
		LivingEntityRenderer<Mob, EntityModel<Mob>> renderer = new LivingEntityRenderer<>(new EntityRendererProvider.Context(), null, 0.5F) {
			@Override
			public ResourceLocation m_5478_(Mob mob) {
				return null;
			}
		};
		// standInDrawn() records the entities the render dispatcher is asked to draw, and the
		// mapped case is checked through it.
		List<Entity> drawn = Minecraft.m_91087_().m_91290_().standInDrawn();
		// Maps FOLLOWER to chopper; chopper itself gets no alternate, which the first event relies
		// on.
		MobVariants.setMappedType(List.of(BbMobs.FOLLOWER.get()), true, BbMobs.chopper.get());
		try {
			RenderLivingEvent.Pre<Mob, EntityModel<Mob>> plain = pre(BbMobs.chopper.get().m_20615_(level), renderer);
			MinecraftForge.EVENT_BUS.post(plain);
			assertFalse(plain.isCanceled(), "no alternate: drawn as itself");
			// The list size is recorded before the event so the check sees exactly one new draw,
			// whatever earlier draws left in the list.
			int before = drawn.size();
			RenderLivingEvent.Pre<Mob, EntityModel<Mob>> mapped = pre(BbMobs.FOLLOWER.get().m_20615_(level), renderer);
			MinecraftForge.EVENT_BUS.post(mapped);
			// Cancelling stops the follower from being drawn as itself; the entity drawn in its
			// place must have chopper's type.
			assertTrue(mapped.isCanceled());
			assertEquals(before + 1, drawn.size());
			assertEquals(BbMobs.chopper.get(), drawn.get(before).m_6095_());
		} finally {
			// Passing null clears FOLLOWER's mapping, so other tests see it unmapped even if an
			// assertion here failed.
			MobVariants.setMappedType(List.of(BbMobs.FOLLOWER.get()), true, null);
		}
	}

	/**
	 * Builds a Pre event with partial tick 0, a fresh PoseStack, the client's buffer source and
	 * packed light 0.
	 */
	private static RenderLivingEvent.Pre<Mob, EntityModel<Mob>> pre(Mob mob, LivingEntityRenderer<Mob, EntityModel<Mob>> renderer) {
		return new RenderLivingEvent.Pre<>(mob, renderer, 0F, new PoseStack(), Minecraft.m_91087_().m_91269_().m_110104_(), 0);
	}
}
