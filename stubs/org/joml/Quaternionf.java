// Stand-in for JOML's Quaternionf, as the game ships it: only the rotations that Axis makes.
package org.joml;

public class Quaternionf {
    public float x;
    public float y;
    public float z;
    public float w = 1.0F;

    private Quaternionf set(float x, float y, float z, float angle) {
        float sin = (float) Math.sin(angle * 0.5);
        this.x = x * sin;
        this.y = y * sin;
        this.z = z * sin;
        this.w = (float) Math.cos(angle * 0.5);
        return this;
    }

    public Quaternionf rotationX(float angle) {
        return set(1, 0, 0, angle);
    }
}
