// Stand-in for net.minecraft.client.Options (written from the mod's callers): plain option fields.
package net.minecraft.client;

public class Options {
    /** hideGui */
    public boolean f_92062_;
    /** languageCode */
    public String f_92075_ = "en_us";
    private CameraType cameraType = CameraType.FIRST_PERSON;
    /** The movement keys: forward, left, back, right, jump, sneak, sprint. */
    public final KeyMapping f_92085_ = new KeyMapping("key.forward");
    public final KeyMapping f_92086_ = new KeyMapping("key.left");
    public final KeyMapping f_92087_ = new KeyMapping("key.back");
    public final KeyMapping f_92088_ = new KeyMapping("key.right");
    public final KeyMapping f_92089_ = new KeyMapping("key.jump");
    public final KeyMapping f_92090_ = new KeyMapping("key.sneak");
    public final KeyMapping f_92091_ = new KeyMapping("key.sprint");

    private final OptionInstance<Integer> mipmapLevels = new OptionInstance<>(4);

    /** mipmapLevels */
    public OptionInstance<Integer> m_232119_() {
        return mipmapLevels;
    }

    /** getCameraType */
    public CameraType m_92176_() {
        return cameraType;
    }

    public void setCameraType(CameraType cameraType) {
        this.cameraType = cameraType;
    }

    /** setCameraType */
    public void m_92157_(CameraType cameraType) {
        setCameraType(cameraType);
    }

    /** getEffectiveRenderDistance, in chunks (the stand-in's fixed 12) */
    public int m_193772_() {
        // Fixed at 12, while the real value is the render-distance option, or the server's
        // distance when the server sends one.
        return 12;
    }
}
