/*
 * Builds a GPU vignette mask. The fragment shader ignores the source colour and writes a flat
 * black or white colour whose alpha grows with distance from a centre point, so the result can be
 * blended over an image elsewhere. Each shader uniform has a Java field holding its last value and
 * an int field holding its location, and each setter stores the value and hands it to
 * GPUImageFilter for upload. onInit must look up every location after the parent builds the
 * program, then re-sends all stored values. onOutputSizeChanged keeps the width and height
 * uniforms matched to the output.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.Matrix;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

public class LRVignette2MaskFilter extends GPUImageFilter {
    /**
     * A positive amount gives white and zero or negative gives black, and the amount's size over
     * 100 scales alpha. Midpoint 0..100 sets the radius: 0 gives 0.71/2 = 0.355, 50 gives 0.5, and
     * 100 gives 1.394/2 = 0.697. Negative roundness switches to a rounded-rectangle edge by
     * folding the pixel's angle into 0..pi/4 and stretching the radius along it. With feather 50
     * and radius 0.5, the ramp runs from 0.3 to 0.625. Above 50 the outer edge pulls back. The end
     * is kept at least 0.01 past the start because smoothstep needs start below end.
     */
    public static final String LRVIGNETTE_FRAGMENT_SHADER = " precision highp float;\n" +
            " precision highp int;\n" +
            " \n" +
            " \n" +
            " uniform sampler2D inputImageTexture;\n" +
            " varying highp vec2 textureCoordinate;\n" +
            " \n" +
            " \n" +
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
            "    gl_FragColor = mix(vec4(0.0, 0.0, 0.0, 0.0), vec4(vignetteColor.rgb, 1.0), percent);\n" +
            "    //gl_FragColor = vec4(1.0, 0.0, 0.0, sourceImageColor.a);\n" +
            "}\n";

    /**
     * Location of the vignetteCenter uniform; like every *Uniform field here it holds a real
     * location only once onInit has run.
     */
    private int mVignetteCenterUniform;
    /**
     * Centre in texture coordinates, so (0.5, 0.5) is the middle of the frame.
     */
    private PointF mVignetteCenter = new PointF(0.5f, 0.5f);
    private int mVignetteAmountUniform;
    /**
     * Default -100 gives a full-strength black mask. Inside the ramp's end, alpha is |amount|/100
     * times the ramp value times 1 - 0.00096 × feather. Past the end, that product is capped at 1
     * and then rises to 1 by three times the end distance, so far regions are fully covered
     * whatever the amount while the mask is on.
     */
    private float mVignetteAmount = -100.0f;
    private int mVignetteMidpointUniform;
    /**
     * Default 50 puts the ramp around a distance of 0.5, which reaches the middle of each frame
     * edge when the centre is (0.5, 0.5).
     */
    protected float mVignetteMidpoint = 50.0f;
    private int mVignetteRoundnessUniform;
    /**
     * Only the sign and size matter. Zero or positive keeps the circular distance test, and
     * negative uses the rounded rectangle. For negative values the size also enlarges the shape
     * and narrows the feather band, so at -100 the band is 1/25 as wide.
     */
    private float mVignetteRoundness = 0.0f;
    private int mVignetteFeatherUniform;
    /**
     * Feather 0..100. The blend slope stays 0 up to 50 and reaches 0.1 at 100, mixing that share
     * of raw distance into the smoothstep curve.
     */
    private float mVignetteFeather = 50.0f;
    private int mVignetteWidthUniform;
    /**
     * Output width in pixels, set from getOutputWidth at init and from onOutputSizeChanged
     * afterwards.
     */
    protected float mVignetteWidth;
    private int mVignetteHeightUniform;
    /**
     * Output height in pixels, kept in step with the width by the same two callers.
     */
    protected float mVignetteHeight;
    private int mVignetteSizeRegionOfInterestUniform;
    /**
     * The shader divides each offset from the centre by this scale before measuring distance, so
     * (2, 1) doubles the horizontal reach. Default (1, 1) measures plain texture-coordinate
     * distance.
     */
    private PointF mVignetteSizeRegionOfInterest = new PointF(1.0f, 1.0f);
    private int mTransformMatrixUniform;
    private float[] mTransformMatrix = new float[16];
    private float angleRoate;
    private int mVignetteOnUniform;
    /**
     * Above 0.5 the mask is drawn; below 0.5 the shader forces alpha to 0 everywhere.
     */
    private float mVignetteOn;
    /**
     * Pairs a pass-through vertex shader, which copies position and texture coordinate unchanged,
     * with the vignette fragment shader.
     */
    public LRVignette2MaskFilter() {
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
        android.opengl.Matrix.setIdentityM(mTransformMatrix, 0);
        // 1.0 is above the shader's 0.5 cut-off, so a new filter draws its mask.
        mVignetteOn = 1.0f;
    }

    @Override
    public void onInit() {
        // The parent builds and links the program; uniform locations can only be queried after
        // this.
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
        mVignetteOnUniform     = GLES20.glGetUniformLocation(getProgram(), "vignetteOn");
        
        // Push every stored value through its setter now that the locations are valid, so values
        // chosen before initialisation take effect.
        setmVignetteCenter(mVignetteCenter);
        setmVignetteAmount(mVignetteAmount);
        setmVignetteMidpoint(mVignetteMidpoint);
        setmVignetteRoundness(mVignetteRoundness);
        setmVignetteFeather(mVignetteFeather);
        // Taken from the current output size, which onOutputSizeChanged replaces whenever the
        // output is resized.
        setVignetteWidth(getOutputWidth());
        setVignetteHeight(getOutputHeight());
        setVignetteSizeRegionOfInterest(mVignetteSizeRegionOfInterest);
        setmVignetteOn(mVignetteOn);
    }

    /**
     * The field keeps the caller's PointF object itself, and onInit re-sends that object.
     */
    public void setmVignetteCenter(PointF newValue) {
        mVignetteCenter = newValue;
        setPoint(mVignetteCenterUniform, mVignetteCenter);
    }

    /**
     * Expects -100..100, because the shader divides the magnitude by 100 and reads only the sign
     * for the colour.
     */
    public void setmVignetteAmount(float newValue) {
        mVignetteAmount = newValue;
        setFloat(mVignetteAmountUniform, mVignetteAmount);
    }

    /**
     * Values under 50 shrink the radius toward 0.355, and values over 50 grow it toward 0.697.
     */
    public void setmVignetteMidpoint(float newValue) {
        mVignetteMidpoint = newValue;
        setFloat(mVignetteMidpointUniform, mVignetteMidpoint);
    }

    public void setmVignetteRoundness(float newValue) {
        mVignetteRoundness = newValue;
        setFloat(mVignetteRoundnessUniform, mVignetteRoundness);
    }

    /**
     * At 0 the ramp collapses to the 0.01-wide minimum around the radius, giving a hard edge.
     */
    public void setmVignetteFeather(float newValue) {
        mVignetteFeather = newValue;
        setFloat(mVignetteFeatherUniform, mVignetteFeather);
    }

    public void setVignetteWidth(float newValue) {
        mVignetteWidth = newValue;
        setFloat(mVignetteWidthUniform, mVignetteWidth);
    }

    public void setVignetteHeight(float newValue) {
        mVignetteHeight = newValue;
        setFloat(mVignetteHeightUniform, mVignetteHeight);
    }

    /**
     * The two scales act independently, so unequal values stretch the mask into an ellipse around
     * the centre.
     */
    public void setVignetteSizeRegionOfInterest(PointF newValue) {
        mVignetteSizeRegionOfInterest = newValue;
        setPoint(mVignetteSizeRegionOfInterestUniform, mVignetteSizeRegionOfInterest);

    }

    public void setmVignetteOn(float newValue) {
        mVignetteOn = newValue;
        setFloat(mVignetteOnUniform, mVignetteOn);
    }

    /**
     * Keeps the width and height uniforms tied to the new output size after the parent records it.
     */
    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        PointF newSize = new PointF((float)width, (float)height);
        setVignetteWidth((float)width);
        setVignetteHeight((float)height);
    }
}
