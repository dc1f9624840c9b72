/*
 * Calls four mixin hooks directly by reflection, each with the arguments its injection would pass,
 * on a freshly started session. A Dressrosa raid hook must add Doflamingo to the raider list at
 * the raid entity's position. A particle hook must drop flower particles only while two effects
 * are active. An armor-equip hook must remove only marked gear pieces. A Gomu reach hook captures
 * a scale in a static field and widens its entity search box by it. All the hooks except the
 * particle one are static and are invoked with a null receiver.
 */
package net.mcreator.voidcentury.mixins;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Method;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import com.mojang.authlib.GameProfile;

import net.mcreator.minepiece.init.MinepieceModMobEffects;
import net.mcreator.minepiece.procedures.SelectedArmorEquipProcedure;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.minepiece.procedures.SetRaiderProcedure;
import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.mcreator.voidcentury.misc.StringTable;
import net.mcreator.voidcentury.support.MobEffectRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.registries.ForgeRegistries;
import standin.launcher.Launcher;

/** Mixins brought back in the retry: their hooks called the way the injections call them. */
class RetriedMixinsTest {

	@Test
	void dressrosaRaidSpawnsDoflamingoAsARaider() throws Exception {
		ServerPlayer player = Launcher.start().player();
		Method hook = BaseRaidDressrosaMixin.class.getDeclaredMethod("voidcentury$doflamingo", LevelAccessor.class, Entity.class, CallbackInfo.class);
		hook.setAccessible(true);
		// Records the list size first, so the new raider is found at that index however many
		// entries earlier tests left.
		int before = SetRaiderProcedure.RAIDERS.size();
		// The player serves as both the level source and the raid entity; the CallbackInfo is not
		// cancellable, as in the injected call.
		hook.invoke(null, player.m_284548_(), player, new CallbackInfo("execute", false));
		Entity boss = SetRaiderProcedure.RAIDERS.get(before);
		assertSame(VoidCenturyModEntities.doflamingo.get(), boss.m_6095_());
		assertEquals(player.m_20183_(), boss.m_20183_(), "spawned where the raid entity stands");
	}

	@Test
	void flowerParticlesDroppedOnlyWhileTheStrikeComboIsOn() throws Exception {
		Launcher.start();
		SimpleParticleType flower = new SimpleParticleType(false), other = new SimpleParticleType(false);
		// The flower type uses the id the mixin matches from StringTable; the second type has a
		// plain id and shows that other particles are not dropped.
		ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation(StringTable.getString(262), StringTable.getString(6287)), flower);
		ForgeRegistries.PARTICLE_TYPES.register(new ResourceLocation("voidcentury", "test_other"), other);
		Method hook = FlowerParticleMixin.class.getDeclaredMethod("dropRyuoFlowers", ParticleOptions.class,
				double.class, double.class, double.class, double.class, double.class, double.class, CallbackInfoReturnable.class);
		hook.setAccessible(true);
		Minecraft mc = Minecraft.m_91087_();
		LocalPlayer local = new LocalPlayer(new ClientLevel(), new GameProfile(UUID.randomUUID(), "Dev"));
		mc.f_91074_ = local;
		try {
			assertFalse(dropped(hook, flower), "no combo: flowers stay");
			// Both effects are added before the next check; with neither effect active, flowers
			// pass through.
			local.m_7292_(new MobEffectInstance(MinepieceModMobEffects.COMBO.get(), 100, 4));
			local.m_7292_(new MobEffectInstance(MobEffectRegistry.redBeneficialEffect.get(), 100, 0));
			assertTrue(dropped(hook, flower));
			assertFalse(dropped(hook, other), "other particles pass");
		} finally {
			// Clearing the client player keeps it from leaking into later tests.
			mc.f_91074_ = null;
		}
	}

	@Test
	void equippingACharacterStripsTheGearPieces() throws Exception {
		ServerPlayer player = Launcher.start().player();
		ItemStack gear = new ItemStack(ItemRegistry.voidChestplate.get());
		ItemStack plain = new ItemStack(net.minecraft.world.item.Items.f_42416_), none = ItemStack.f_41583_;
		// Equips the marked chestplate and an unmarked item first; the hook then receives these
		// same stacks.
		SelectedArmorEquipProcedure.execute(player, gear, none, plain, none, none, none, none, none);
		Method hook = RocksArmorEquipMixin.class.getDeclaredMethod("voidcentury$stripRocks", Entity.class, ItemStack.class, ItemStack.class,
				ItemStack.class, ItemStack.class, ItemStack.class, ItemStack.class, ItemStack.class, ItemStack.class, CallbackInfo.class);
		hook.setAccessible(true);
		// Only slots holding a marked piece are emptied: the chest loses the gear chestplate and
		// the head keeps the plain item.
		hook.invoke(null, player, gear, none, plain, none, none, none, none, none, new CallbackInfo("execute", false));
		assertTrue(player.m_6844_(EquipmentSlot.CHEST).m_41619_(), "the gear chestplate is removed");
		assertFalse(player.m_6844_(EquipmentSlot.HEAD).m_41619_(), "unmarked pieces stay");
	}

	@Test
	void gumGumReleaseSearchesAGiantsScaledBox() throws Exception {
		ServerPlayer player = Launcher.start().player();
		ServerLevel level = player.m_284548_();
		player.m_6034_(0, 64, 0);
		Mob target = BbMobs.chopper.get().m_20615_(level);
		// The target stands at x 3, just outside the swing box, which reaches from -2 to 2 around
		// the player at the origin.
		target.m_6034_(3, 64, 0);
		level.m_7967_(target);
		AABB swing = new AABB(-2, 63, -2, 2, 66, 2);
		Method start = YouPieceGomuReachMixin.class.getDeclaredMethod("voidcentury$start", ServerPlayer.class, CallbackInfo.class);
		Method box = YouPieceGomuReachMixin.class.getDeclaredMethod("voidcentury$box", ServerLevel.class, Class.class, AABB.class, java.util.function.Predicate.class);
		java.lang.reflect.Field reach = YouPieceGomuReachMixin.class.getDeclaredField("voidcentury$reach");
		start.setAccessible(true); box.setAccessible(true); reach.setAccessible(true);
		java.util.function.Predicate<Mob> any = m -> true;
		// The start hook captures the reach for this release; a player without Gigant gets 1.
		start.invoke(null, player, new CallbackInfo("releaseBlast", false));
		assertEquals(1.0F, reach.getFloat(null), "no Gigant: reach 1");
		// At reach 1 the box is left unchanged, so the target at x 3 is not found.
		assertFalse(((java.util.List<?>) box.invoke(null, level, Mob.class, swing, any)).contains(target));
		// With reach 2 the box doubles about the player to run from -4 to 4 on x, which takes in
		// the target at 3.
		reach.setFloat(null, 2.0F); // what the HEAD hook captures for a giant twice the size
		try {
			assertTrue(((java.util.List<?>) box.invoke(null, level, Mob.class, swing, any)).contains(target), "the box doubles about the player");
		} finally {
			// The reach field is static and keeps its value between calls, so it is reset to 1 for
			// other tests.
			reach.setFloat(null, 1.0F);
		}
	}

	private static boolean dropped(Method hook, SimpleParticleType type) throws Exception {
		// Cancellable like the injected call; the hook cancels it to drop the particle, so
		// isCancelled() reports a drop.
		CallbackInfoReturnable<Particle> cir = new CallbackInfoReturnable<>("m_107370_", true);
		ParticleOptions options = type;
		hook.invoke(new FlowerParticleMixin(), options, 0, 0, 0, 0, 0, 0, cir);
		return cir.isCancelled();
	}
}
