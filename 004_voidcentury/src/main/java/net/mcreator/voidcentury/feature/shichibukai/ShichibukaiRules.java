/*
 * Every 40 server ticks, at the END phase, reads the `Titles` state and does two jobs. First it
 * strips the `ItemRegistry.activation` item from every online player except the Fleet Admiral.
 * Then it lowers any online seat holder's bounty that is above that seat's frozen value.
 * Separately, it cancels any attack by a Shichibukai player on an entity whose type carries
 * `shichibukaiTag`. The tick counter is this class's own static field.
 */
package net.mcreator.voidcentury.feature.shichibukai;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.PlayerSkillHelper;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

/** Removes the banned item from players and enforces Shichibukai-only restrictions. */
@Mod.EventBusSubscriber(modid = "voidcentury")
public class ShichibukaiRules {

	// entity tag used for “cannot attack marked entity”
	public static final TagKey<EntityType<?>> shichibukaiTag = TagKey.m_203882_(
			Registries.f_256939_,
			new ResourceLocation(
					StringDecoder.lookup(3),
					StringDecoder.lookup(2488)
			)
	);

	private static final int CHECK_INTERVAL = 40; // 2 s
	private static int tickCounter = 0;

	@SubscribeEvent
	public static void onServerTick(TickEvent.ServerTickEvent e) {
// only END phase; skip most ticks
		if (e.phase != TickEvent.Phase.END) return;
		// Pre-increment means the first pass runs on the 40th END tick, then on the 80th, 120th
		// and so on.
		if (++tickCounter % CHECK_INTERVAL != 0) return;

		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null) return;

		Titles.State state = Titles.state(server);

		// 1) banned item purge for everyone except the Fleet Admiral
		for (ServerPlayer p : server.m_6846_().m_11314_()) {
			// The purge runs before the empty-seats early return below, so it happens even when no
			// seats exist.
			removeBannedItems(p, state);
		}

		// 2) Bounty-cap enforcement (only if any entries exist)
		if (state.seats().isEmpty()) return;
		for (Titles.Seat entry : state.seats()) {
			ServerPlayer target = server.m_6846_().m_11259_(entry.id());
			if (target == null) continue;
			// This only ever lowers a bounty. With a frozen bounty of 1000, a bounty of 1500
			// becomes 1000, while 800 stays 800.
			if (PlayerSkillHelper.getBounty(target) > entry.frozenBounty()) {
				PlayerSkillHelper.setBounty(target, entry.frozenBounty());
			}
		}
	}

	private static void removeBannedItems(ServerPlayer p, Titles.State st) {
		// When there is no Fleet Admiral, or another player holds the title, this check fails and
		// the player is purged.
		if (p.m_20148_().equals(st.fleetAdmiral())) return; // exempt
		var inv = p.m_150109_();
		boolean removed = false;
		// Every slot holding the item is emptied whole, whatever its count. Only one message is
		// sent, even if several slots matched.
		for (int i = 0; i < inv.m_6643_(); i++) {
			ItemStack s = inv.m_8020_(i);
			if (s.m_150930_(ItemRegistry.activation.get())) {
				inv.m_6836_(i, ItemStack.f_41583_);
				removed = true;
			}
		}
		if (removed) {
			p.m_5661_(Component.m_237115_(StringDecoder.lookup(2486)).m_130940_(ChatFormatting.GRAY), false);
		}
	}

	@SubscribeEvent
	public static void onAttack(LivingAttackEvent e) {
		// Only attacks whose source's causing entity is a server player are considered; mobs and
		// environmental damage pass through.
		if (!(e.getSource().m_7639_() instanceof ServerPlayer attacker)) return;
		if (!e.getEntity().m_6095_().m_204039_(shichibukaiTag)) return;

		// Non-Shichibukai players may attack tagged entities freely.
		if (!Titles.isShichibukai(attacker)) {
			return; // only Shichibukai are blocked
		}

		e.setCanceled(true);
		attacker.m_5661_(Component.m_237115_(StringDecoder.lookup(2487)).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
	}
}
