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
    private boolean mIsInitialized;

    public GPUImageFilter() {
        this(NO_FILTER_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        mVertexShader = vertexShader;
        mFragmentShader = fragmentShader;
    }

    public final void init() {
        onInit();
        mIsInitialized = true;
        onInitialized();
    }

    public void onInit() {
    }

    public void onInitialized() {
    }

    public final void destroy() {
        mIsInitialized = false;
        onDestroy();
    }

    public void onDestroy() {
    }

    public void onOutputSizeChanged(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    public boolean isInitialized() {
        return mIsInitialized;
    }

    public int getOutputWidth() {
        return mOutputWidth;
    }

    public int getOutputHeight() {
        return mOutputHeight;
    }

    public int getProgram() {
        return 0;
    }

    protected void setInteger(int location, int intValue) {
    }

    protected void setFloat(int location, float floatValue) {
    }

    protected void setFloatVec2(int location, float[] arrayValue) {
    }

    protected void setFloatVec3(int location, float[] arrayValue) {
    }

    protected void setFloatVec4(int location, float[] arrayValue) {
    }

    protected void setFloatArray(int location, float[] arrayValue) {
    }

    protected void setPoint(int location, PointF point) {
    }

    protected void setUniformMatrix3f(int location, float[] matrix) {
    }

    protected void setUniformMatrix4f(int location, float[] matrix) {
    }

    protected void runOnDraw(Runnable runnable) {
    }
}
