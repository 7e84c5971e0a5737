/*
 * Screen-blends a second image over the first on the GPU, with a separate opacity for each and the
 * second image's coordinates remapped by a 4x4 matrix. Opacities arrive as 0..100 values through
 * setAlpha and setAlphaBg, and setMat4x4 copies the matrix into the filter's own array. onInit
 * looks up the three uniforms after the program is built and re-sends all the stored values.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.opengl.GLES20;
import android.opengl.Matrix;

import cc.zenrirex.camera.filters.gpuimage.GPUImageTwoInputFilter;

public class LRScreenBlendFilter extends GPUImageTwoInputFilter {
    /**
     * Second-image samples whose transformed coordinate falls outside 0..1 become opaque black.
     * Each input is weighted by its opacity before the screen formula 1 - (1 - a*c2)(1 - b*c1).
     * The result is mixed toward white by the combined alpha a + b - a*b and written opaque. With
     * a = b = 1 and both colours at 0.5 this gives 0.75; with a = 0.5 and b = 0 it gives 0.5 +
     * 0.25*c2.
     */
    public static final String FRAGMENT_SHADER =
                    "precision highp float;\n" +
                    " varying highp vec2 textureCoordinate;\n" +
                    " varying highp vec2 textureCoordinate2;\n" +
                    " \n" +
                    " uniform sampler2D inputImageTexture;\n" +
                    " uniform sampler2D inputImageTexture2;\n" +
                    " uniform float alpha;\n" +
                    " uniform float alphaBg;\n" +
                    " \n" +
                    " uniform mat4 transformMatrix;\n" +
                    " \n" +
                    " void main()\n" +
                    " {\n" +
                    "     mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "     vec4 newTextureCoordinate4 =  transformMatrix * vec4(textureCoordinate.xy, 1.0, 1.0);\n" +
                    "     mediump vec4 textureColor2;\n" +

                    "     if(newTextureCoordinate4.x < 0.0 || newTextureCoordinate4.y < 0.0 || newTextureCoordinate4.x > 1.0 || newTextureCoordinate4.y > 1.0){\n" +
                            "         textureColor2 = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                            "     }else{\n" +
                            "         textureColor2 = texture2D(inputImageTexture2, newTextureCoordinate4.xy);\n" +
                            "     }\n" +

                    "     mediump vec4 whiteColor = vec4(1.0);\n" +
                    "     vec4 newColor = whiteColor - ((whiteColor - alpha * textureColor2) * (whiteColor - alphaBg * textureColor));\n" +
                    "     newColor.a = alpha + alphaBg - alpha * alphaBg;\n" +
                    "     //gl_FragColor = whiteColor - ((whiteColor - textureColor2) * (whiteColor - textureColor));\n" +
                    "     newColor = mix(vec4(1.0, 1.0, 1.0, 1.0), newColor, newColor.a);\n" +
                    "     newColor.a = 1.0;\n" +
                    "     gl_FragColor = newColor;\n" +
                    " }\n";
    private int alphaUniform;
    private int alphaBgUniform;
    private int transformMatrixUniform;

    private float mAlpha;
    private float mAlphaBg;

    private float[] mMat4x4;

    public LRScreenBlendFilter() {
        super(FRAGMENT_SHADER);
        // Composes a y-flip with a y translation of 1, so (x, y) maps to (x, 1 - y) and the second
        // image is sampled vertically flipped relative to the first.
        mMat4x4 = new float[16];
        Matrix.setIdentityM(mMat4x4, 0);
        Matrix.scaleM(mMat4x4, 0, 1.0f, -1.0f, 1.0f);
        float tempMatrix[] = new float[16];
        Matrix.setIdentityM(tempMatrix, 0);
        Matrix.translateM(tempMatrix, 0, 0.0f, 1.0f, 0.0f);
        Matrix.multiplyMM(mMat4x4, 0, tempMatrix, 0, mMat4x4, 0);

        mAlpha = 1.0f;
        mAlphaBg = 1.0f;
    }

    @Override
    public void onInit() {
        super.onInit();
        alphaUniform = GLES20.glGetUniformLocation(getProgram(), "alpha");
        alphaBgUniform = GLES20.glGetUniformLocation(getProgram(), "alphaBg");
        transformMatrixUniform = GLES20.glGetUniformLocation(getProgram(), "transformMatrix");
        setAlpha(mAlpha * 100.0f);
        setAlphaBg(mAlphaBg * 100.0f);
        setMat4x4(mMat4x4);
    }

    public void setAlpha(float newValue) {
        mAlpha = newValue / 100.0f;
        setFloat(alphaUniform, mAlpha);
    }

    public void setAlphaBg(float newValue) {
        mAlphaBg = newValue / 100.0f;
        setFloat(alphaBgUniform, mAlphaBg);
    }

    public void setMat4x4(float[] newValue) {
        // Copies the first 16 floats, so later changes to the caller's array do not reach the
        // filter; a shorter array makes arraycopy throw.
        System.arraycopy(newValue, 0, mMat4x4, 0, 16);
        setUniformMatrix4f(transformMatrixUniform, mMat4x4);
    }
}
