/*
 * Shared layout constants and helpers for the raid panel screens, computing positions from the
 * screen size and drawing the panel texture, its title and centred text rows. All methods are
 * static and the class cannot be instantiated.
 */
package net.mcreator.voidcentury.ability;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class RaidLayout {
   public static final ResourceLocation PANEL_TEXTURE = new ResourceLocation("voidcentury", "textures/screens/raid_panel.png");
   public static final ResourceLocation BUTTON_TEXTURE = new ResourceLocation("voidcentury", "textures/screens/raid_button.png");
   public static final int PANEL_WIDTH = 256;
   public static final int PANEL_HEIGHT = 200;
   public static final int BUTTON_HEIGHT = 16;
   public static final int TOP_OFFSET = 40;
   public static final int LIST_OFFSET = 224;
   public static final int LIST_BUTTON_WIDTH = 190;
   public static final int ROW_GAP = 16;
   public static final int GAP = 2;
   public static final int MARGIN = 6;
   public static final int SIDE_BUTTON_WIDTH = 58;
   public static final int PADDING = 4;
   public static final int TEXT_COLOR = 3877399;
   public static final int DIM_TEXT_COLOR = 7034170;
   private static final int INNER_HEIGHT = 200;

   private RaidLayout() {
   }

   /**
    * Centres a 318-pixel-wide span and clamps to 0 on narrow screens, e.g. width 480 gives (480 -
    * 318) / 2 = 81.
    */
   public static int panelLeft(int screenWidth) {
      return Math.max(0, (screenWidth - 318) / 2);
   }

   /**
    * Centres the 200-high panel, raised by 6, but never closer than 4 pixels to the top, e.g.
    * height 270 gives 35 - 6 = 29.
    */
   public static int panelTop(int screenHeight) {
      return Math.max(4, (screenHeight - 200) / 2 - 6);
   }

   public static int leftColumnX(int screenWidth) {
      return panelLeft(screenWidth) + 16 + 17;
   }

   public static int listY(int screenHeight) {
      // The list starts 72 pixels below the panel top.
      return panelTop(screenHeight) + 40 + 32;
   }

   public static int footerY(int screenHeight) {
      // The footer sits 6 pixels below the 200-high panel.
      return panelTop(screenHeight) + 200 + 6;
   }

   public static int specialButtonX(int screenWidth) {
      // Normally 4 pixels right of the 256-wide panel, but pulled left so a 58-wide button keeps 2
      // pixels from the screen's right edge.
      return Math.min(panelLeft(screenWidth) + 256 + 4, screenWidth - 58 - 2);
   }

   public static int specialButtonY(int screenHeight) {
      return panelTop(screenHeight) + 40 + 4;
   }

   public static void drawPanel(GuiGraphics G, int screenWidth, int screenHeight) {
      G.m_280218_(PANEL_TEXTURE, panelLeft(screenWidth), panelTop(screenHeight), 0, 0, 256, 200);
   }

   public static void drawTitle(GuiGraphics G, Font font, Component title, int screenWidth, int screenHeight) {
      // 128 is half the 256-wide panel, so titles are centred on it.
      int cx = panelLeft(screenWidth) + 128;
      int width = font.m_92852_(title);
      // Titles that still fit at double size are drawn scaled up
      if (width * 2 > 200) {
         G.m_280614_(font, title, cx - width / 2, panelTop(screenHeight) + 18, 3877399, false);
      } else {
         G.m_280168_().m_85836_();
         G.m_280168_().m_252880_(cx, panelTop(screenHeight) + 14, 0.0F);
         G.m_280168_().m_85841_(2.0F, 2.0F, 1.0F);
         G.m_280614_(font, title, -width / 2, 0, 3877399, false);
         G.m_280168_().m_85849_();
      }
   }

   public static void drawLine(GuiGraphics G, Font font, Component text, int screenWidth, int screenHeight, int row, int color) {
      int cx = panelLeft(screenWidth) + 16 + 112;
      // Rows are 11 pixels apart, starting 49 pixels below the panel top, and each is centred on
      // the panel's middle.
      int ty = panelTop(screenHeight) + 40 + 9 + row * 11;
      G.m_280614_(font, text, cx - font.m_92852_(text) / 2, ty, color, false);
   }
}
