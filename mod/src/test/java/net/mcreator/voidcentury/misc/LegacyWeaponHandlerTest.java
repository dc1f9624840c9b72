/*
 * Wraps the kill handler: each kill posts a LivingDeathEvent whose source names the player as both
 * direct and causing entity, and the weapon in the player's main hand gains kill points. With
 * victims of max health 600, the test messages expect 25 points per kill, so the second kill
 * reaches 50 and grade index 0. The grade brings a chat message, an attack modifier with a fixed
 * UUID, and extra tooltip lines. Stackable items and self-kills leave the stack's tag untouched.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import net.mcreator.voidcentury.support.ItemRegistry;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.mcreator.voidcentury.entity.bb.BbMobs;
import standin.launcher.Launcher;

/** Kills with a weapon raise its kill score; at 50 it reaches its first grade, is announced, gains a bonus and a tooltip. */
class LegacyWeaponHandlerTest {

    /**
     * Builds a chopper and sets its base max health before posting its death, so the points depend
     * on the health passed in. The damage type holder is null; only the entities in the source are
     * used here.
     */
    private static void kill(ServerPlayer player, double maxHealth) {
        Mob victim = BbMobs.chopper.get().m_20615_(player.m_9236_());
        victim.m_21051_(Attributes.f_22276_).m_22100_(maxHealth);
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource((Holder<DamageType>) null, player, player)));
    }

    @Test
    void killsGradeTheWeapon() {
        ServerPlayer player = Launcher.start().player();
        ItemStack sword = new ItemStack(ItemRegistry.voidSword.get());
        player.m_8061_(EquipmentSlot.MAINHAND, sword);
        // First kill: 25 points, still below the first grade, so the grade index stays -1.
        kill(player, 600);
        assertEquals(-1, LegacyWeaponHandler.getGradeIndex(sword), "25 points: no grade yet");
        // Messages are counted just before the kill that crosses 50, so exactly one new message
        // means one announcement.
        int before = player.receivedMessages().size();
        kill(player, 600);
        assertEquals(0, LegacyWeaponHandler.getGradeIndex(sword), "50 points: the first grade");
        assertEquals(before + 1, player.receivedMessages().size(), "the new grade is announced");

        UUID bonusId = UUID.fromString(StringTable.getString(3656));
        // The bonus is found by the modifier's UUID among the main-hand attack damage modifiers.
        // Any other modifier on the sword does not satisfy this check.
        assertTrue(sword.m_41638_(EquipmentSlot.MAINHAND).get(Attributes.f_22281_).stream().map(AttributeModifier::getId)
                .anyMatch(bonusId::equals), "the grade's attack bonus");

        // The tooltip starts with just the name, so any size above 1 means the handler added its
        // lines.
        List<Component> tooltip = new ArrayList<>(List.of(sword.m_41786_()));
        MinecraftForge.EVENT_BUS.post(new ItemTooltipEvent(sword, player, tooltip));
        assertTrue(tooltip.size() > 1, "grade, kills and wielders under the name");
    }

    @Test
    void stackableItemsAndSelfKillsDoNotCount() {
        ServerPlayer player = Launcher.start().player();
        // A stackable item with flat attack damage: only its stacking keeps it from counting.
        ItemStack club = new ItemStack(new Item(new Item.Properties()) {
            @Override
            public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
                Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create();
                modifiers.put(Attributes.f_22281_, new AttributeModifier("club", 4, AttributeModifier.Operation.ADDITION));
                return modifiers;
            }
        });
        player.m_8061_(EquipmentSlot.MAINHAND, club);
        kill(player, 600);
        // A null tag shows that the handler wrote nothing at all to the stackable item.
        assertNull(club.m_41783_(), "no legacy data on a stackable item");
        ItemStack sword = new ItemStack(ItemRegistry.voidSword.get());
        player.m_8061_(EquipmentSlot.MAINHAND, sword);
        // The player dies with itself as the killer. The sword it holds must get no tag, which
        // means no kill was counted.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player, new DamageSource((Holder<DamageType>) null, player, player)));
        assertFalse(sword.m_41782_(), "killing yourself is not counted");
    }
}
