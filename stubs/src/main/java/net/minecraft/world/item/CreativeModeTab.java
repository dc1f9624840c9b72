// Stand-in for net.minecraft.world.item.CreativeModeTab (written from the mod's callers).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component displayName;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;
    private final List<ResourceKey<CreativeModeTab>> tabsBefore;

    protected CreativeModeTab(Builder builder) {
        this.displayName = builder.displayName;
        this.iconGenerator = builder.iconGenerator;
        this.displayItemsGenerator = builder.displayItemsGenerator;
        this.tabsBefore = List.copyOf(builder.tabsBefore);
    }

    /** A builder of a tab. */
    public static Builder builder() {
        return new Builder();
    }

    /** Forge: the tabs this one is placed after. */
    public List<ResourceKey<CreativeModeTab>> getTabsBefore() {
        return tabsBefore;
    }

    /** The title given to the builder. */
    public Component getDisplayName() {
        return displayName;
    }

    /** The icon given to the builder. */
    public ItemStack getIconItem() {
        // This calls the supplier on every read; Minecraft asks it once and keeps the stack.
        return iconGenerator.get();
    }

    /** Runs the display-items generator and returns the stacks it gave. */
    public List<ItemStack> buildContents(ItemDisplayParameters parameters) {
        List<ItemStack> items = new ArrayList<>();
        // Stacks are kept as given, duplicates included; Minecraft rejects a stack that is listed
        // twice or whose count is not 1.
        displayItemsGenerator.m_257865_(parameters, items::add);
        return items;
    }

    public static class Builder {
        private Component displayName = null;
        private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator displayItemsGenerator = (parameters, output) -> {};
        private final List<ResourceKey<CreativeModeTab>> tabsBefore = new ArrayList<>();

        /** The title. */
        public Builder m_257941_(Component displayName) {
            this.displayName = displayName;
            return this;
        }

        /** The icon. */
        public Builder m_257737_(Supplier<ItemStack> iconGenerator) {
            this.iconGenerator = iconGenerator;
            return this;
        }

        /** What the tab lists. */
        public Builder m_257501_(DisplayItemsGenerator displayItemsGenerator) {
            this.displayItemsGenerator = displayItemsGenerator;
            return this;
        }

        /** Forge: the tabs this one comes after. */
        @SafeVarargs
        public final Builder withTabsBefore(ResourceKey<CreativeModeTab>... tabs) {
            this.tabsBefore.addAll(List.of(tabs));
            return this;
        }

        /** The tab. */
        public CreativeModeTab m_257652_() {
            return new CreativeModeTab(this);
        }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        /** Lists the tab's stacks into {@code output}. */
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    /** What the display-items generator is given (feature flags, operator tab); nothing is used here. */
    public static class ItemDisplayParameters {
    }

    @FunctionalInterface
    public interface Output {
        /** Lists a stack. */
        void m_246342_(ItemStack stack);

        /** Lists one of the item. */
        default void m_246326_(ItemLike item) {
            m_246342_(new ItemStack(item));
        }
    }
}
