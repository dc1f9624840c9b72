/*
 * Each test starts a session, builds one host mob in the player's level from its registered entity
 * type, and checks one behaviour. The first test reads ownership from a string in the mob's
 * persistent data. The second drops armour when saved data is loaded. The third finds target goals
 * right after construction. The fourth writes a once-only flag into the save tag after the mob is
 * wounded, and the fifth checks flying movement.
 */
package net.mcreator.voidcentury.misc;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import net.mcreator.voidcentury.init.VoidCenturyModEntities;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.launcher.Launcher;
import standin.launcher.Session;

/** Part 001's host-mod mobs: the owned Gunko sidesteps its owner; the bare Ethanbaron loses saved armour on load; Dorry hunts by faction; Imu spends its one transform when wounded; the flying Saturn flies. */
class HostMobsTest {

    @Test
    void ownedGunkoSparesItsOwnerOnly() {
        ServerPlayer player = Launcher.start().player();
        // The default attribute supplier is checked before the mob is built, so a missing
        // registration fails on its own line and not inside construction of the living entity.
        assertTrue(DefaultAttributes.hasSupplier(VoidCenturyModEntities.ownedGunko.get()));
        OwnedGunkoEntity gunko = VoidCenturyModEntities.ownedGunko.get().m_20615_(player.m_9236_());
        // The owner key is present but empty, and an empty owner must match nobody. The key
        // existing is not enough to make the player an ally.
        gunko.getPersistentData().m_128359_(StringTable.getString(2177), "");
        assertFalse(gunko.m_7307_(player), "a blank owner is nobody");
        // Writing the player's string id under the same key makes the player the owner. After
        // this, the first check below must turn false and the ally check true.
        gunko.getPersistentData().m_128359_(StringTable.getString(2177), player.m_20149_());
        assertFalse(gunko.m_6779_(player));
        assertTrue(gunko.m_7307_(player));
    }

    @Test
    void ethanbaronLosesArmourOnLoadButKeepsItsHands() {
        Session session = Launcher.start();
        EquippedMonsterEntity baron = VoidCenturyModEntities.equippedEthanbaron.get().m_20615_(session.player().m_9236_());
        // Both a head item and a main-hand item are set before the load, so the load has one slot
        // it should clear and one it should leave alone.
        baron.m_8061_(EquipmentSlot.HEAD, new ItemStack(Items.f_42026_));
        baron.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
        // Even an empty tag triggers the clearing. The load removes armour and leaves held items,
        // as the two assertions show.
        baron.m_7378_(new CompoundTag());
        assertTrue(baron.m_6844_(EquipmentSlot.HEAD).m_41619_());
        assertFalse(baron.m_6844_(EquipmentSlot.MAINHAND).m_41619_(), "no form asks for bare hands");
    }

    @Test
    void dorryTakesItsFactionTargetGoals() {
        ServerPlayer player = Launcher.start().player();
        assertTrue(DefaultAttributes.hasSupplier(VoidCenturyModEntities.animatedDorry.get()));
        DorryCreature dorry = VoidCenturyModEntities.animatedDorry.get().m_20615_(player.m_9236_());
        // The goal set is already non-empty on a mob that has never ticked, so the faction goals
        // are added while the mob is built and not on a later tick.
        assertFalse(dorry.f_21346_.getAvailableGoals().isEmpty(), "faction target goals are added to the host's");
    }

    @Test
    void imuSpendsItsOneTransformWhenWounded() {
        ServerPlayer player = Launcher.start().player();
        AnimatedImuEntity imu = VoidCenturyModEntities.animatedImu.get().m_20615_(player.m_9236_());
        // The key only has to match the one the entity writes into its save tag; its text plays no
        // part in the check.
        String flag = net.mcreator.voidcentury.support.StringDecoder.lookup(1267);
        // One tick at full health, then a save into a fresh tag. The flag must read false there,
        // so an unhurt mob never spends the transform.
        imu.m_8119_();
        CompoundTag unhurt = new CompoundTag();
        imu.m_7380_(unhurt);
        assertFalse(unhurt.m_128471_(flag), "at full health the transform is kept");
        // Health is set to half of the maximum, for example 20 becomes 10. The next tick must
        // spend the transform and write the flag as true.
        imu.m_21153_(imu.m_21233_() * 0.5F);
        imu.m_8119_();
        CompoundTag wounded = new CompoundTag();
        imu.m_7380_(wounded);
        assertTrue(wounded.m_128471_(flag));
    }

    @Test
    void flyingSaturnNavigatesByAirWithoutGravity() {
        ServerPlayer player = Launcher.start().player();
        assertTrue(DefaultAttributes.hasSupplier(VoidCenturyModEntities.flyingVoidBeast.get()));
        FlyingMob saturn = VoidCenturyModEntities.flyingVoidBeast.get().m_20615_(player.m_9236_());
        // Flying navigation plus the no-gravity check below mean the mob paths through the air and
        // does not fall while it does.
        assertTrue(saturn.m_21573_() instanceof net.minecraft.world.entity.ai.navigation.FlyingPathNavigation);
        assertTrue(saturn.m_20068_());
    }
}
