package net.mcreator.voidcentury.feature.shichibukai;

import net.mcreator.voidcentury.ability.ModItems;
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

/**
 * The warlord invitation: when a warlord is killed by a player, a
 * Government invitation is added to its drops.
 */
@Mod.EventBusSubscriber(modid = "voidcentury")
public final class GovernmentInvitation {

    private static final TagKey<EntityType<?>> WARLORD_TAG = TagKey.m_203882_(
            Registries.f_256939_, new ResourceLocation("voidcentury", "warlords"));

    private GovernmentInvitation() {
    }

    /** On any warlord death, by any player's hand, the invitation drops. */
    @SubscribeEvent
    public static void onDrops(LivingDropsEvent event) {
        LivingEntity dead = event.getEntity();
        // Membership in the tag decides which entities are warlords; entities outside it never
        // drop the invitation.
        if (!dead.m_6095_().m_204039_(WARLORD_TAG))
            return;
        // Affect only if the killer is a player
        if (!(event.getSource().m_7639_() instanceof ServerPlayer))
            return;

        // The invitation is added beside the normal drops at the corpse position, one per kill.
        event.getDrops().add(new ItemEntity(dead.m_9236_(), dead.m_20185_(), dead.m_20186_(), dead.m_20189_(), new ItemStack(ModItems.governmentInvitation.get())));
    }

    /** True when the player has the invitation anywhere in the inventory. */
    public static boolean hasInvitation(ServerPlayer player) {
        return findInvitationSlot(player) >= 0;
    }

    /** Removes (consumes) one invitation. Returns true if one was removed. */
    public static boolean consumeInvitation(ServerPlayer player) {
        int slot = findInvitationSlot(player);
        if (slot < 0)
            return false;
        // Only one item is removed from the stack in that slot.
        player.m_150109_().m_7407_(slot, 1);
        return true;
    }

    private static int findInvitationSlot(ServerPlayer player) {
        // The loop covers every inventory slot, including armour and offhand; the first match
        // wins.
        for (int s = 0; s < player.m_150109_().m_6643_(); s++) {
            if (player.m_150109_().m_8020_(s).m_150930_(ModItems.governmentInvitation.get()))
                return s;
        }
        return -1;
    }
}
