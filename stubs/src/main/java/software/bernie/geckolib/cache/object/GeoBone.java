// Stand-in for software.bernie.geckolib.cache.object.GeoBone (GeckoLib, written from the mod's callers): a named bone
// keeping the rotation set on it, with its child bones and cubes (mutable lists).
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

public class GeoBone implements CoreGeoBone {
    private final GeoBone parent;
    private final String name;
    private float rotX;
    private float rotY;
    private final List<GeoBone> children = new ArrayList<>();
    private final List<GeoCube> cubes = new ArrayList<>();

    public GeoBone(String name) {
        this(null, name);
    }


    public GeoBone(GeoBone parent, String name) {
        this.parent = parent;
        this.name = name;
    }

    private boolean hidden;

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public GeoBone getParent() {
        return parent;
    }

    @Override
    public String getName() {
        return name;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    public List<GeoCube> getCubes() {
        return cubes;
    }

    @Override
    public float getRotX() {
        return rotX;
    }

    @Override
    public float getRotY() {
        return rotY;
    }

    @Override
    public void setRotX(float rotation) {
        rotX = rotation;
    }

    @Override
    public void setRotY(float rotation) {
        rotY = rotation;
    }




    private boolean childrenHidden;

    public boolean isHidingChildren() {
        return childrenHidden;
    }

    public void setChildrenHidden(boolean hideChildren) {
        this.childrenHidden = hideChildren;
    }

    private float rotZ;
    private float posY;
    private float pivotX;
    private float pivotY;
    private float pivotZ;
    private software.bernie.geckolib.core.state.BoneSnapshot initialSnapshot;

    public float getRotZ() {
        return rotZ;
    }

    public void setRotZ(float rotation) {
        rotZ = rotation;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float position) {
        posY = position;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    public float getPivotZ() {
        return pivotZ;
    }

    public void updatePivot(float x, float y, float z) {
        pivotX = x;
        pivotY = y;
        pivotZ = z;
    }

    /** The bone's rotation as baked: taken the first time it is asked for (the stand-in bakes no model). */
    public software.bernie.geckolib.core.state.BoneSnapshot getInitialSnapshot() {
        // GeckoLib saves this snapshot when the model is baked; this stub takes it from the
        // rotation at the first call instead, so any rotation set before that call becomes the
        // "initial" one.
        if (initialSnapshot == null)
            initialSnapshot = new software.bernie.geckolib.core.state.BoneSnapshot(rotX, rotY, rotZ);
        return initialSnapshot;
    }

    private float posX;
    private float posZ;
    private float scaleX = 1;
    private float scaleY = 1;
    private float scaleZ = 1;

    public float getPosX() {
        return posX;
    }

    public float getPosZ() {
        return posZ;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getScaleZ() {
        return scaleZ;
    }
}
