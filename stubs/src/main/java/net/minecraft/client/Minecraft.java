// Stand-in for net.minecraft.client.Minecraft (written from the mod's callers): one client instance holding plain state; nothing is rendered.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.client.resources.language.LanguageManager;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.server.packs.resources.ResourceManager;

public class Minecraft {
    /** Size of the scaled GUI the stand-in screens are laid out in (an 854x480 window at scale 2). */
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;

    private static Minecraft instance;

    /** level; null while no world is loaded */
    public ClientLevel f_91073_;
    /** hitResult: what the crosshair points at (null when nothing was picked) */
    public net.minecraft.world.phys.HitResult f_91077_;
    /** player; null while no world is loaded */
    public LocalPlayer f_91074_;
    /** The entity the camera follows; null means the local player. */
    private net.minecraft.world.entity.Entity cameraEntity;

    /** The entity the camera follows: the one set, else the local player. */
    public net.minecraft.world.entity.Entity m_91288_() {
        // Falls back to the local player when none was set, while the real client returns its
        // stored camera entity, which stays null until set.
        return cameraEntity != null ? cameraEntity : f_91074_;
    }

    /** Sets the entity the camera follows. */
    public void m_91118_(net.minecraft.world.entity.Entity entity) {
        cameraEntity = entity;
    }
    /** options */
    public final Options f_91066_ = new Options();
    /** font */
    public final Font f_91062_ = new Font();
    /** screen; null when none is open */
    public Screen f_91080_;
    /** gameMode */
    public net.minecraft.client.multiplayer.MultiPlayerGameMode f_91072_ = new net.minecraft.client.multiplayer.MultiPlayerGameMode();
    /** levelRenderer */
    public final net.minecraft.client.renderer.LevelRenderer f_91060_ = new net.minecraft.client.renderer.LevelRenderer();
    /** gameRenderer */
    public final GameRenderer f_91063_ = new GameRenderer();
    /** The particle engine. */
    public final net.minecraft.client.particle.ParticleEngine f_91061_ = new net.minecraft.client.particle.ParticleEngine();
    private final net.minecraft.client.sounds.SoundManager soundManager = new net.minecraft.client.sounds.SoundManager();
    private final net.minecraft.client.sounds.MusicManager musicManager = new net.minecraft.client.sounds.MusicManager();

    /** getSoundManager */
    public net.minecraft.client.sounds.SoundManager m_91106_() {
        return soundManager;
    }

    /** getMusicManager */
    public net.minecraft.client.sounds.MusicManager m_91397_() {
        return musicManager;
    }
    /** gui: the in-game HUD (titles) */
    public final net.minecraft.client.gui.Gui f_91065_ = new net.minecraft.client.gui.Gui(this);

    private final LanguageManager languageManager = new LanguageManager();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final TextureManager textureManager = new TextureManager();
    private final Window window = new Window(2.0);
    /** mouseHandler */
    public final MouseHandler f_91067_ = new MouseHandler();
    private ResourceManager resourceManager = new ResourceManager() {
    };
    private float frameTime;

    protected Minecraft() {
    }

    /** ON_OSX */
    public static final boolean f_91002_ = false;

    private final com.mojang.blaze3d.pipeline.RenderTarget mainRenderTarget = new com.mojang.blaze3d.pipeline.RenderTarget(854, 480);
    private static boolean fabulous;

    /** getMainRenderTarget */
    public com.mojang.blaze3d.pipeline.RenderTarget m_91385_() {
        return mainRenderTarget;
    }

    /** useShaderTransparency: whether Fabulous graphics are on */
    public static boolean m_91085_() {
        return fabulous;
    }

    public static void setFabulous(boolean on) {
        fabulous = on;
    }

    /** getInstance */
    public static Minecraft m_91087_() {
        // Creates the client on the first call, while the real getInstance returns the client the
        // game built at startup and gives null before then.
        if (instance == null)
            instance = new Minecraft();
        return instance;
    }

    /** setScreen: the old screen is told it was removed; the new one is initialised at the stand-in GUI size; null closes the current one. */
    public void m_91152_(Screen screen) {
        Screen old = this.f_91080_;
        if (old != null && old != screen)
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.client.event.ScreenEvent.Closing(old));
        if (old != null && old != screen)
            old.m_7861_();
        // A null screen leaves no screen open here, while the real setScreen opens the title
        // screen instead when no level is loaded.
        this.f_91080_ = screen;
        // Always uses the fixed 427 by 240 GUI size, while the real client passes the window's
        // scaled width and height.
        if (screen != null)
            screen.m_6575_(this, GUI_WIDTH, GUI_HEIGHT);
    }

    private net.minecraft.client.multiplayer.ClientPacketListener connection;

    /** getConnection; null while not connected */
    public net.minecraft.client.multiplayer.ClientPacketListener m_91403_() {
        return connection;
    }

    public void setConnection(net.minecraft.client.multiplayer.ClientPacketListener connection) {
        this.connection = connection;
    }

    /** getLanguageManager */
    public LanguageManager m_91102_() {
        return languageManager;
    }

    /** getEntityModels */
    public EntityModelSet m_167973_() {
        return entityModels;
    }

    /** getBlockEntityRenderDispatcher */
    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    /** renderBuffers */
    public RenderBuffers m_91269_() {
        return renderBuffers;
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** getTextureManager */
    public TextureManager m_91097_() {
        return textureManager;
    }

    /** getWindow */
    public Window m_91268_() {
        return window;
    }

    /** getResourceManager */
    public ResourceManager m_91098_() {
        return resourceManager;
    }

    public void setResourceManager(ResourceManager resourceManager) {
        this.resourceManager = resourceManager;
    }

    /** getFrameTime: the partial tick of the frame being drawn */
    public float m_91296_() {
        return frameTime;
    }

    public void setFrameTime(float frameTime) {
        this.frameTime = frameTime;
    }

    /** isPaused: a pausing screen is open */
    public boolean m_91104_() {
        // Only asks the open screen, while the real client pauses only with a local single-player
        // server that is not opened to LAN.
        return f_91080_ != null && f_91080_.m_7043_();
    }

    private final net.minecraft.client.renderer.entity.EntityRenderDispatcher entityRenderDispatcher = new net.minecraft.client.renderer.entity.EntityRenderDispatcher();

    /** getEntityRenderDispatcher */
    public net.minecraft.client.renderer.entity.EntityRenderDispatcher m_91290_() {
        return entityRenderDispatcher;
    }

    private final net.minecraft.client.resources.model.ModelManager modelManager = new net.minecraft.client.resources.model.ModelManager();

    /** getModelManager */
    public net.minecraft.client.resources.model.ModelManager m_91304_() {
        return modelManager;
    }

    private final net.minecraft.client.renderer.block.BlockRenderDispatcher blockRenderer = new net.minecraft.client.renderer.block.BlockRenderDispatcher();

    /** getBlockRenderer */
    public net.minecraft.client.renderer.block.BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }
}
