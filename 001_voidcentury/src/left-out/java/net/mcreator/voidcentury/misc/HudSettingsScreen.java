/*
 * Builds a two-column settings menu whose rows depend on the client config mode. In MINEPIECE mode
 * it lists each ConfigCategory plus STORY; otherwise it shows a setting and a value selector for
 * COMBAT, each Category and four standard toggles. Every row is a button whose label shows its
 * current status, and pressing it changes the config and then calls m_232761_. m_7856_ first works
 * out rowCount and startY from the entry count, then queues the rows as Runnables and adds them in
 * order. Buttons below the rows open ModeSelectScreen or ItemSelectScreen, or go back to the
 * parent.
 */
package net.mcreator.voidcentury.misc;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

public class HudSettingsScreen extends Screen {
    private static final int BUTTON_WIDTH = 150;
    private static final int BUTTON_HEIGHT = 20;
    private static final int ROW_SPACING = 4;
    private static final int ROW_HEIGHT = 24;

    private final Screen parent;
    private int startY;
    private int rowCount;
    private boolean minepieceMode;

    public HudSettingsScreen(Screen parent) {
        super(Component.m_237115_(StringTable.getString(1285)));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        super.m_7856_();
        this.minepieceMode = ClientConfig.getMode() == ClientConfig.ConfigMode.MINEPIECE;
        List<Runnable> rows = new ArrayList<>();
        // Two 150-wide columns with a 4-pixel gap, centred: the left one starts 152 left of centre
        // and the right one 2 right of it.
        int leftX = this.f_96543_ / 2 - 150 - 2;
        int rightX = this.f_96543_ / 2 + 2;
        // Counts the rows added below. MINEPIECE has mode, one per ConfigCategory, STORY, then the
        // shared toggle and HUD style (1+n+1+2). Otherwise it has mode, setting and value, one per
        // Category, four toggles, the shared toggle and HUD style (3+n+6).
        int entries = this.minepieceMode
                ? 1 + ClientConfig.ConfigCategory.values().length + 1 + 2
                : 3 + ClientConfig.Category.values().length + 6;
        // Rounds up for two columns; e.g. 11 entries give (11+1)/2 = 6 rows.
        this.rowCount = (entries + 1) / 2;
        // Centres the rows plus 40 pixels of header vertically, but never above y=32. For example,
        // height 240 and 6 rows give 120 - (144+40)/2 = 28, which is raised to 32.
        this.startY = Math.max(32, this.f_96544_ / 2 - (this.rowCount * 24 + 40) / 2);

        rows.add(this.createRow(rows.size(), leftX, rightX, Component.m_237115_(StringTable.getString(1286)), HudSettingsScreen::title, button -> {
            ClientConfig.setMode(HudSettingsScreen.nextEnumValue(ClientConfig.getMode()));
            this.m_232761_();
        }));

        if (this.minepieceMode) {
            for (ClientConfig.ConfigCategory category : ClientConfig.ConfigCategory.values()) {
                rows.add(this.createRow(rows.size(), leftX, rightX, HudSettingsScreen.enumText(StringTable.getString(1287), category), () -> HudSettingsScreen.statusText(ClientConfig.isConfigCategoryEnabled(category)), button -> ClientConfig.toggleConfigCategory(category)));
            }
            rows.add(this.createRow(rows.size(), leftX, rightX, HudSettingsScreen.enumText(StringTable.getString(1288), ClientConfig.Category.STORY), () -> HudSettingsScreen.statusText(ClientConfig.isCategoryEnabled(ClientConfig.Category.STORY)), button -> ClientConfig.toggleCategory(ClientConfig.Category.STORY)));
        } else {
            // The setting and value rows always read and write the COMBAT entries through
            // currentCategory and currentScenario, and each press moves to the next enum constant.
            rows.add(this.createRow(rows.size(), leftX, rightX, Component.m_237115_(StringTable.getString(1289)), () -> HudSettingsScreen.enumText(StringTable.getString(1303), HudSettingsScreen.currentCategory()), button -> ClientConfig.setSetting(HudSettingsScreen.nextEnumValue(HudSettingsScreen.currentCategory()))));
            rows.add(this.createRow(rows.size(), leftX, rightX, Component.m_237115_(StringTable.getString(1290)), () -> HudSettingsScreen.enumText(StringTable.getString(1302), HudSettingsScreen.currentScenario()), button -> ClientConfig.setValue(HudSettingsScreen.nextEnumValue(HudSettingsScreen.currentScenario()))));
            for (ClientConfig.Category category : ClientConfig.Category.values()) {
                rows.add(this.createRow(rows.size(), leftX, rightX, HudSettingsScreen.enumText(StringTable.getString(1288), category), () -> HudSettingsScreen.statusText(ClientConfig.isCategoryEnabled(category)), button -> ClientConfig.toggleCategory(category)));
            }
            rows.add(this.createToggleRow(rows.size(), leftX, rightX, StringTable.getString(1291), ClientConfig.STANDARD_TOGGLE_1));
            rows.add(this.createToggleRow(rows.size(), leftX, rightX, StringTable.getString(1292), ClientConfig.STANDARD_TOGGLE_2));
            rows.add(this.createToggleRow(rows.size(), leftX, rightX, StringTable.getString(1293), ClientConfig.STANDARD_TOGGLE_3));
            rows.add(this.createToggleRow(rows.size(), leftX, rightX, StringTable.getString(1294), ClientConfig.STANDARD_TOGGLE_4));
        }

        rows.add(this.createToggleRow(rows.size(), leftX, rightX, StringTable.getString(1295), ClientConfig.SHARED_TOGGLE));
        rows.add(this.createRow(rows.size(), leftX, rightX, Component.m_237115_(StringTable.getString(1296)), () -> HudSettingsScreen.enumText(StringTable.getString(1301), ClientConfig.getHudStyle()), button -> ClientConfig.setEnum(ClientConfig.HUD_STYLE, HudSettingsScreen.nextEnumValue(ClientConfig.getHudStyle()))));

        // createRow has already fixed each button's position from startY, so the row buttons are
        // added here in list order.
        rows.forEach(Runnable::run);

        // The bottom buttons start 8 pixels below the last row. The first one spans both columns:
        // 304 is two 150-wide columns plus the 4-pixel gap.
        int bottomY = this.startY + this.rowCount * 24 + 8;
        this.m_142416_(GuiHelper.button(leftX, bottomY, 304, 20, Component.m_237115_(StringTable.getString(1297)), button -> this.f_96541_.m_91152_(new ModeSelectScreen(this))));
        bottomY += 24;

        this.m_142416_(GuiHelper.button(leftX, bottomY, 150, 20, Component.m_237115_(StringTable.getString(1298)), button -> this.f_96541_.m_91152_(new ItemSelectScreen(this))));
        this.m_142416_(GuiHelper.button(rightX, bottomY, 150, 20, Component.m_237115_(StringTable.getString(551)), button -> this.m_7379_()));
    }

    private Runnable createRow(int index, int leftX, int rightX, Component label, Supplier<Component> status, Button.OnPress action) {
        // Rows alternate between the left and right column.
        int x = index % 2 == 0 ? leftX : rightX;
        // Two rows per line, 24 pixels apart; index 5 lands in the right column at startY + 48.
        int y = this.startY + index / 2 * 24;
        // The status supplier is called when the Runnable runs, so the label shows the value at
        // that moment; after the row's action, m_232761_ is called.
        return () -> this.m_142416_(GuiHelper.button(x, y, 150, 20, label.m_6881_().m_130946_(StringTable.getString(424)).m_7220_(status.get()), button -> {
            action.m_93750_(button);
            this.m_232761_();
        }));
    }

    private Runnable createToggleRow(int index, int leftX, int rightX, String key, ForgeConfigSpec.BooleanValue value) {
        return this.createRow(index, leftX, rightX, Component.m_237115_("gui.voidcentury.hud." + key), () -> HudSettingsScreen.statusText(HudSettingsScreen.readToggle(value)), button -> ClientConfig.toggle(value));
    }

    static Component statusText(boolean enabled) {
        return Component.m_237115_(enabled ? StringTable.getString(588) : StringTable.getString(589)).m_130940_(enabled ? ChatFormatting.GREEN : ChatFormatting.RED);
    }

    static Component enumText(String group, Enum<?> value) {
        // The constant name is lower-cased with Locale.ROOT, so the key does not change with the
        // user's locale; e.g. group g and STORY give gui.voidcentury.hud.g.story.
        return Component.m_237115_("gui.voidcentury.hud." + group + "." + value.name().toLowerCase(Locale.ROOT)).m_130940_(ChatFormatting.YELLOW);
    }

    static <T extends Enum<T>> T nextEnumValue(T value) {
        T[] allValues = value.getDeclaringClass().getEnumConstants();
        // Wraps around: with three constants, ordinal 2 gives (2+1)%3 = 0, the first constant.
        return allValues[(value.ordinal() + 1) % allValues.length];
    }

    private static boolean readToggle(ForgeConfigSpec.BooleanValue value) {
        try {
            return (Boolean)value.get();
        }
        catch (IllegalStateException error) {
            return true;
        }
    }

    private static ClientConfig.ConfigSetting currentCategory() {
        return ClientConfig.getSetting(ClientConfig.Category.COMBAT);
    }

    private static ClientConfig.ConfigValue currentScenario() {
        return ClientConfig.getValue(ClientConfig.Category.COMBAT);
    }

    private static Component title() {
        return HudSettingsScreen.enumText(StringTable.getString(1299), ClientConfig.getMode());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);
        // The panel starts 4 pixels left of the left column and 34 above the rows, and is 312 wide
        // (304 plus 4 on each side); its height adds 24 for the non-MINEPIECE layout.
        GuiHelper.drawPanel(graphics, this.f_96543_ / 2 - 150 - 2 - 4, this.startY - 34, 312, this.rowCount * 24 + 20 + 40 + (this.minepieceMode ? 0 : 24));
        // Widgets are drawn after the panel so they sit on top of it; the title and subtitle
        // follow, above the first row.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
        GuiHelper.drawTitle(graphics, this.f_96547_, this.f_96539_, this.f_96543_ / 2, this.startY - 28);
        GuiHelper.drawSubtitle(graphics, this.f_96547_, Component.m_237115_(StringTable.getString(1300)), this.f_96543_ / 2, this.startY - 16);
    }

    @Override
    public void m_7379_() {
        // Closing goes back to the screen that opened this one.
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}
