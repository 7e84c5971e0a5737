/*
 * Stand-in on the GPUImage stand-in renderer: keeps its settings; nothing is rendered on this host
 * (no OpenGL ES context).
 */
package cc.zenrirex.camera.filters.RSFilter.basic;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

/**
 * A filter over three input textures with eight float uniforms r1..r8.
 */
public class GPUImageThreeTextInputFilter extends GPUImageFilter {
    /**
     * Backing store for r1..r8: setmRn writes index n-1, so setmR3 writes mR[2]; the field is
     * final, so the array itself is never replaced and only its entries change.
     */
    protected final float[] mR = new float[8];

    public GPUImageThreeTextInputFilter(String fragmentShader) {
        // Only the fragment shader varies between instances; the vertex shader is always the
        // inherited NO_FILTER_VERTEX_SHADER.
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
    }

    public void setmR1(float v) { mR[0] = v; }
    public void setmR2(float v) { mR[1] = v; }
    public void setmR3(float v) { mR[2] = v; }
    public void setmR4(float v) { mR[3] = v; }
    public void setmR5(float v) { mR[4] = v; }
    public void setmR6(float v) { mR[5] = v; }
    public void setmR7(float v) { mR[6] = v; }
    public void setmR8(float v) { mR[7] = v; }
}
