// Stand-in for net.minecraft.world.effect.MobEffect (written from the mod's callers).
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * A kind of effect: a category, a colour and attribute modifiers that hold while it is active
 * (their amounts grow with the amplifier).
 */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** getDisplayName: the translated name, effect.<namespace>.<path> of its registry id */
    public net.minecraft.network.chat.Component m_19482_() {
        net.minecraft.resources.ResourceLocation id = net.minecraftforge.registries.ForgeRegistries.MOB_EFFECTS.getKey(this);
        return net.minecraft.network.chat.Component.m_237115_(id == null ? "effect.unknown" : "effect." + id.m_135827_() + "." + id.m_135815_());
    }

    public MobEffectCategory getCategory() {
        return category;
    }

    /** getCategory */
    public MobEffectCategory m_19483_() {
        return category;
    }

    public int getColor() {
        return color;
    }

    public boolean isBeneficial() {
        return category == MobEffectCategory.BENEFICIAL;
    }

    /** Acts on the entity on the ticks {@link #m_6584_(int, int)} selects. */
    public void m_6742_(LivingEntity entity, int amplifier) {
    }

    /** Whether the effect acts on this tick (plain effects never act). */
    public boolean m_6584_(int duration, int amplifier) {
        // The game's base methods hold the tick rules and actions of its own effects, such as
        // regeneration; here they never act.
        return false;
    }

    /** Adds an attribute modifier (by uuid text) that holds while the effect is active. */
    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        UUID id;
        try {
            id = UUID.fromString(uuid);
        } catch (IllegalArgumentException notAUuid) {
            // Under the placeholder string table the text is no UUID; a name-based one stands in.
            id = UUID.nameUUIDFromBytes(uuid.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // The modifier is named by toString() here, where the game names it by the effect's
        // description id.
        attributeModifiers.put(attribute, new AttributeModifier(id, toString(), amount, operation));
        return this;
    }

    public Map<Attribute, AttributeModifier> getAttributeModifiers() {
        return attributeModifiers;
    }

    /** Puts this effect's modifiers on the entity, scaled by amplifier + 1. */
    public void addModifiers(LivingEntity entity, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> entry : attributeModifiers.entrySet()) {
            AttributeInstance instance = entity.m_21051_(entry.getKey());
            if (instance == null) continue;
            AttributeModifier modifier = entry.getValue();
            instance.removeModifier(modifier);
            instance.m_22118_(new AttributeModifier(modifier.getId(), modifier.getName(),
                    modifier.m_22218_() * (amplifier + 1), modifier.getOperation()));
        }
    }

    /** Takes this effect's modifiers off the entity. */
    public void removeModifiers(LivingEntity entity, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> entry : attributeModifiers.entrySet()) {
            AttributeInstance instance = entity.m_21051_(entry.getKey());
            if (instance != null) instance.removeModifier(entry.getValue());
        }
    }
}
