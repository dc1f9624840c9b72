/*
 * Menu that sorts the mod's GameRules into themed sections and opens a RulesScreen for the chosen
 * one. Each RulesConfig constant holds a fixed set of rule keys and filters the WorldRules
 * registry against it, while MISC, having no set, collects every registry entry absent from all
 * other sets. init asks each group for its entries, skips empty groups and adds one
 * RuleGroupButton showing the entry count for each remaining group. groupCount then sizes the
 * parchment panel drawn in render.
 */
package net.mcreator.voidcentury.ability;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Menu de configuração das GameRules: cada botão é um grupo temático que abre
 * sua própria {@link RulesScreen} com as opções daquela seção.
 */
@OnlyIn(Dist.CLIENT)
public class RulesScreenConfig extends Screen {

    private static final int WIDTH = 320;
    private static final int ROW_HEIGHT = 22;
    private static final int PADDING = 2;

    /**
     * Number of group buttons actually added by init, excluding empty groups; the panel height in
     * renderGroups depends on it.
     */
    private int groupCount;

    public enum RulesConfig {
        /**
         * Set.of throws on a repeated key, so a duplicate inside one group fails when the enum
         * loads; the same key listed in two groups is allowed and shows up in both.
         */
        GAMEPLAY("gameplay", Set.of(
                "voidcenturyUniqueDevilFruits",
                "voidcenturyStealFruitOnKill",
                "voidcenturySkyTravel",
                "voidcenturyJoyBoyRope",
                "voidcenturyMissions",
                "voidcenturyRaidPersist",
                "voidcenturyFreeRaidOrder",
                "voidcenturyNpcScaling",
                "voidcenturyBountyStats",
                "voidcenturyHistoryMode"
        )),
        SKILLS("skills", Set.of(
                "voidcenturyGear5Unlock",
                "voidcenturyGear5Buff",
                "voidcenturyRocksBuff",
                "voidcenturyBeastBuff",
                "voidcenturyJoyBoySkill",
                "voidcenturyHaoshokuLimit",
                "voidcenturyHaoshokuOverwhelm",
                "voidcenturyMihawkSkills",
                "voidcenturyHakiEnergy"
        )),
        PLAYER(     "player", Set.of(
                "voidcenturyInfiniteFlight",
                "voidcenturyCrewBounty",
                "voidcenturyCrewRaids",
                "voidcenturyDodgeInPlace"
        )),
        PRESENTATION("presentation", Set.of(
                "voidcenturyHaoshokuVisual",
                "voidcenturyGear5Music",
                "voidcenturyNpcHybridModel",
                "voidcenturyHaoshokuSound",
                "voidcenturyHaoshokuClash",
                "voidcenturyHideRyuoButton",
                "voidcenturyVFX"
        )),
        /**
         * A null set marks the catch-all group; getRules and isUngrouped treat it as everything no
         * listed group claims.
         */
        MISC("misc", null);

        private final String id;
        /** Chaves das GameRules deste grupo; {@code null} = regras que não estão em nenhum outro grupo. */
        final Set<String> rules;

        RulesConfig(final String id, final Set<String> rules) {
            this.id = id;
            this.rules = rules;
        }

        public Component getTitle() {
            return Component.translatable("gui.voidcentury.rules.group." + this.id);
        }

        public Component getHint() {
            return Component.translatable("gui.voidcentury.rules.group." + this.id + ".hint");
        }

        /** Entradas do registro que caem neste grupo (ordem do registro). */
        public List<WorldRules.GameRuleEntry> getRules() {
            List<WorldRules.GameRuleEntry> out = new ArrayList<>();
            // Listed groups keep entries whose key is in their set; the null-set group defers to
            // isUngrouped.
            Predicate<WorldRules.GameRuleEntry> keep = this.rules != null
                    ? e -> this.rules.contains(e.key())
                    : RulesScreenConfig::isUngrouped;
            // Iterates the registry rather than the set, so output follows registry order and
            // listed keys with no registry entry never appear.
            for (WorldRules.GameRuleEntry r : WorldRules.all())
                if (keep.test(r)) out.add(r);
            return out;
        }
    }

    /**
     * Regras que não pertencem a nenhum grupo com lista própria; ficam no MISC.
     */
    private static boolean isUngrouped(WorldRules.GameRuleEntry entry) {
        // Every group with a set is checked, so an entry lands in MISC only when no list names it.
        for (RulesConfig g : RulesConfig.values())
            if (g.rules != null && g.rules.contains(entry.key())) return false;
        return true;
    }

    private final Screen parentScreen;

    public RulesScreenConfig(Screen parent) {
        super(Component.translatable("gui.voidcentury.rules.title"));
        this.parentScreen = parent;
    }

    @Override
    protected void init() {
        super.init();
        int x = this.width / 2 - WIDTH / 2;
        int y = 56;
        int i = 0;

        for (RulesConfig group : RulesConfig.values()) {
            int count = group.getRules().size();
            // Groups with no matching entries get no button and advance neither i nor y, so the
            // panel never holds an empty row.
            if (count == 0) continue;

            RuleGroupButton btn = new RuleGroupButton(x, y, group, count, i++);
            btn.setTooltip(Tooltip.create(group.getHint()));
            this.addRenderableWidget(btn);
            // Rows step by 24 (22 + 2), leaving a 2 px gap between them.
            y += ROW_HEIGHT + PADDING;
        }

        this.groupCount = i;

        // Done goes 14 px under the next free row; with 5 groups shown, y = 56 + 5·24 = 176, so it
        // sits at 190.
        this.addRenderableWidget(ParchmentGui.createCenteredButton(
                this.width / 2 - 60, y + 14, 120, 20, Component.translatable("gui.done"), b -> this.onClose()));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.renderBackground(graphics);
        renderGroups(graphics);
        ParchmentGui.drawTooltip(graphics, this.font, this.title, this.width / 2, 22);
        ParchmentGui.drawTitle(graphics, this.font,
                Component.translatable("gui.voidcentury.rules.group.hint"), this.width / 2, 36);
        // Called after the panel is drawn so the buttons render on top of it.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    private void renderGroups(GuiGraphics graphics) {
        // Drops the trailing gap: 5 groups give 5·24 − 2 = 118 px, ending at 174, the bottom of
        // the last row.
        int height = this.groupCount * (ROW_HEIGHT + PADDING) - PADDING;
        ParchmentGui.drawPanel(graphics, this.width / 2 - WIDTH / 2, 56, WIDTH, height);
    }

    @Override
    public void onClose() {
        // Goes back to the screen passed to the constructor rather than closing all screens.
        this.minecraft.setScreen(parentScreen);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    /**
     * Botão de seção no estilo Parchment: abre a {@link RulesScreen}
     * correspondente e mostra a quantidade de regras do grupo.
     */
    final class RuleGroupButton extends ParchmentGui.ParchmentButton {

        private final RulesConfig group;
        private final int count;

        RuleGroupButton(int x, int y, RulesConfig group, int count, int index) {
            // The title also goes to the base button, but renderWidget draws its own text; a click
            // opens this group's RulesScreen through openGroup.
            super(x, y, RulesScreenConfig.WIDTH, ROW_HEIGHT, group.getTitle(),
                    b -> RulesScreenConfig.this.openGroup(group), index, false);
            this.group = group;
            this.count = count;
        }

        @Override
        protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            int x = this.getX();
            int y = this.getY();

            ParchmentGui.drawRow(graphics, x, y, this.width, this.height, this.isHoveredOrFocused(), this.index);

            // (height − 8) / 2 centers the 8 px text: 7 px down in a 22 px row.
            graphics.drawString(RulesScreenConfig.this.font, group.getTitle(),
                    x + 8, y + (this.height - 8) / 2, -990528, false);

            MutableComponent countLabel = Component.literal(String.valueOf(count))
                    .withStyle(ChatFormatting.GRAY);
            // The count is right-aligned 8 px from the row's right edge by subtracting its
            // rendered width.
            graphics.drawString(RulesScreenConfig.this.font, countLabel,
                    x + this.width - 8 - RulesScreenConfig.this.font.width(countLabel),
                    y + (this.height - 8) / 2, -4018552, false);
        }
    }

    void openGroup(RulesConfig group) {
        this.minecraft.setScreen(new RulesScreen(this, group));
    }
}
