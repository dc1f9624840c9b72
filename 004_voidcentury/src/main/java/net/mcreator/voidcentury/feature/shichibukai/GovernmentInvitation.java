package net.mcreator.voidcentury.feature.shichibukai;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.mcreator.voidcentury.support.StringDecoder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

// Killing a tagged mob as a player drops a Government Invitation; other code can
// check for one in the player's inventory and consume it.
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GovernmentInvitation {
	// Mobs that drop an invitation when killed by a player.
	private static final TagKey<EntityType<?>> invitationDropTag = TagKey.m_203882_(Registries.f_256939_,
			new ResourceLocation(StringDecoder.lookup(3), StringDecoder.lookup(646)));

	/**
	 * All members are static; the class is never instantiated.
	 */
	private GovernmentInvitation() {
	}

	// Drop an invitation from any tagged creature slain by a player.
	@SubscribeEvent
	public static void onDrops(LivingDropsEvent event) {
		LivingEntity entity = event.getEntity();
		if (!entity.m_6095_().m_204039_(invitationDropTag))
			return;
		// Only a ServerPlayer as the entity causing the damage counts; deaths from other causes
		// drop no invitation.
		if (!(event.getSource().m_7639_() instanceof ServerPlayer))
			return;

		event.getDrops().add(new ItemEntity(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
				new ItemStack(ItemRegistry.locator.get())));
	}

	// True if the player is carrying an invitation.
	public static boolean hasInvitation(ServerPlayer player) {
		return findInvitationSlot(player) >= 0;
	}

	// Consume one invitation from the player. Returns true if one was removed.
	public static boolean consumeInvitation(ServerPlayer player) {
		int slot = findInvitationSlot(player);
		if (slot < 0)
			return false;
		// Takes one item from the first matching slot; the rest of that stack stays.
		player.m_150109_().m_7407_(slot, 1);
		return true;
	}

	private static int findInvitationSlot(ServerPlayer player) {
		// Scans every inventory slot in index order and returns the first match, or -1 if there is
		// none.
		for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
			if (player.m_150109_().m_8020_(i).m_150930_(ItemRegistry.locator.get()))
				return i;
		}
		return -1;
	}
}
