// Stand-in for net.minecraft.world.entity.player.Player (written from the mod's callers).
package net.minecraft.world.entity.player;

import java.util.UUID;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Plain player: inventory (which also holds the hands and armour), abilities, food, item
 * cooldowns, experience and the game profile are stored and read back.
 */
public abstract class Player extends LivingEntity {
    /** Key of the persistent-data compound kept across deaths. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    private final GameProfile gameProfile;
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final FoodData foodData = new FoodData();
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private int experiencePoints;
    private Component displayName;

    public Player(Level level, BlockPos pos, float yRot, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = profile;
        // A profile without an id keeps the entity's UUID here; Minecraft derives one from the
        // name.
        if (profile != null && profile.getId() != null) setUUID(profile.getId());
        if (pos != null) m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, yRot, 0.0F);
    }

    public Player(Level level, GameProfile profile) {
        this(level, null, 0.0F, profile);
    }

    @Override
    protected AttributeSupplier.Builder defaultAttributes() {
        return super.defaultAttributes()
                .m_22268_(Attributes.f_22281_, 1.0)
                .m_22268_(Attributes.f_22279_, 0.1);
    }

    @Override
    protected boolean createsMissingAttributes() {
        return true;
    }

    public GameProfile m_36316_() {
        return gameProfile;
    }

    /** The menu the player has open (none here until one is opened). */
    public net.minecraft.world.inventory.AbstractContainerMenu f_36096_;
    /** The player's own inventory menu (with its crafting grid). */
    public final net.minecraft.world.inventory.InventoryMenu f_36095_ = new net.minecraft.world.inventory.InventoryMenu();

    public Inventory m_150109_() {
        return inventory;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    public FoodData m_36324_() {
        return foodData;
    }

    public ItemCooldowns m_36335_() {
        return cooldowns;
    }

    private int attackStrengthResetTick = Integer.MIN_VALUE / 2;

    /** getAttackStrengthScale: how far the attack has recharged since the last reset (an empty hand, attack speed 4, recharges in 5 ticks) */
    public float m_36403_(float partialTick) {
        // The delay stays 5 whatever is held; Minecraft derives it from the attack speed
        // attribute.
        return Math.min(1.0F, Math.max(0.0F, (f_19797_ - attackStrengthResetTick + partialTick) / 5.0F));
    }

    /** resetAttackStrengthTicker */
    public void m_36334_() {
        attackStrengthResetTick = f_19797_;
    }

    public boolean m_7500_() {
        // Minecraft checks the game mode, not instabuild.
        return abilities.f_35937_;
    }

    @Override
    public boolean m_5833_() {
        // Always false; Minecraft checks the game mode.
        return false;
    }

    public void m_36399_(float exhaustion) {
        // Minecraft skips this for invulnerable players and on the client.
        foodData.addExhaustion(exhaustion);
    }

    public void m_6756_(int experience) {
        // Only sums points; Minecraft also updates level, progress and score.
        experiencePoints += experience;
    }

    public int getExperiencePoints() {
        return experiencePoints;
    }

    /** Whether this player may hurt the other: not when both are in one team. */
    public boolean m_7099_(Player other) {
        // Friendly fire is ignored; Minecraft lets allied players hurt each other when the team
        // allows.
        return other != null && (m_5647_() == null || m_5647_() != other.m_5647_());
    }

    /** A message for this player's screen or action bar (the server player shows it). */
    public void m_5661_(Component message, boolean actionBar) {
    }

    /** Drops the stack in front of the player and returns the item entity. */
    public ItemEntity m_36176_(ItemStack stack, boolean traceItem) {
        if (stack == null || stack.m_41619_()) return null;
        // No throw motion or pickup delay here, unlike Minecraft.
        ItemEntity drop = new ItemEntity(m_9236_(), m_20185_(), getEyeY() - 0.3, m_20189_(), stack);
        if (m_9236_() != null) m_9236_().m_7967_(drop);
        return drop;
    }

    @Override
    protected Component m_5677_() {
        return Component.m_237113_(gameProfile == null ? "Player" : gameProfile.getName());
    }

    @Override
    public Component m_5446_() {
        if (displayName == null) refreshDisplayName();
        return displayName;
    }

    /** Recomputes the display name from the name. */
    public void refreshDisplayName() {
        // No team formatting or Forge name event is applied here.
        displayName = m_7755_();
    }

    // ---- equipment lives in the inventory ----

    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(armorIndex(slot));
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        ItemStack value = stack == null ? ItemStack.f_41583_ : stack;
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.selected, value);
            case OFFHAND -> inventory.offhand.set(0, value);
            default -> inventory.armor.set(armorIndex(slot), value);
        }
    }

    private static int armorIndex(EquipmentSlot slot) {
        return switch (slot) {
            case FEET -> 0;
            case LEGS -> 1;
            case CHEST -> 2;
            default -> 3;
        };
    }

    /** closeContainer: the open screen's menu is closed; the stand-in keeps no open menu, so this only counts the calls. */
    public void m_6915_() {
        standInClosedContainers++;
    }

    /** How many times the open container was closed. */
    public int standInClosedContainers;

    /** getEntityReach (Forge): the player's entity reach attribute, or its default while the player has none */
    public double getEntityReach() {
        net.minecraft.world.entity.ai.attributes.Attribute reach = net.minecraftforge.common.ForgeMod.ENTITY_REACH.get();
        net.minecraft.world.entity.ai.attributes.AttributeInstance instance = m_21051_(reach);
        return instance != null ? instance.m_22135_() : reach.getDefaultValue();
    }

    /** onUpdateAbilities: sends the abilities to the client (nothing to send here). */
    public void m_6885_() {
    }

    /** Called by 001 GearFlightEvents on an airborne flier; the stand-in does nothing. */
    public void m_36320_() {
    }

    /** isSecondaryUseActive: the player sneaks. */
    public boolean m_36341_() {
        return m_6144_();
    }

    /** isModelPartShown: every skin layer is shown in the stand-in. */
    public boolean m_36170_(PlayerModelPart part) {
        // Minecraft reads the shown parts from the player's synced skin settings.
        return true;
    }
}
