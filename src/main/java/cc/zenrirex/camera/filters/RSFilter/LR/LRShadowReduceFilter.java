/*
 * Lifts or deepens the dark half of each colour channel with a power curve, as a single-pass GPU
 * filter. setShadowReduce maps a slider value to an exponent and sends it to the shadowreduce
 * uniform. onInit fetches that uniform after the program is built and re-sends the exponent stored
 * by the constructor.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.opengl.GLES20;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

public class LRShadowReduceFilter extends GPUImageFilter {
    /**
     * Channels below 0.5 become (c + 0.5)^s - 0.5. The base lies in 0.5..1, so s below 1 brightens
     * shadows (c = 0 with s = 0.5 gives about 0.207), and s above 1 darkens them.
     */
    public static final String SHADOWREDUCE_FRAGMENT_SHADER = " varying highp vec2 textureCoordinate; \n " +
            " \n" +
            " uniform sampler2D inputImageTexture; \n" +
            " uniform highp float shadowreduce; \n" +
            "  \n" +
            " void main() \n" +
            " { \n" +
            "     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate); \n" +
            "     if(textureColor.r < 0.5){ \n" +
            "         textureColor.r = pow((textureColor.r + 0.5), shadowreduce) - 0.5;\n" +
            "     }\n" +
            "     if(textureColor.g < 0.5){ \n" +
            "         textureColor.g = pow((textureColor.g + 0.5), shadowreduce) - 0.5;\n" +
            "     }\n" +
            "     if(textureColor.b < 0.5){ \n" +
            "         textureColor.b = pow((textureColor.b + 0.5), shadowreduce) - 0.5;\n" +
            "     }\n" +
            "gl_FragColor = textureColor; \n" +
            " } ";
    private int mShadowReduceLocation;
    private float mShadowReduce;
    public LRShadowReduceFilter(){
        this(0.0f);
    }
    public LRShadowReduceFilter(float shadowreduce){
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", SHADOWREDUCE_FRAGMENT_SHADER);
        setShadowReduce(shadowreduce);
    }

    @Override
    public void onInit() {
        super.onInit();
        mShadowReduceLocation = GLES20.glGetUniformLocation(getProgram(), "shadowreduce");
        setFloat(mShadowReduceLocation, mShadowReduce);
    }



    /**
     * The exponent is 1 - v/100. Positive v is squeezed into 0.5..1 (v = 100 gives 0.5, v = 50
     * gives 0.75), negative v is capped at 1.8, which is reached at v = -80, and v = 0 gives 1.
     */
    public void setShadowReduce(float newValue){
        mShadowReduce = 1.0f - newValue / 100.0f;
        if(mShadowReduce < 1.0){
            mShadowReduce = 0.5f + 0.5f * mShadowReduce;
        }else {
            mShadowReduce =  Math.min(1.8f, mShadowReduce);
        }
        setFloat(mShadowReduceLocation, mShadowReduce) ;
    }



}
