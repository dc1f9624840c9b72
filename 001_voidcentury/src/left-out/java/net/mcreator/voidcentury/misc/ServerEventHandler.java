package net.mcreator.voidcentury.misc;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

// This event handler manages server-side game logic that repeats at specific intervals.
// It removes the owner-only item from other players and caps bounties of pending entries.
@Mod.EventBusSubscriber(modid = "voidcentury")
public class ServerEventHandler {

	// Identifies certain types of entities that are treated as void-based or special entities.
	public static final TagKey<EntityType<?>> VOID_ENTITY_TAG = TagKey.m_203882_(Registries.f_256939_, new ResourceLocation(StringTable.getString(72), StringTable.getString(4038)));

	// Controls how often the server checks and updates game states. A higher value means less frequent checks.
	private static final int TICK_INTERVAL = 40;

	// Counts server ticks so the checks only run once every TICK_INTERVAL ticks.
	private static int tickCounter = 0;

	/**
	 * With 20 ticks per second, a TICK_INTERVAL of 40 runs the checks every two seconds. The
	 * counter is static, shared and never reset, so it wraps after Integer.MAX_VALUE increments.
	 */
	@SubscribeEvent
	// This method runs every game tick to check for updates to player states.
	// It only processes changes at the specified interval to reduce performance impact.
	public static void onServerTick(TickEvent.ServerTickEvent event) {
		// Skip processing if this is not the end of a tick cycle.
		if (event.phase != TickEvent.Phase.END)
			return;

		// Increment the tick counter and skip processing if this isn't a valid interval tick.
		if (++tickCounter % TICK_INTERVAL != 0)
			return;

		// Get the current server instance or exit if no server is running.
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server == null)
			return;

		// Retrieve the record that tracks various player data on the server.
		PlayerTracker.PlayerRecord record = PlayerTracker.getRecord(server);
		// Loop through all connected players to apply any restrictions or checks.
		for (ServerPlayer p : server.m_6846_().m_11314_()) {
			// Item clearing runs before the empty-pending check, so it happens on every interval
			// even when there are no bounty entries.
			clearForbiddenItems(p, record);
		}

		// If there are no bounty records to check, exit the method early to avoid unnecessary processing.
		if (record.getPending().isEmpty())
			return;

		// Check each bounty record against the matching online player.
		for (PlayerTracker.PendingEntry e : record.getPending()) {
			// This loop never removes entries, so an offline player's cap is applied again at the
			// first check after they reconnect.
			ServerPlayer p = server.m_6846_().m_11259_(e.getPlayerId());
			// Skip if the player isn't found or isn't online.
			if (p == null)
				continue;
			// Get the player's current bounty value.
			double cur = AbilityHelper.getBounty(p);
			// If the player's bounty is higher than allowed, set it to the maximum permitted value.
			if (cur > e.getThreshold()) {
				// This only ever lowers a bounty. With a threshold of 100, a bounty of 150 becomes
				// 100 and a bounty of 80 is left as is.
				AbilityHelper.setBounty(p, e.getThreshold());
			}
		}
	}

	/**
	 * Removes every stack of the owner item from anyone but the owner. If getOwnerUuid returns
	 * null, equals is false for every player, so nobody keeps the item.
	 */
	private static void clearForbiddenItems(ServerPlayer player, PlayerTracker.PlayerRecord record) {
		// Check if the player is the designated owner of the prohibited item.
		// If the player is the owner, allow them to keep the item and exit early.
		if (player.m_20148_().equals(record.getOwnerUuid()))
			return;

		Inventory inv = player.m_150109_();
		boolean found = false;

		// Check each slot in the player's inventory for the prohibited item.
		for (int i = 0; i < inv.m_6643_(); i++) {
			ItemStack stack = inv.m_8020_(i);
			// If the item in the current slot matches the prohibited item, remove it.
			if (stack.m_150930_(ItemRegistry.OWNER_ITEM.get())) {
				// The whole stack is replaced with the empty stack, so the count in the slot does
				// not matter.
				inv.m_6836_(i, ItemStack.f_41583_);
				found = true;
			}
		}

		// If the prohibited item was found and removed, send a message to the player.
		// This helps inform the player why their item disappeared without being too intrusive.
		if (found) {
			// This is sent once per check, however many slots were cleared.
			player.m_5661_(Component.m_237115_(StringTable.getString(5036)).m_130940_(ChatFormatting.GRAY), false);
		}
	}

	/**
	 * Only attacks whose source resolves to a ServerPlayer are examined. Mobs and other sources
	 * hitting a void-tagged entity are never cancelled here.
	 */
	@SubscribeEvent
	// This method manages what happens when a player deals damage to an entity.
	// It checks if the entity being attacked is a special "void-type" entity and handles the attack accordingly.
	public static void onAttack(LivingAttackEvent event) {
		// Check if the damage source is from a player and get that player.
		if (event.getSource().m_7639_() instanceof ServerPlayer attacker) {
			// If the attacked entity isn't a void-type entity, allow the attack to proceed normally.
			if (!event.getEntity().m_6095_().m_204039_(VOID_ENTITY_TAG))
				return;
			// If the attacker is not currently engaged in a duel, allow the attack to proceed normally.
			if (!PlayerTracker.isDueling(attacker))
				return;
			// Otherwise, cancel the attack and notify the player that their attack was blocked.
			event.setCanceled(true);
			attacker.m_5661_(Component.m_237115_(StringTable.getString(5037)).m_130940_(ChatFormatting.LIGHT_PURPLE), true);
		}
	}

}
