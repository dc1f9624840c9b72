// Stand-in for software.bernie.geckolib.core.state.BoneSnapshot (GeckoLib, written from the mod's callers): a bone's rotation at one moment.
package software.bernie.geckolib.core.state;

public class BoneSnapshot {
    private final float rotX;
    private final float rotY;
    private final float rotZ;

    public BoneSnapshot(float rotX, float rotY, float rotZ) {
        this.rotX = rotX;
        this.rotY = rotY;
        this.rotZ = rotZ;
    }

    public float getRotX() {
        return rotX;
    }

    public float getRotY() {
        return rotY;
    }

    public float getRotZ() {
        return rotZ;
    }
}
