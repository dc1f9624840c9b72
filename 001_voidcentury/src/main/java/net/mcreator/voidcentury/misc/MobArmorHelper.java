/*
 * Gives several minepiece characters guard subclasses that put on armor, some of which also carry
 * four status numbers. Each subclass's m_6075_ runs the superclass first. equipArmor then resolves
 * item ids in the Forge item registry and puts each armor piece into its own slot, with buildIds
 * assembling those ids from a namespace, a prefix and piece names. A persistent flag limits
 * equipping to once per entity. getValues supplies the numbers that LuffyWanoCountryGuard passes
 * to SetStatusProcedure on the server.
 */
package net.mcreator.voidcentury.misc;

import net.mcreator.minepiece.entity.KizaruEntity;
import net.mcreator.minepiece.entity.LuffyWanoCountryEntity;
import net.mcreator.minepiece.entity.SanjiOnigashimaEntity;
import net.mcreator.minepiece.entity.ZoroOnigashimaEntity;
import net.mcreator.minepiece.procedures.SetStatusProcedure;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public final class MobArmorHelper {
    private MobArmorHelper() {
    }

    static void equipArmor(Mob entity, String... armorIds) {
        // Skips when the level's m_5776_ is true or when the flag under key 2176 is already set;
        // because the flag is in persistent data, an entity that is saved and reloaded is not
        // re-equipped.
        if (entity.m_9236_().m_5776_() || entity.getPersistentData().m_128471_(StringTable.getString(2176)))
            return;
        // The flag is written before the loop, so ids that resolve to nothing or to non-armor
        // items are never retried.
        entity.getPersistentData().m_128379_(StringTable.getString(2176), true);
        for (String id : armorIds) {
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
            // Missing ids and non-armor items are skipped. Each armor piece replaces whatever sits
            // in the slot m_40402_ reports, and m_21409_ then sets that slot to 0.
            if (item instanceof ArmorItem armorItem) {
                EquipmentSlot slot = armorItem.m_40402_();
                entity.m_8061_(slot, new ItemStack(armorItem));
                entity.m_21409_(slot, 0.0F);
            }
        }
    }

    static String[] buildIds(String namespace, String prefix, String... pieces) {
        String[] ids = new String[pieces.length];
        for (int i = 0; i < pieces.length; i++) {
            // Example: namespace ns, prefix guard and pieces helmet and boots give ns:guard_helmet
            // and ns:guard_boots; no pieces give an empty array.
            ids[i] = namespace + ":" + prefix + "_" + pieces[i];
        }
        return ids;
    }

    public static class LuffyWanoCountryGuard extends LuffyWanoCountryEntity implements ArrayProvider {
        public LuffyWanoCountryGuard(EntityType<? extends LuffyWanoCountryGuard> entityType, Level world) {
            super((EntityType) entityType, world);
        }

        private boolean isSpecialVariant() {
            // The same class acts two ways: it counts as special when the path of its entity
            // type's key equals string 2171.
            return EntityType.m_20613_(this.m_6095_()).m_135815_().equals(StringTable.getString(2171));
        }

        @Override
        public double[] getValues() {
            // Returns a fresh array on each call, in the order SetStatusProcedure.execute takes
            // its arguments below.
            return isSpecialVariant() ? new double[] { 28, 3, 9, 9 } : new double[] { 27, 3, 9, 8 };
        }

        @Override
        public void m_6075_() {
            super.m_6075_();
            // Only the plain variant gets armor, using piece names 81, 87, 85 and 83 under prefix
            // 2172.
            if (!isSpecialVariant()) {
                equipArmor(this, buildIds(StringTable.getString(89), StringTable.getString(2172), StringTable.getString(81),
                        StringTable.getString(87), StringTable.getString(85), StringTable.getString(83)));
            }
            // Unlike the armor, SetStatusProcedure runs on every m_6075_ call on the server.
            if (!this.m_9236_().m_5776_()) {
                double[] values = getValues();
                SetStatusProcedure.execute(this, values[0], values[1], values[2], values[3]);
            }
        }

        @Override
        public void m_6667_(DamageSource damageSource) {
            // The special variant skips the superclass m_6667_ whenever EntityChecks.isExempt
            // accepts the damage source.
            if (isSpecialVariant() && EntityChecks.isExempt(this, damageSource)) {
                return;
            }
            super.m_6667_(damageSource);
        }
    }

    public static class SanjiOnigashimaGuard extends SanjiOnigashimaEntity implements ArrayProvider {
        public SanjiOnigashimaGuard(EntityType<? extends SanjiOnigashimaGuard> entityType, Level world) {
            super((EntityType) entityType, world);
        }

        private boolean isSpecialVariant() {
            return EntityType.m_20613_(this.m_6095_()).m_135815_().equals(StringTable.getString(2173));
        }

        @Override
        public double[] getValues() {
            // These values are only exposed through ArrayProvider; this class never applies them
            // itself.
            return isSpecialVariant() ? new double[] { 21, 4, 7, 8 } : new double[] { 20, 3, 7, 7 };
        }

        @Override
        public void m_6075_() {
            super.m_6075_();
            if (!isSpecialVariant()) {
                equipArmor(this, buildIds(StringTable.getString(89), StringTable.getString(2174), StringTable.getString(81),
                        StringTable.getString(87), StringTable.getString(85), StringTable.getString(83)));
            }
        }
    }

    public static class ZoroOnigashimaGuard extends ZoroOnigashimaEntity implements ArrayProvider {
        public ZoroOnigashimaGuard(EntityType<? extends ZoroOnigashimaGuard> entityType, Level world) {
            super((EntityType) entityType, world);
        }

        @Override
        public double[] getValues() {
            return new double[] { 21, 3, 9, 6 };
        }

        @Override
        public void m_6075_() {
            super.m_6075_();
            // Always gets armor, with three pieces under prefix 2175, leaving out piece 81.
            equipArmor(this, buildIds(StringTable.getString(89), StringTable.getString(2175),
                    StringTable.getString(87), StringTable.getString(85), StringTable.getString(83)));
        }
    }

    public static class KizaruGuard extends KizaruEntity {
        public KizaruGuard(EntityType<? extends KizaruGuard> entityType, Level world) {
            super((EntityType) entityType, world);
        }

        @Override
        public void m_6075_() {
            super.m_6075_();
            // Passes four full ids from the table directly instead of using buildIds, and has no
            // status values.
            equipArmor(this, StringTable.getString(2167), StringTable.getString(2168),
                    StringTable.getString(2169), StringTable.getString(2170));
        }
    }
}
