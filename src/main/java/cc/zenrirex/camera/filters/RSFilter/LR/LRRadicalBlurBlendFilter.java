/*
 * Blends a sharp first input with a blurred second input by distance from a centre point, leaving
 * a clear disc that fades into blur. Each setter stores its parameter and pushes it to its shader
 * uniform. onInit fetches the uniform locations once the program is built and replays the stored
 * values, while textSize is set only from onOutputSizeChanged. The inner and outer radii come from
 * LRRadicalBlurFilter.setR, which halves its mapped values before passing them in.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.graphics.PointF;
import android.opengl.GLES20;

import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageThreeTextInputFilter;

public class LRRadicalBlurBlendFilter extends GPUImageThreeTextInputFilter {
    /**
     * Radii are scaled by the shorter side of the region of interest over the shorter image side,
     * which is 1 for the default region (1, 1). The offset from the centre is stretched along the
     * longer axis so distance is measured in units of the shorter side: for 1080x1920, diff.y is
     * multiplied by 1920/1080, about 1.78, which keeps the clear area round. smoothstep gives 0
     * inside newInnerr and 1 beyond newOuterr. Debug mode swaps the blur for 0.1*colour + 0.9, so
     * the blurred zone shows as near white.
     */
    public static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            " varying highp vec2 textureCoordinate2;\n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " uniform sampler2D inputImageTexture2;\n" +
            " \n" +
            " \n" +
            " uniform highp float amount;\n" +
            " uniform highp vec2 center;\n" +
            " uniform highp float innerr;\n" +
            " uniform highp float outerr;\n" +
            " uniform highp float debugmode;\n" +
            " uniform highp vec2  textSize;\n" +
            " uniform highp vec2  sizeRegionOfInterest;\n" +
            " \n" +
            " \n" +
            " void main()\n" +
            " {\n" +
            "     highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "     highp vec4 blurColor = texture2D(inputImageTexture2, textureCoordinate2);\n" +
            "     \n" +
            "     \n" +
            "     highp float minImageSize = min(textSize.x, textSize.y);\n" +
            "     highp float minRegionSize = min(textSize.x*sizeRegionOfInterest.x, textSize.y*sizeRegionOfInterest.y);\n" +
            "     highp float scaleSize = minRegionSize / minImageSize;\n" +
            "     highp float newInnerr = innerr * scaleSize;\n" +
            "     highp float newOuterr = outerr * scaleSize;\n" +
            "     \n" +
            "     highp vec2 newCorrd;\n" +
            "     highp vec2 newCenter;\n" +
            "     highp vec2 diff = textureCoordinate - center;\n" +
            "     if(textSize.x < textSize.y){\n" +
            "         diff = vec2(diff.x, diff.y * textSize.y/textSize.x); //scaleup y\n" +
            "     }else{\n" +
            "         diff = vec2(diff.x * textSize.x/textSize.y, diff.y); //scaleup x\n" +
            "     }\n" +
            "     highp float rToCenter = distance(vec2(0.0, 0.0), diff.xy);\n" +
            "     \n" +
            "     //highp float blurStrength = (rToCenter-innerr)/(outerr - innerr);\n" +
            "     //blurStrength = clamp(blurStrength, 0.0, 1.0);\n" +
            "     highp float blurStrength =  smoothstep(0.0, 1.0, (rToCenter-newInnerr)/(newOuterr - newInnerr));\n" +
            "     if(debugmode>0.5){\n" +
            "         blurColor = 0.1*textureColor + 0.9;\n" +
            "         gl_FragColor = vec4(mix(textureColor.rgb, blurColor.rgb, blurStrength), textureColor.w);\n" +
            "     }else{\n" +
            "         gl_FragColor = vec4(mix(textureColor.rgb, blurColor.rgb, blurStrength), textureColor.w);\n" +
            "     }\n" +
            " }\n";
    /**
     * Stored as a fraction; setAmount takes a 0..100 value and divides it by 100.
     */
    private float mAmount;
    private PointF mCenter;
    private float mBlurradius;
    private float mInnerr;
    private float mOuterr;
    private float mDebugmode;
    private PointF mSizeRegionOfInterest;

    /**
     * Output size in pixels for the textSize uniform; it stays null until onOutputSizeChanged
     * runs.
     */
    private PointF mTextSize;

    private int amountUniform;
    private int centerUniform;
    private int innerrUniform;
    private int outerrUniform;
    private int debugmodeUniform;

    private int sizeRigonOfInterestUniform;
    private int blurradiusUniform;
    private int textSizeUniform;

    public LRRadicalBlurBlendFilter() {
        super(FRAGMENT_SHADER);
        mAmount = 0.0f;
        // The centre defaults to the middle of the texture (0.5, 0.5), and the region of interest
        // defaults to the full image.
        mCenter = new PointF(0.5f, 0.5f);

        mSizeRegionOfInterest = new PointF(1.0f, 1.0f);
    }

    @Override
    public void onInit() {
        super.onInit();
        amountUniform = GLES20.glGetUniformLocation(getProgram(), "amount");
        centerUniform = GLES20.glGetUniformLocation(getProgram(), "center");
        innerrUniform = GLES20.glGetUniformLocation(getProgram(), "innerr");
        outerrUniform = GLES20.glGetUniformLocation(getProgram(), "outerr");
        debugmodeUniform = GLES20.glGetUniformLocation(getProgram(), "debugmode");
        sizeRigonOfInterestUniform = GLES20.glGetUniformLocation(getProgram(), "sizeRegionOfInterest");
        blurradiusUniform = GLES20.glGetUniformLocation(getProgram(), "blurradius");
        textSizeUniform = GLES20.glGetUniformLocation(getProgram(), "textSize");
        // setAmount divides by 100, so the stored fraction is scaled back up to keep the value
        // unchanged when it is replayed.
        setAmount(mAmount * 100.0f);
        setCenter(mCenter);
        setInnerr(mInnerr);
        setOuterr(mOuterr);
        setDebugmode(mDebugmode);
        setSizeRegionOfInterest(mSizeRegionOfInterest);
    }


    public void setAmount(float newValue) {
        mAmount = newValue / 100.0f;
        setFloat(amountUniform, mAmount);
    }


    public void setCenter(PointF newValue) {
        mCenter = newValue;
        setPoint(centerUniform, mCenter);
    }

    public void setInnerr(float newValue) {
        mInnerr = newValue;
        setFloat(innerrUniform, mInnerr);
    }

    public void setOuterr(float newValue) {
        mOuterr = newValue;
        setFloat(outerrUniform, mOuterr);
    }

    public void setDebugmode(float newValue) {
        mDebugmode = newValue;
        setFloat(debugmodeUniform, mDebugmode);
    }

    public void setTextSize(PointF newValue){
        mTextSize = newValue;
        setPoint(textSizeUniform, mTextSize);
    }

    public void setSizeRegionOfInterest(PointF newValue) {
        mSizeRegionOfInterest = newValue;
        setPoint(sizeRigonOfInterestUniform, mSizeRegionOfInterest);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        PointF newSize = new PointF(width, height);
        setTextSize(newSize);
    }
}
