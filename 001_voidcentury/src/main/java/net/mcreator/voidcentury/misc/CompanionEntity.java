/*
 * A player-owned pathfinding mob whose owner UUID, display name, rank and equipped item id live in
 * synced entity data, so clients read the values the server sets. setOwner fills all four fields
 * and dresses the mob. The values are written to and read back from the saved tag under
 * string-table keys. It registers no AI goals, declines removal by distance, and runs the
 * frozen-mob setup on construction.
 */
package net.mcreator.voidcentury.misc;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class CompanionEntity extends PathfinderMob implements net.mcreator.voidcentury.ability.FrozenMobHelper {
    /**
     * Each accessor must be defined with a default in the data setup below before it is read or
     * set.
     */
    private static final EntityDataAccessor<Optional<UUID>> ownerUuid =
            SynchedEntityData.m_135353_(CompanionEntity.class, EntityDataSerializers.f_135041_);
    private static final EntityDataAccessor<String> displayName =
            SynchedEntityData.m_135353_(CompanionEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> rank =
            SynchedEntityData.m_135353_(CompanionEntity.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<String> itemId =
            SynchedEntityData.m_135353_(CompanionEntity.class, EntityDataSerializers.f_135030_);

    public CompanionEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        net.mcreator.voidcentury.ability.FrozenMobHelper.setupFrozenMob(this);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 20.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults are no owner and empty strings, which is what a companion holds before setOwner
        // or loading.
        f_19804_.m_135372_(ownerUuid, Optional.empty());
        f_19804_.m_135372_(displayName, "");
        f_19804_.m_135372_(rank, "");
        f_19804_.m_135372_(itemId, "");
    }

    /**
     * equippedItemId must not be null because it is compared with equals, while a null rank is
     * stored as an empty string.
     */
    public void setOwner(UUID owner, String name, String companionRank, String equippedItemId) {
        f_19804_.m_135381_(ownerUuid, Optional.of(owner));
        f_19804_.m_135381_(displayName, name);
        f_19804_.m_135381_(rank, companionRank == null ? "" : companionRank);
        // The comparison runs before the new id is stored, so equipping only happens when the item
        // changes; calling twice with the same id equips once.
        if (!equippedItemId.equals(getItemId()))
            equipItem(equippedItemId);
        f_19804_.m_135381_(itemId, equippedItemId);
        m_6593_(Component.m_237113_(name));
        m_20340_(false);
    }

    private void equipItem(String equippedItemId) {
        // Empties all four armor slots, then puts the looked-up item in the chest slot with a drop
        // chance of 0 so it is not dropped on death; an id that finds nothing leaves the mob bare.
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET})
            m_8061_(slot, ItemStack.f_41583_);
        ItemStack stack = ItemLookup.findItem(equippedItemId);
        if (stack != null) {
            m_8061_(EquipmentSlot.CHEST, stack);
            m_21409_(EquipmentSlot.CHEST, 0.0F);
        }
    }

    public UUID getOwnerUuid() {
        return f_19804_.m_135370_(ownerUuid).orElse(null);
    }

    public String getDisplayName() {
        return f_19804_.m_135370_(displayName);
    }

    public String getRank() {
        return f_19804_.m_135370_(rank);
    }

    public String getItemId() {
        return f_19804_.m_135370_(itemId);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // The owner is written only when present, while the string fields are always written,
        // possibly empty.
        super.m_7380_(tag);
        UUID owner = getOwnerUuid();
        if (owner != null)
            tag.m_128362_(StringTable.getString(2398), owner);
        tag.m_128359_(StringTable.getString(2399), getDisplayName());
        tag.m_128359_(StringTable.getString(2400), getRank());
        tag.m_128359_(StringTable.getString(2401), getItemId());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // A missing owner key leaves the current owner untouched, and loading stores the item id
        // without calling equipItem.
        if (tag.m_128403_(StringTable.getString(2398)))
            f_19804_.m_135381_(ownerUuid, Optional.of(tag.m_128342_(StringTable.getString(2398))));
        f_19804_.m_135381_(displayName, tag.m_128461_(StringTable.getString(2399)));
        f_19804_.m_135381_(rank, tag.m_128461_(StringTable.getString(2400)));
        f_19804_.m_135381_(itemId, tag.m_128461_(StringTable.getString(2401)));
    }

    /**
     * No goals are registered, so the mob has no behavior of its own.
     */
    @Override
    protected void m_8099_() {
    }

    @Override
    public boolean m_6094_() {
        return false;
    }

    @Override
    protected void m_6138_() {
    }

    @Override
    public boolean m_142066_() {
        return false;
    }

    @Override
    public boolean m_6785_(double distSqr) {
        return false;
    }
}
