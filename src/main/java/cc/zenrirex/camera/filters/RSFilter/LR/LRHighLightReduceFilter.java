/*
 * Compresses or expands the bright half of each colour channel with a power curve about 0.5, as a
 * single-pass GPU filter. setHighLightReduce maps a slider value to an exponent, stores it and
 * sends it to the highlightreduce uniform. onInit looks that uniform up after the program is built
 * and re-sends the exponent stored by the constructor.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.opengl.GLES20;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

public class LRHighLightReduceFilter extends GPUImageFilter {
    /**
     * Channels above 0.5 become 0.5 + (c - 0.5)^e. Since c - 0.5 is at most 0.5, an exponent above
     * 1 pulls highlights down: c = 1.0 with e = 1.5 gives about 0.854, and e = 1 leaves them
     * unchanged.
     */
    public static final String HIGHLIGHTREDUCE_FRAGMENT_SHADER = " varying highp vec2 textureCoordinate; \n " +
            " \n" +
            " uniform sampler2D inputImageTexture; \n" +
            " uniform highp float highlightreduce; \n" +
            "  \n" +
            " void main() \n" +
            " { \n" +
            "     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate); \n" +
            "     if(textureColor.r > 0.5){ \n" +
            "         textureColor.r = 0.5 + pow((textureColor.r - 0.5), highlightreduce);\n" +
            "     }\n" +
            "     if(textureColor.g > 0.5){ \n" +
            "         textureColor.g = 0.5 + pow((textureColor.g - 0.5), highlightreduce);\n" +
            "     }\n" +
            "     if(textureColor.b > 0.5){ \n" +
            "         textureColor.b = 0.5 + pow((textureColor.b - 0.5), highlightreduce);\n" +
            "     }\n" +
            "gl_FragColor = textureColor; \n" +
            " } ";
    private int mHighLightReduceLocation;
    private float mHighLightReduce;
    public LRHighLightReduceFilter(){
        this(0);
    }
    public LRHighLightReduceFilter(float highlightreduce){
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", HIGHLIGHTREDUCE_FRAGMENT_SHADER);
        setHighLightReduce(highlightreduce);
    }

    @Override
    public void onInit() {
        super.onInit();
        mHighLightReduceLocation = GLES20.glGetUniformLocation(getProgram(), "highlightreduce");
        setFloat(mHighLightReduceLocation, mHighLightReduce);
    }



    /**
     * The exponent is 1 + v/100. Negative v is squeezed into 0.8..1 (v = -100 gives 0.8, v = -50
     * gives 0.9), positive v is capped at 1.8, which is reached at v = 80, and v = 0 gives the
     * identity exponent 1.
     */
    public void setHighLightReduce(float newValue){

        mHighLightReduce = 1.0f + newValue / 100.0f;
        if(mHighLightReduce < 1.0){
            mHighLightReduce = 0.8f + 0.2f * mHighLightReduce;
        }else {
            mHighLightReduce =  Math.min(1.8f, mHighLightReduce);
        }
        setFloat(mHighLightReduceLocation, mHighLightReduce) ;
    }



}
