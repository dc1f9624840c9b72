/*
 * Client-side Forge handlers for the cloak state tracked by KnockbackGuard. Players that
 * KnockbackGuard reports as cloaked have their model render cancelled, and the local player's hand
 * is hidden as well. At the end of every unpaused client tick, particles are spawned around each
 * player that has a CloakAura. Logging out clears all KnockbackGuard state, so cloaks do not carry
 * over into the next world.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "voidcentury", value = Dist.CLIENT)
public final class CloakEvents {

	private CloakEvents() {}

	/**
	 * HIGHEST priority cancels the render before listeners at lower priority run. This one and
	 * onRenderLiving both check players, so the model stays hidden whichever render event fires.
	 */
	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onRenderPlayer(RenderPlayerEvent.Pre event) {
		if (KnockbackGuard.isCloaked((Entity) event.getEntity()))
			event.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
		if (event.getEntity() instanceof Player player && KnockbackGuard.isCloaked((Entity) player))
			event.setCanceled(true);
	}

	@SubscribeEvent(priority = EventPriority.HIGHEST)
	public static void onRenderHand(RenderHandEvent event) {
		LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
		if (localPlayer != null && KnockbackGuard.isCloaked((Entity) localPlayer))
			event.setCanceled(true);
	}

	@SubscribeEvent
	public static void onLoggingOut(ClientPlayerNetworkEvent.LoggingOut event) {
		KnockbackGuard.clearAll();
	}

	@SubscribeEvent
	@SuppressWarnings("unchecked")
	public static void onClientTick(TickEvent.ClientTickEvent event) {
		Minecraft minecraft = Minecraft.m_91087_();
		// Returns early on the START phase, when there is no level, when minecraft.m_91104_() is
		// true, or when KnockbackGuard has no active entries. The last check skips the per-player
		// scan in the common case.
		if (event.phase != TickEvent.Phase.END || minecraft.f_91073_ == null || minecraft.m_91104_() || KnockbackGuard.getActive().isEmpty())
			return;
		// The level's player list is cast through List<?> to List<Player>, which is the reason for
		// the unchecked suppression.
		for (Player player : (List<Player>) (List<?>) minecraft.f_91073_.m_6907_()) {
			KnockbackGuard.CloakAura aura = KnockbackGuard.getAura(player.m_19879_());
			if (aura == null)
				continue;
			// Fewer, low particles are used when this is the local player and
			// OptionsHelper.isAttackBlocked() returns true.
			spawnAura(player, aura, player == minecraft.f_91074_ && OptionsHelper.isAttackBlocked());
		}
	}

	private static void spawnAura(Player player, KnockbackGuard.CloakAura aura, boolean firstPerson) {
		RandomSource r = player.m_217043_();
		// s is 1 at a height of 1.8 and scales every offset, so a player 0.9 tall gets s = 0.5.
		float s = player.m_20206_() / 1.8F;
		// 0.017453292 is pi/180, converting the body yaw from degrees into radians for the xz unit
		// vectors.
		float yawRadians = player.f_20883_ * 0.017453292F;
		double rightX = -Mth.m_14031_(yawRadians);
		double rightZ = Mth.m_14089_(yawRadians);
		double forwardX = -Mth.m_14089_(yawRadians);
		double forwardZ = -Mth.m_14031_(yawRadians);
		int count = firstPerson ? 3 : 14;
		for (int i = 0; i < count; i++) {
			// In first person kind is fixed at 9, so only the final branch runs. Otherwise rolls
			// 0-1 (20%), 2-4 (30%), 5-6 (20%) and 7-9 (30%) choose among four regions.
			int kind = firstPerson ? 9 : r.m_188503_(10);
			double local;
			double lx;
			double ly;
			double lz;
			if (kind < 2) {
				double azimuth = r.m_188500_() * Math.PI * 2;
				// The polar angle acos(2u-1) and radius 0.26*cbrt(u) spread points evenly through
				// a ball of radius 0.26 centred 1.62 up.
				double polar = Math.acos(2 * r.m_188500_() - 1);
				double radius = 0.26 * Math.cbrt(r.m_188500_());
				lx = radius * Math.sin(polar) * Math.cos(azimuth);
				ly = 1.62 + radius * Math.cos(polar);
				lz = radius * Math.sin(polar) * Math.sin(azimuth);
			} else if (kind < 5) {
				lx = (r.m_188500_() - 0.5) * 0.5;
				ly = 0.75 + r.m_188500_() * 0.7;
				lz = (r.m_188500_() - 0.5) * 0.26;
			} else if (kind < 7) {
				// This region is mirrored to a random side, 0.3 to 0.44 out, at heights 0.72 to
				// 1.44.
				lx = (r.m_188499_() ? 1 : -1) * (0.3 + r.m_188500_() * 0.14);
				ly = 0.72 + r.m_188500_() * 0.72;
				lz = (r.m_188500_() - 0.5) * 0.24;
			} else {
				lx = (r.m_188499_() ? 1 : -1) * (0.04 + r.m_188500_() * 0.2);
				ly = r.m_188500_() * 0.75;
				lz = (r.m_188500_() - 0.5) * 0.24;
			}
			lx *= local = s;
			ly *= local;
			lz *= local;
			// lx is projected onto the forward vector and lz onto the right vector, so offsets
			// turn with the body yaw.
			double x = player.m_20185_() + forwardX * lx + rightX * lz;
			double y = player.m_20186_() + ly;
			double z = player.m_20189_() + forwardZ * lx + rightZ * lz;
			// The particle type rotates with i: core, then ring scaled by 0.32*s, then
			// storeColor(0.9*s).
			ParticleOptions particle = i % 3 == 0
					? aura.getCore()
					: i % 3 == 1 ? aura.getRing().scaled(0.32 * s) : aura.storeColor(0.9F * s);
			// Horizontal drift is within ±0.01 and upward drift is 0.004 to 0.014.
			player.m_9236_().m_7106_(particle, x, y, z,
					(r.m_188500_() - 0.5) * 0.02, 0.004 + r.m_188500_() * 0.01, (r.m_188500_() - 0.5) * 0.02);
		}
	}

}
