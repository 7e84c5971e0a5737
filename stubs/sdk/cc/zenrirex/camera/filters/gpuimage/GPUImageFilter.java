/*
 * Stand-in for the GPUImage for Android renderer (an OpenGL ES library the image part carries under
 * its own package). No GL context exists on this host: a filter keeps its settings and the
 * renderer hands back a copy of the picture it is given, unchanged.
 */
package cc.zenrirex.camera.filters.gpuimage;

import android.graphics.PointF;

public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\n varying vec2 textureCoordinate;\n"
            + "void main()\n{\n gl_Position = position;\n textureCoordinate = inputTextureCoordinate.xy;\n}";
    public static final String NO_FILTER_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "void main()\n{\n gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}";

    protected final String mVertexShader;
    protected final String mFragmentShader;
    protected int mOutputWidth;
    protected int mOutputHeight;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    /**
     * Empty here; the library compiles and links the two shaders into a GL program.
     */
    public void onInit() {
    }

    public void onInitialized() {
    }

    public void onDestroy() {
    }

    public void onOutputSizeChanged(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    public int getOutputWidth() {
        return mOutputWidth;
    }

    public int getOutputHeight() {
        return mOutputHeight;
    }

    public int getProgram() {
        // Always 0 here, where the library returns the linked program's handle.
        return 0;
    }

    protected void setFloat(int location, float floatValue) {
    }

    protected void setPoint(int location, PointF point) {
    }

    protected void setUniformMatrix4f(int location, float[] matrix) {
    }
}
