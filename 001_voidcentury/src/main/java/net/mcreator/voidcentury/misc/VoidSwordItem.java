/*
 * Defines a single-stack sword that exists only while its holder passes EntityChecks.hasDarkNika.
 * Right-clicking without sneaking uses up the sword and spawns a LightningOrb for a server player.
 * In the inventory it is wiped on the server when the check fails, and it shows particles on the
 * client while held. A dropped copy vanishes.
 */
package net.mcreator.voidcentury.misc;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.Level;

public class VoidSwordItem extends SwordItem {

    /**
     * Zero uses gives the sword no durability, so it never wears out; the empty repair ingredient
     * means nothing repairs it.
     */
    static final Tier tier = new Tier() {
        public int m_6609_() {
            return 0;
        }

        public float m_6624_() {
            return 4f;
        }

        public float m_6631_() {
            return 4f;
        }

        public int m_6604_() {
            return 1;
        }

        public int m_6601_() {
            return 2;
        }

        public Ingredient m_6282_() {
            return Ingredient.f_43901_;
        }
    };

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player entity, InteractionHand hand) {
        ItemStack itemstack = entity.m_21120_(hand);
        // Sneaking passes without consuming anything.
        if (entity.m_6144_()) return InteractionResultHolder.m_19098_(itemstack);
        if (entity instanceof ServerPlayer serverPlayer) LightningOrb.spawnFor(serverPlayer);
        entity.m_6674_(hand);
        // Shrinks on both sides, so the sword is used up even on the client, where no orb is
        // spawned.
        itemstack.m_41774_(1);
        return InteractionResultHolder.m_19092_(itemstack, world.m_5776_());
    }

    public VoidSwordItem() {
        // With tier bonus 4 this gives 3 + 4 = 7 added damage, and -2.5 speed against the base 4
        // leaves 1.5 attacks per second.
        super(tier, 3, -2.5f, new Item.Properties().m_41497_(Rarity.EPIC).m_41486_().m_41487_(1));
    }

    @Override
    public void m_6883_(ItemStack itemstack, Level world, Entity entity, int slot, boolean selected) {
        if (entity instanceof Player player) {
            if (!world.m_5776_()) {
                if (!EntityChecks.hasDarkNika(player)) {
                    // Setting the count to zero empties the stack, removing the sword from
                    // whatever slot holds it.
                    itemstack.m_41764_(0);
                }
            } else if (selected && player.f_19797_ % 3 == 0) {
                world.m_7106_(ParticleTypes.f_175830_,
                    player.m_20185_() + (world.f_46441_.m_188500_() - 0.5) * player.m_20205_() * 1.4,
                    player.m_20186_() + player.m_20206_() * (0.4 + world.f_46441_.m_188500_() * 0.5),
                    player.m_20189_() + (world.f_46441_.m_188500_() - 0.5) * player.m_20205_() * 1.4,
                    0, 0.05, 0);
            }
        }
    }

    @Override
    public boolean onEntityItemUpdate(ItemStack stack, ItemEntity entity) {
        if (!entity.m_9236_().m_5776_()) {
            // Returning true skips the normal dropped-item update, and the server discards the
            // entity, so a dropped sword is gone on its first tick.
            entity.m_146870_();
        }
        return true;
    }

    @Override
    public void m_7373_(ItemStack itemstack, Level world, List<Component> list, TooltipFlag flag) {
        list.add(Component.m_237115_(StringTable.getString(6251)).m_130940_(ChatFormatting.GRAY));
    }

}
