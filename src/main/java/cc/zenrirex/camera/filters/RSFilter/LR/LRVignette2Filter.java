/*
 * Lightens or darkens the image toward its edges on the GPU. The fragment shader blends each pixel
 * toward black or white by a weight that grows with the pixel's distance from a center point. The
 * falloff can be shaped as a circle or a rounded rectangle. The Java class keeps each shader
 * parameter in a field and sends it to a uniform through setFloat or setPoint. onInit looks up the
 * uniform locations by name and replays the stored values, and onOutputSizeChanged keeps the width
 * and height uniforms matched to the output size.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.util.Log;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

/**
 * Each value field is paired with a uniform-location field. Every setter updates the value and
 * then pushes it to the location that onInit resolved.
 */
public class LRVignette2Filter extends GPUImageFilter {
    /**
     * For each pixel the shader finds d, the distance from vignetteCenter with each axis offset
     * divided by vignetteSizeRegionOfInterest. It passes d through smoothstepWithSlope between
     * vignetteStart and vignetteEnd, then scales the result by |vignetteAmount|/100 and by
     * outEndPercent = 1 - 0.00096*feather, which is 0.952 at feather 50. Past vignetteEnd the
     * weight climbs from that value toward 1 and reaches 1 at 3×vignetteEnd. In the
     * rounded-rectangle branch the angle to the center is folded into 0..pi/4, so one octant's
     * edge shape is mirrored into all eight.
     */
    public static final String LRVIGNETTE_FRAGMENT_SHADER = " precision highp float;\n" +
            " precision highp int;\n" +
            " \n \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " \n \n" +
            " uniform vec2 vignetteCenter;\n" +
            " uniform float vignetteAmount;\n" +
            " uniform float vignetteMidpoint;\n" +
            " uniform float vignetteRoundness;\n" +
            " uniform float vignetteFeather;\n" +
            " uniform float vignetteOn;\n" +
            " \n" +
            " uniform float vignetteWidth;\n" +
            " uniform float vignetteHeight;\n" +
            " uniform vec2 vignetteSizeRegionOfInterest;\n" +
            " \n" +
            " //slopeAmount 0~1\n" +
            " float smoothstepWithSlope(float start, float end, float x, float slopeAmount){\n" +
            "     return mix(smoothstep(start, end, x), x, slopeAmount);\n" +
            " }\n" +
            " \n" +
            " void main()\n" +
            "{\n" +
            "    const float pi = 3.14159265358979323846;\n" +
            "    vec4 sourceImageColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    vec3 c = sourceImageColor.rgb;\n" +
            "    vec3 vignetteColor = vec3(0.0, 0.0, 0.0);\n" +
            "    if(vignetteAmount > 0.0){\n" +
            "        vignetteColor = vec3(1.0, 1.0, 1.0);\n" +
            "    }\n" +
            "    \n" +
            "    float roundness = abs(vignetteRoundness) / 100.0;\n" +
            "    float percent = abs(vignetteAmount) / 100.0;\n" +
            "    float featherPercent = vignetteFeather / 100.0;\n" +
            "    float radius  = 1.0;\n" +
            "    if(vignetteMidpoint < 50.0){\n" +
            "        radius  = 0.71 + (vignetteMidpoint/50.0)*(1.0 - 0.71);\n" +
            "    }else{\n" +
            "        radius  = 1.0 + ((vignetteMidpoint-50.0)/50.0)*(1.414-0.02 - 1.0);\n" +
            "    }\n" +
            "    radius /= 2.0;\n" +
            "    \n" +
            "    //roundness\n" +
            "    float angleFix = 1.0;\n" +
            "    if(vignetteRoundness < 0.0){ //roundrect\n" +
            "        radius *= 1.0 + (sqrt(1.0+roundness) - 1.0)*0.97;  //1~sqrt2\n" +
            "        float oldRadius = radius;\n" +
            "        //roundrect\n" +
            "        \n" +
            "        //normalize\n" +
            "        //        vec2 textSize = vec2(vignetteWidth, vignetteHeight);\n" +
            "        //        vec2 newZero = vignetteCenter - textSize*vignetteSizeRegionOfInterest*0.5;\n" +
            "        //        vec2 newTextureCoordinate = (textureCoordinate - vignetteCenter) / vignetteSizeRegionOfInterest + vec2(0.5, 0.5);\n" +
            "        //        vec2 newVignetteCenter = vec2(0.5, 0.5);\n" +
            "        vec2 newTextureCoordinate = textureCoordinate;\n" +
            "        vec2 newVignetteCenter = vignetteCenter;\n" +
            "        \n" +
            "        float alpha = atan((newTextureCoordinate.y-newVignetteCenter.y), (newTextureCoordinate.x-newVignetteCenter.x));\n" +
            "        float halfWidth = (0.5 - 0.03)*roundness;\n" +
            "        float maxAlpha = atan(halfWidth , 0.5);\n" +
            "        \n" +
            "        alpha = abs(alpha);\n" +
            "        alpha = alpha >= pi ? alpha - pi : alpha;\n" +
            "        alpha = (alpha > pi/2.0) ? pi - alpha : alpha;\n" +
            "        alpha = (alpha > pi/4.0) ? pi/2.0 - alpha : alpha;\n" +
            "        \n" +
            "        //human eyes can detect break of dy/dx  //bug1\n" +
            "        //angleFix = 1.0/ cos(alpha);\n" +
            "        //gl_FragColor = vec4(angleFix/2.0, 0.0,0.0, 1.0);\n" +
            "        //return;\n" +
            "        \n" +
            "        if(alpha < maxAlpha){  //rectangle\n" +
            "            radius = radius / cos(alpha);\n" +
            "        }else{\n" +
            "            float theta = pi/4.0 - alpha;\n" +
            "            float l = halfWidth*sqrt(2.0);\n" +
            "            float smallr = 0.5 - halfWidth;\n" +
            "            float pendingD = l * sin(theta);\n" +
            "            radius = radius *   ( l * cos(theta) +  sqrt(smallr*smallr - pendingD*pendingD) )/0.5;\n" +
            "        }\n" +
            "        //angleFix = radius / oldRadius;\n" +
            "    }else{  //circle\n" +
            "        float a; float b;\n" +
            "        float newVignetteWidth = vignetteWidth*vignetteSizeRegionOfInterest.x;\n" +
            "        float newVignetteHeight = vignetteHeight*vignetteSizeRegionOfInterest.y;\n" +
            "        if(newVignetteWidth != newVignetteHeight){\n" +
            "            //calc in rect not in square\n" +
            "            float alpha = atan((textureCoordinate.y-vignetteCenter.y)*vignetteHeight, (textureCoordinate.x-vignetteCenter.x)*vignetteWidth);\n" +
            "            float sina = sin(alpha);\n" +
            "            float cosa = cos(alpha);\n" +
            "            \n" +
            "            \n" +
            "            float middle = (newVignetteWidth + newVignetteHeight)/2.0;\n" +
            "            float a = (newVignetteWidth) + (middle - newVignetteWidth)*roundness;\n" +
            "            float b = (newVignetteHeight) + (middle - newVignetteHeight)*roundness;\n" +
            "            a      /= 2.0;\n" +
            "            b      /= 2.0;\n" +
            "            float ellipser = a*b/sqrt(a*a*sina*sina + b*b*cosa*cosa);\n" +
            "            float ellipsex = ellipser*cosa;\n" +
            "            float ellipsey = ellipser*sina;\n" +
            "            //angleFix = ellipser / min(a,b);\n" +
            "            //calc in the square\n" +
            "            ellipsex /= vignetteWidth;\n" +
            "            ellipsey /= vignetteHeight;\n" +
            "            ellipser = sqrt(ellipsex*ellipsex + ellipsey*ellipsey);\n" +
            "            //radius  *= (ellipser/0.5);  //not use this one\n" +
            "        }\n" +
            "    }\n" +
            "    \n" +
            "    float narrowCoe = 1.0 - roundness*(1.0 - 1.0/25.0);\n" +
            "    narrowCoe = (vignetteRoundness>0.0) ? 1.0 : narrowCoe;\n" +
            "    narrowCoe *= angleFix;\n" +
            "    float vignetteStart = radius - 0.04*narrowCoe * (featherPercent * 10.0); //0.05\n" +
            "    float vignetteEnd   = radius + 0.025*narrowCoe * (featherPercent * 10.0); //0.09->0.05->0.025\n" +
            "    if(featherPercent>0.5){\n" +
            "        vignetteEnd = radius + 0.025*narrowCoe* angleFix * 5.0 - 0.01*narrowCoe* (featherPercent * 10.0 - 5.0);\n" +
            "    }\n" +
            "    if(vignetteEnd < vignetteStart + 0.01){\n" +
            "        vignetteEnd = vignetteStart + 0.01;\n" +
            "    }\n" +
            "    float slope        = 0.0;\n" +
            "    if(featherPercent > 0.5){\n" +
            "        slope = 0.0 + (featherPercent - 0.5) / (1.0 - 0.5) * 0.1;  //5~10 0~0.5->0.9->0.3\n" +
            "    }\n" +
            "    \n" +
            "    \n" +
            "    //vec2 newTextureCoordinate = vec2(textureCoordinate.x*vignetteSizeRegionOfInterest.x, textureCoordinate.y*vignetteSizeRegionOfInterest.y);\n" +
            "    //float d = distance(textureCoordinate, vec2(vignetteCenter.x, vignetteCenter.y));\n" +
            "    float d = distance(vec2((textureCoordinate.x - vignetteCenter.x)/vignetteSizeRegionOfInterest.x, (textureCoordinate.y - vignetteCenter.y)/vignetteSizeRegionOfInterest.y), vec2(0.0, 0.0));\n" +
            "    \n" +
            "    float temp = smoothstepWithSlope(vignetteStart, vignetteEnd, d, slope);\n" +
            "    percent *= temp;\n" +
            "    \n" +
            "    float outEndPercent = 1.0 - 0.0096 * vignetteFeather / 10.0;\n" +
            "    if(d<= vignetteEnd){\n" +
            "        percent = outEndPercent*percent;\n" +
            "    }else{\n" +
            "        float startPercent = percent * outEndPercent;\n" +
            "        startPercent = startPercent  > 1.0 ? 1.0 : startPercent;\n" +
            "        percent = startPercent +  (1.0 - startPercent)*smoothstep(vignetteEnd, 3.0*vignetteEnd, d);\n" +
            "    }\n" +
            "    \n" +
            "    if(vignetteOn < 0.5){percent = 0.0;}\n" +
            "    gl_FragColor = vec4(mix(sourceImageColor.rgb, vignetteColor, percent), sourceImageColor.a);\n" +
            "    //gl_FragColor = vec4(1.0, 0.0, 0.0, sourceImageColor.a);\n" +
            "}\n";
    /**
     * Uniform locations are looked up by name in onInit; the setters pass them to setFloat or
     * setPoint.
     */
    private int mVignetteCenterUniform;
    private int mVignetteAmountUniform;
    private int mVignetteMidpointUniform;
    private int mVignetteRoundnessUniform;
    private int mVignetteFeatherUniform;
    private int mVignetteWidthUniform;
    private int mVignetteHeightUniform;
    private int mVignetteSizeRegionOfInterestUniform;
    private int mTransformMatrixUniform;
    /**
     * The center is in texture coordinates and is compared directly with textureCoordinate, so
     * (0.5, 0.5) is the middle of the image.
     */
    private PointF mVignetteCenter = new PointF(0.5f, 0.5f);
    /**
     * The magnitude divided by 100 gives the blend strength, and a value above 0 switches the
     * blend color from black to white. The default of -100 therefore means full-strength black.
     */
    private float mVignetteAmount = -100.0f;
    /**
     * The shader maps 0..50 linearly onto a radius of 0.355..0.5 and 50..100 onto 0.5..0.697,
     * values taken after its halving step. At the default of 50 the edge sits at 0.5 from the
     * center.
     */
    protected float mVignetteMidpoint = 50.0f;
    /**
     * Zero or a positive value selects the circular branch, and a negative value selects a rounded
     * rectangle whose straight edges lengthen with |value|/100. At -10 the straight edges cover
     * about ±5.4° around each axis (atan(0.047/0.5)), and at -100 about ±43°, which is nearly
     * square. A negative value also sets narrowCoe to 1 - 0.96*|value|/100, so at -100 the feather
     * band is 25 times narrower.
     */
    private float mVignetteRoundness = 0.0f;
    /**
     * feather/100 sets the band, with vignetteStart = radius - 0.4*f*narrowCoe and vignetteEnd =
     * radius + 0.25*f*narrowCoe. With the default midpoint and roundness, the default of 50 gives
     * a band from 0.3 to 0.625. Above 50, vignetteEnd instead drops 0.01*narrowCoe per 10 units,
     * and the curve blends up to 10% toward linear. At 0 both ends meet at the radius, and the
     * clamp widens the band to 0.01.
     */
    private float mVignetteFeather = 50.0f;
    private int mVignetteOnUniform;
    /**
     * Output size in pixels, set in onInit and onOutputSizeChanged. The circular branch scales the
     * center offsets by it before taking the angle.
     */
    private float mVignetteWidth;
    private float mVignetteHeight;
    /**
     * The x and y offsets from the center are divided by these values, so (1, 1) gives plain
     * texture-space distance. A larger component pushes the vignette outward along that axis.
     */
    private PointF mVignetteSizeRegionOfInterest = new PointF(1.0f, 1.0f);
    private float angleRoate;
    private float[] mTransformMatrix = new float[16];
    /**
     * A value below 0.5 forces the blend weight to 0, so the source passes through unchanged.
     * Because it starts at 0, the vignette stays off until setmVignetteOn is given 0.5 or more.
     */
    private float mVignetteOn;
    /**
     * The vertex shader passes position and texture coordinate through untouched, so the fragment
     * shader sees the texture coordinates exactly as supplied.
     */
    public LRVignette2Filter() {
        super("attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}", LRVIGNETTE_FRAGMENT_SHADER);
        Matrix.setIdentityM(mTransformMatrix, 0);
        mVignetteOn = 0.0f;
    }

    @Override
    public void onInit() {
        super.onInit();
        mVignetteCenterUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteCenter");
        mVignetteAmountUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteAmount");
        mVignetteMidpointUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteMidpoint");
        mVignetteRoundnessUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteRoundness");
        mVignetteFeatherUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteFeather");
        mVignetteWidthUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteWidth");
        mVignetteHeightUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteHeight");
        mVignetteSizeRegionOfInterestUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteSizeRegionOfInterest");
        mTransformMatrixUniform = GLES20.glGetUniformLocation(getProgram(), "transformMatrix");
        mVignetteOnUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteOn");
        setmVignetteCenter(mVignetteCenter);
        setmVignetteAmount(mVignetteAmount);
        setmVignetteMidpoint(mVignetteMidpoint);
        setmVignetteRoundness(mVignetteRoundness);
        setmVignetteFeather(mVignetteFeather);
        // Width and height come from the current output size rather than the stored fields, and
        // onOutputSizeChanged refreshes them again later.
        setVignetteWidth(getOutputWidth());
        setVignetteHeight(getOutputHeight());
        setVignetteSizeRegionOfInterest(mVignetteSizeRegionOfInterest);
        setmVignetteOn(mVignetteOn);
    }

    /**
     * Keeps the caller's PointF object itself. Later changes made to that object reach the shader
     * only when this setter or onInit runs again.
     */
    public void setmVignetteCenter(PointF mVignetteCenter) {
        this.mVignetteCenter = mVignetteCenter;
        setPoint(mVignetteCenterUniform, mVignetteCenter);
    }


    /**
     * Like every setter here, stores the value so onInit can replay it, then sends it to the
     * uniform.
     */
    public void setmVignetteAmount(float mVignetteAmount) {
        this.mVignetteAmount = mVignetteAmount;
        setFloat(mVignetteAmountUniform, mVignetteAmount);
    }

    public void setmVignetteMidpoint(float mVignetteMidpoint) {
        this.mVignetteMidpoint = mVignetteMidpoint;
        setFloat(mVignetteMidpointUniform, mVignetteMidpoint);
    }

    public void setmVignetteRoundness(float mVignetteRoundness) {
        this.mVignetteRoundness = mVignetteRoundness;
        setFloat(mVignetteRoundnessUniform, mVignetteRoundness);
    }

    public void setmVignetteFeather(float mVignetteFeather) {
        this.mVignetteFeather = mVignetteFeather;
        setFloat(mVignetteFeatherUniform, mVignetteFeather);
    }

    public void setVignetteWidth(float mVignetteWidth) {
        this.mVignetteWidth = mVignetteWidth;
        setFloat(mVignetteWidthUniform, mVignetteWidth);
    }

    public void setVignetteHeight(float mVignetteHeight) {
        this.mVignetteHeight = mVignetteHeight;
        setFloat(mVignetteHeightUniform, mVignetteHeight);
    }

    /**
     * Keeps the caller's PointF object itself, as setmVignetteCenter does. A zero component would
     * divide by zero in the shader's distance calculation.
     */
    public void setVignetteSizeRegionOfInterest(PointF newValue){
        mVignetteSizeRegionOfInterest = newValue;
        setPoint(mVignetteSizeRegionOfInterestUniform, mVignetteSizeRegionOfInterest);
    }

    /**
     * Any value below 0.5 switches the effect off, and 0.5 or more switches it on.
     */
    public void setmVignetteOn(float newValue){
        mVignetteOn = newValue;
        setFloat(mVignetteOnUniform, mVignetteOn);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        PointF center = new PointF(width, height);
        Log.i("filter", "init RSIsland");
        setVignetteWidth(width);
        setVignetteHeight(height);
    }
}
