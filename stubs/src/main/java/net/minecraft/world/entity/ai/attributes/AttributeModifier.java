// Stand-in for net.minecraft.world.entity.ai.attributes.AttributeModifier (written from the mod's callers).
package net.minecraft.world.entity.ai.attributes;

import java.util.UUID;

/** A change to an attribute's value, known by its id. */
public class AttributeModifier {
    public enum Operation {
        /** Adds the amount to the base value. */
        ADDITION,
        /** Adds base value times the amount. */
        MULTIPLY_BASE,
        /** Multiplies the result by one plus the amount. */
        MULTIPLY_TOTAL
    }

    /**
     * The game's modifier is equal to another with the same id; this stub defines no equals or
     * hashCode, so it compares by identity.
     */
    private final UUID id;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID id, String name, double amount, Operation operation) {
        this.id = id;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public AttributeModifier(String name, double amount, Operation operation) {
        this(UUID.randomUUID(), name, amount, operation);
    }

    public UUID getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double m_22218_() {
        return amount;
    }

    public Operation getOperation() {
        return operation;
    }

    @Override
    public String toString() {
        return "AttributeModifier{" + name + ", " + amount + ", " + operation + ", " + id + "}";
    }

    /** getOperation (SRG). */
    public Operation m_22217_() {
        return operation;
    }
}
