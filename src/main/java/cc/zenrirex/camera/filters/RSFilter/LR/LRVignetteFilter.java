/*
 * Lightens or darkens an image toward its edges on the GPU. A fragment shader blends each pixel
 * toward white or black by an amount that grows with its distance from a chosen center. The Java
 * side keeps each shape parameter in a public field and looks up one uniform location per
 * parameter in onInit. Each setter stores its value and forwards it to the matching uniform, so
 * the setters only reach the right uniforms once onInit has run. onOutputSizeChanged keeps the
 * width and height uniforms equal to the output size, so the elliptical shape follows the image's
 * pixel aspect.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.graphics.PointF;
import android.opengl.GLES20;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

/**
 * Pairs each vignette parameter with a public field holding the last value set and a private
 * uniform location. Assigning a public field directly changes nothing in the shader; only the
 * setters forward values.
 */
public class LRVignetteFilter extends GPUImageFilter {

    /**
     * Active shader, per pixel: the midpoint gives a base radius, the shape path reshapes it for
     * the current direction, and feather turns it into a band from vignetteStart to vignetteEnd.
     * The distance d from the center runs through smoothstepWithSlope, scaled by |amount|/100. Up
     * to vignetteEnd that result is multiplied by 1 - 0.00096*feather; past it the blend rises
     * from there to 1 at 3*vignetteEnd, so far pixels reach vignetteColor fully. The color is
     * white for positive amount, black otherwise, and source alpha is kept.
     */
    public static final String LRVIGNETTE_FRAGMENT_SHADER = " precision highp float; \n" +
            " precision highp int; \n" +
            "  \n" +
            "  \n" +
            " uniform sampler2D inputImageTexture; \n" +
            " varying highp vec2 textureCoordinate; \n" +
            "  \n" +
            "  \n" +
            " uniform vec2 vignetteCenter; \n" +
            " uniform float vignetteAmount; \n" +
            " uniform float vignetteMidpoint; \n" +
            " uniform float vignetteRoundness; \n" +
            " uniform float vignetteFeather; \n" +
            "  \n" +
            " uniform float vignetteWidth; \n" +
            " uniform float vignetteHeight; \n" +
            " uniform vec2 vignetteSizeRegionOfInterest; \n" +
            "  \n" +
            " //slopeAmount 0~1 \n" +
            " float smoothstepWithSlope(float start, float end, float x, float slopeAmount){ \n" +
            "     return mix(smoothstep(start, end, x), x, slopeAmount); \n" +
            " } \n" +
            "  \n" +
            " void main() \n" +
            "{ \n" +
            "    const float pi = 3.14159265358979323846; \n" +
            "    vec4 sourceImageColor = texture2D(inputImageTexture, textureCoordinate); \n" +
            "    vec3 c = sourceImageColor.rgb; \n" +
            "    vec3 vignetteColor = vec3(0.0, 0.0, 0.0); \n" +
            "    if(vignetteAmount > 0.0){ \n" +
            "        vignetteColor = vec3(1.0, 1.0, 1.0); \n" +
            "    } \n" +
            "     \n" +
            "    float roundness = abs(vignetteRoundness) / 100.0; \n" +
            "    float percent = abs(vignetteAmount) / 100.0; \n" +
            "    float featherPercent = vignetteFeather / 100.0; \n" +
            "    float radius  = 1.0; \n" +
            "    if(vignetteMidpoint < 50.0){ \n" +
            "        radius  = 0.71 + (vignetteMidpoint/50.0)*(1.0 - 0.71); \n" +
            "    }else{ \n" +
            "        radius  = 1.0 + ((vignetteMidpoint-50.0)/50.0)*(1.414-0.02 - 1.0); \n" +
            "    } \n" +
            "    radius /= 2.0; \n" +
            "     \n" +
            "    //roundness \n" +
            "    float angleFix = 1.0; \n" +
            "    if(vignetteRoundness < 0.0){ //roundrect \n" +
            "        radius *= 1.0 + (sqrt(1.0+roundness) - 1.0)*0.97;  //1~sqrt2 \n" +
            "        float oldRadius = radius; \n" +
            "        //roundrect \n" +
            "         \n" +
            "        //normalize \n" +
            "//        vec2 textSize = vec2(vignetteWidth, vignetteHeight); \n" +
            "//        vec2 newZero = vignetteCenter - textSize*vignetteSizeRegionOfInterest*0.5; \n" +
            "//        vec2 newTextureCoordinate = (textureCoordinate - vignetteCenter) / vignetteSizeRegionOfInterest + vec2(0.5, 0.5); \n" +
            "//        vec2 newVignetteCenter = vec2(0.5, 0.5); \n" +
            "        vec2 newTextureCoordinate = textureCoordinate; \n" +
            "        vec2 newVignetteCenter = vignetteCenter; \n" +
            "         \n" +
            "        float alpha = atan((newTextureCoordinate.y-newVignetteCenter.y), (newTextureCoordinate.x-newVignetteCenter.x)); \n" +
            "        float halfWidth = (0.5 - 0.03)*roundness; \n" +
            "        float maxAlpha = atan(halfWidth , 0.5); \n" +
            "         \n" +
            "        alpha = abs(alpha); \n" +
            "        alpha = alpha >= pi ? alpha - pi : alpha; \n" +
            "        alpha = (alpha > pi/2.0) ? pi - alpha : alpha; \n" +
            "        alpha = (alpha > pi/4.0) ? pi/2.0 - alpha : alpha; \n" +
            "         \n" +
            "        //human eyes can detect break of dy/dx  //bug1 \n" +
            "        //angleFix = 1.0/ cos(alpha); \n" +
            "        //gl_FragColor = vec4(angleFix/2.0, 0.0,0.0, 1.0); \n" +
            "        //return; \n" +
            "         \n" +
            "        if(alpha < maxAlpha){  //rectangle \n" +
            "            radius = radius / cos(alpha); \n" +
            "        }else{ \n" +
            "            float theta = pi/4.0 - alpha; \n" +
            "            float l = halfWidth*sqrt(2.0); \n" +
            "            float smallr = 0.5 - halfWidth; \n" +
            "            float pendingD = l * sin(theta); \n" +
            "            radius = radius *   ( l * cos(theta) +  sqrt(smallr*smallr - pendingD*pendingD) )/0.5; \n" +
            "        } \n" +
            "        //angleFix = radius / oldRadius; \n" +
            "    }else{  //circle \n" +
            "        float a; float b; \n" +
            "        float newVignetteWidth = vignetteWidth*vignetteSizeRegionOfInterest.x; \n" +
            "        float newVignetteHeight = vignetteHeight*vignetteSizeRegionOfInterest.y; \n" +
            "        if(newVignetteWidth != newVignetteHeight){ \n" +
            "            //calc in rect not in square \n" +
            "            float alpha = atan((textureCoordinate.y-vignetteCenter.y)*vignetteHeight, (textureCoordinate.x-vignetteCenter.x)*vignetteWidth); \n" +
            "            float sina = sin(alpha); \n" +
            "            float cosa = cos(alpha); \n" +
            "             \n" +
            "             \n" +
            "            float middle = (newVignetteWidth + newVignetteHeight)/2.0; \n" +
            "            float a = (newVignetteWidth) + (middle - newVignetteWidth)*roundness; \n" +
            "            float b = (newVignetteHeight) + (middle - newVignetteHeight)*roundness; \n" +
            "            a      /= 2.0; \n" +
            "            b      /= 2.0; \n" +
            "            float ellipser = a*b/sqrt(a*a*sina*sina + b*b*cosa*cosa); \n" +
            "            float ellipsex = ellipser*cosa; \n" +
            "            float ellipsey = ellipser*sina; \n" +
            "            //angleFix = ellipser / min(a,b); \n" +
            "            //calc in the square \n" +
            "            ellipsex /= vignetteWidth; \n" +
            "            ellipsey /= vignetteHeight; \n" +
            "            ellipser = sqrt(ellipsex*ellipsex + ellipsey*ellipsey); \n" +
            "            radius  *= (ellipser/0.5); \n" +
            "        } \n" +
            "    } \n" +
            "     \n" +
            "    float narrowCoe = 1.0 - roundness*(1.0 - 1.0/25.0); \n" +
            "    narrowCoe = (vignetteRoundness>0.0) ? 1.0 : narrowCoe; \n" +
            "    narrowCoe *= angleFix; \n" +
            "    float vignetteStart = radius - 0.04*narrowCoe * (featherPercent * 10.0); //0.05 \n" +
            "    float vignetteEnd   = radius + 0.025*narrowCoe * (featherPercent * 10.0); //0.09->0.05->0.025 \n" +
            "    if(featherPercent>0.5){ \n" +
            "        vignetteEnd = radius + 0.025*narrowCoe* angleFix * 5.0 - 0.01*narrowCoe* (featherPercent * 10.0 - 5.0); \n" +
            "    } \n" +
            "    if(vignetteEnd < vignetteStart + 0.01){ \n" +
            "        vignetteEnd = vignetteStart + 0.01; \n" +
            "    } \n" +
            "    float slope        = 0.0; \n" +
            "    if(featherPercent > 0.5){ \n" +
            "        slope = 0.0 + (featherPercent - 0.5) / (1.0 - 0.5) * 0.1;  //5~10 0~0.5->0.9->0.3 \n" +
            "    } \n" +
            "     \n" +
            "     \n" +
            "     \n" +
            "    float d = distance(textureCoordinate, vec2(vignetteCenter.x, vignetteCenter.y)); \n" +
            "     \n" +
            "    float temp = smoothstepWithSlope(vignetteStart, vignetteEnd, d, slope); \n" +
            "    percent *= temp; \n" +
            "     \n" +
            "    float outEndPercent = 1.0 - 0.0096 * vignetteFeather / 10.0; \n" +
            "    if(d<= vignetteEnd){ \n" +
            "        percent = outEndPercent*percent; \n" +
            "    }else{ \n" +
            "        float startPercent = percent * outEndPercent; \n" +
            "        startPercent = startPercent  > 1.0 ? 1.0 : startPercent; \n" +
            "        percent = startPercent +  (1.0 - startPercent)*smoothstep(vignetteEnd, 3.0*vignetteEnd, d); \n" +
            "    } \n" +
            "     \n" +
            "    gl_FragColor = vec4(mix(sourceImageColor.rgb, vignetteColor, percent), sourceImageColor.a); \n" +
            "} \n";

    /**
     * Alternate shader text with the same falloff math and CRLF line endings. It declares no
     * vignetteSizeRegionOfInterest uniform, so its ellipse path compares and uses vignetteWidth
     * and vignetteHeight directly. Only LRVIGNETTE_FRAGMENT_SHADER is passed to the constructor.
     */
    public static final String FRAGMENT_SHADER_BAK = "precision highp float;\r\n" +
            " precision highp int;\r\n" +
            " \r\n" +
            " \r\n" +
            " uniform sampler2D inputImageTexture;\r\n" +
            " varying highp vec2 textureCoordinate;\r\n" +
            " \r\n" +
            " \r\n" +
            " uniform vec2 vignetteCenter;\r\n" +
            " uniform float vignetteAmount;\r\n" +
            " uniform float vignetteMidpoint;\r\n" +
            " uniform float vignetteRoundness;\r\n" +
            " uniform float vignetteFeather;\r\n" +
            " \r\n" +
            " uniform float vignetteWidth;\r\n" +
            " uniform float vignetteHeight;\r\n" +
            " \r\n" +
            " //slopeAmount 0~1\r\n" +
            " float smoothstepWithSlope(float start, float end, float x, float slopeAmount){\r\n" +
            "     return mix(smoothstep(start, end, x), x, slopeAmount);\r\n" +
            " }\r\n" +
            " \r\n" +
            " void main()\r\n" +
            "{\r\n" +
            "    const float pi = 3.14159265358979323846;\r\n" +
            "    vec4 sourceImageColor = texture2D(inputImageTexture, textureCoordinate);\r\n" +
            "    vec3 c = sourceImageColor.rgb;\r\n" +
            "    vec3 vignetteColor = vec3(0.0, 0.0, 0.0);\r\n" +
            "    if(vignetteAmount > 0.0){\r\n" +
            "        vignetteColor = vec3(1.0, 1.0, 1.0);\r\n" +
            "    }\r\n" +
            "    \r\n" +
            "    float roundness = abs(vignetteRoundness) / 100.0;\r\n" +
            "    float percent = abs(vignetteAmount) / 100.0;\r\n" +
            "    float featherPercent = vignetteFeather / 100.0;\r\n" +
            "    float radius  = 1.0;\r\n" +
            "    if(vignetteMidpoint < 50.0){\r\n" +
            "        radius  = 0.71 + (vignetteMidpoint/50.0)*(1.0 - 0.71);\r\n" +
            "    }else{\r\n" +
            "        radius  = 1.0 + ((vignetteMidpoint-50.0)/50.0)*(1.414-0.02 - 1.0);\r\n" +
            "    }\r\n" +
            "    radius /= 2.0;\r\n" +
            "    \r\n" +
            "    //roundness\r\n" +
            "    float angleFix = 1.0;\r\n" +
            "    if(vignetteRoundness < 0.0){ //roundrect\r\n" +
            "        radius *= 1.0 + (sqrt(1.0+roundness) - 1.0)*0.97;  //1~sqrt2\r\n" +
            "        float oldRadius = radius;\r\n" +
            "        //roundrect\r\n" +
            "        float alpha = atan(textureCoordinate.y-vignetteCenter.y, textureCoordinate.x-vignetteCenter.x);\r\n" +
            "        float halfWidth = (0.5 - 0.03)*roundness;\r\n" +
            "        float maxAlpha = atan(halfWidth , 0.5);\r\n" +
            "        \r\n" +
            "        alpha = abs(alpha);\r\n" +
            "        alpha = alpha >= pi ? alpha - pi : alpha;\r\n" +
            "        alpha = (alpha > pi/2.0) ? pi - alpha : alpha;\r\n" +
            "        alpha = (alpha > pi/4.0) ? pi/2.0 - alpha : alpha;\r\n" +
            "        \r\n" +
            "        //human eyes can detect break of dy/dx  //bug1\r\n" +
            "        //angleFix = 1.0/ cos(alpha);\r\n" +
            "        //gl_FragColor = vec4(angleFix/2.0, 0.0,0.0, 1.0);\r\n" +
            "        //return;\r\n" +
            "        \r\n" +
            "        if(alpha < maxAlpha){  //rectangle\r\n" +
            "            radius = radius / cos(alpha);\r\n" +
            "        }else{\r\n" +
            "            float theta = pi/4.0 - alpha;\r\n" +
            "            float l = halfWidth*sqrt(2.0);\r\n" +
            "            float smallr = 0.5 - halfWidth;\r\n" +
            "            float pendingD = l * sin(theta);\r\n" +
            "            radius = radius *   ( l * cos(theta) +  sqrt(smallr*smallr - pendingD*pendingD) )/0.5;\r\n" +
            "        }\r\n" +
            "        //angleFix = radius / oldRadius;\r\n" +
            "    }else{  //circle\r\n" +
            "        float a; float b;\r\n" +
            "        if(vignetteWidth != vignetteHeight){\r\n" +
            "            //calc in rect not in square\r\n" +
            "            float alpha = atan((textureCoordinate.y-vignetteCenter.y)*vignetteHeight, (textureCoordinate.x-vignetteCenter.x)*vignetteWidth);\r\n" +
            "            float sina = sin(alpha);\r\n" +
            "            float cosa = cos(alpha);\r\n" +
            "            float middle = (vignetteWidth + vignetteHeight)/2.0;\r\n" +
            "            float a = (vignetteWidth) + (middle - vignetteWidth)*roundness;\r\n" +
            "            float b = (vignetteHeight) + (middle - vignetteHeight)*roundness;\r\n" +
            "            a      /= 2.0;\r\n" +
            "            b      /= 2.0;\r\n" +
            "            float ellipser = a*b/sqrt(a*a*sina*sina + b*b*cosa*cosa);\r\n" +
            "            float ellipsex = ellipser*cosa;\r\n" +
            "            float ellipsey = ellipser*sina;\r\n" +
            "            //angleFix = ellipser / min(a,b);\r\n" +
            "            //calc in the square\r\n" +
            "            ellipsex /= vignetteWidth;\r\n" +
            "            ellipsey /= vignetteHeight;\r\n" +
            "            ellipser = sqrt(ellipsex*ellipsex + ellipsey*ellipsey);\r\n" +
            "            radius  *= (ellipser/0.5);\r\n" +
            "        }\r\n" +
            "    }\r\n" +
            "    \r\n" +
            "    float narrowCoe = 1.0 - roundness*(1.0 - 1.0/25.0);\r\n" +
            "    narrowCoe = (vignetteRoundness>0.0) ? 1.0 : narrowCoe;\r\n" +
            "    narrowCoe *= angleFix;\r\n" +
            "    float vignetteStart = radius - 0.04*narrowCoe * (featherPercent * 10.0); //0.05\r\n" +
            "    float vignetteEnd   = radius + 0.025*narrowCoe * (featherPercent * 10.0); //0.09->0.05->0.025\r\n" +
            "    if(featherPercent>0.5){\r\n" +
            "        vignetteEnd = radius + 0.025*narrowCoe* angleFix * 5.0 - 0.01*narrowCoe* (featherPercent * 10.0 - 5.0);\r\n" +
            "    }\r\n" +
            "    if(vignetteEnd < vignetteStart + 0.01){\r\n" +
            "        vignetteEnd = vignetteStart + 0.01;\r\n" +
            "    }\r\n" +
            "    float slope        = 0.0;\r\n" +
            "    if(featherPercent > 0.5){\r\n" +
            "        slope = 0.0 + (featherPercent - 0.5) / (1.0 - 0.5) * 0.1;  //5~10 0~0.5->0.9->0.3\r\n" +
            "    }\r\n" +
            "    \r\n" +
            "    \r\n" +
            "    \r\n" +
            "    float d = distance(textureCoordinate, vec2(vignetteCenter.x, vignetteCenter.y));\r\n" +
            "    \r\n" +
            "    float temp = smoothstepWithSlope(vignetteStart, vignetteEnd, d, slope);\r\n" +
            "    percent *= temp;\r\n" +
            "    \r\n" +
            "    float outEndPercent = 1.0 - 0.0096 * vignetteFeather / 10.0;\r\n" +
            "    if(d<= vignetteEnd){\r\n" +
            "        percent = outEndPercent*percent;\r\n" +
            "    }else{\r\n" +
            "        float startPercent = percent * outEndPercent;\r\n" +
            "        startPercent = startPercent  > 1.0 ? 1.0 : startPercent;\r\n" +
            "        percent = startPercent +  (1.0 - startPercent)*smoothstep(vignetteEnd, 3.0*vignetteEnd, d);\r\n" +
            "    }\r\n" +
            "    \r\n" +
            "    gl_FragColor = vec4(mix(sourceImageColor.rgb, vignetteColor, percent), sourceImageColor.a);\r\n" +
            "    //gl_FragColor = vec4(1.0,0.0,0.0,1.0);\r\n" +
            "}\r\n";

    /**
     * Center in texture coordinates, 0 to 1 per axis; both d and the direction angle are measured
     * from it. The setter keeps the caller's PointF object itself, so later changes to that object
     * reach the shader only when the setter runs again.
     */
    public PointF mVignetteCenter;
    private int mVignetteCenterUniform;
    /**
     * Signed strength in percent: above 0 mixes toward white, 0 or below toward black, and
     * |amount|/100 scales the blend, so the default -100 darkens at full strength.
     */
    public float mVignetteAmount;
    private int mVignetteAmountUniform;
    /**
     * Base radius before halving: below 50 it runs linearly from 0.71 at 0 to 1.0 at 50, and from
     * 50 it runs up to 1.394 at 100. Example: 25 gives 0.71 + 0.5*0.29 = 0.855, halved to 0.4275;
     * 100 gives 0.697.
     */
    public float mVignetteMidpoint;
    private int mVignetteMidpointUniform;
    /**
     * Negative values take the rounded-rectangle path, others the ellipse path; r = |value|/100.
     * On the rectangle path the radius first grows by up to about 1.40 at r = 1, and the angle is
     * folded into 0 to pi/4. Below maxAlpha = atan(0.47*r, 0.5) the radius becomes
     * radius/cos(alpha), a straight edge. Above it, the radius is the distance to a corner arc of
     * radius 0.5 - 0.47*r centered 0.47*r*sqrt2 out along the diagonal. As r nears 0 that arc has
     * radius 0.5, so the shape stays circular.
     */
    public float mVignetteRoundness;
    private int mVignetteRoundnessUniform;
    /**
     * With f = feather/100, the band is start = radius - 0.4*f*k and end = radius + 0.25*f*k,
     * where k is 1 unless roundness is negative, in which case k = 1 - 0.96*r. Above f = 0.5, end
     * instead shrinks from radius + 0.125k to radius + 0.075k at f = 1, and a slope up to 0.1
     * mixes raw d into the smoothstep. A band narrower than 0.01 (as at f = 0) is widened to 0.01,
     * because GLSL leaves smoothstep undefined unless edge0 < edge1. Example f = 0.5, k = 1,
     * radius 0.5: 0.3 to 0.625.
     */
    public float mVignetteFeather;
    private int mVignetteFeatherUniform;
    /**
     * Output width in pixels. On the ellipse path the semi-axes come from the scaled width and
     * height, each blended toward their mean by roundness. Example 1000 by 500, region 1 by 1:
     * roundness 0 gives a = 500, b = 250 and a radius factor of 1 in every direction, an ellipse
     * filling the frame. Roundness 1 gives a = b = 375, so the factor is 0.75 along x and 1.5
     * along y, a circle in pixels.
     */
    public float mVignetteWidth;
    private int mVignetteWidthUniform;
    /**
     * Output height in pixels. When the scaled width and height are equal, the ellipse path is
     * skipped and the radius stays as the midpoint sets it.
     */
    public float mVignetteHeight;
    private int mVignetteHeightUniform;
    /**
     * Per-axis scale applied to width and height before they form the ellipse semi-axes; the
     * default 1 by 1 leaves them at the output size. The direction angle still uses the unscaled
     * width and height.
     */
    public PointF mVignetteSizeRegionOfInterest;
    private int mVignetteSizeRegionOfInterestUniform;

    /**
     * Pairs a pass-through vertex shader with LRVIGNETTE_FRAGMENT_SHADER. The vertex shader
     * forwards position unchanged and hands the first two texture-coordinate components to the
     * fragment shader.
     */
    public LRVignetteFilter() {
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
    }

    @Override
    public void onInit() {
        // Runs the base initialization before the lookups below, each of which queries the program
        // returned by getProgram().
        super.onInit();
        // Each name must match a uniform in the fragment shader; glGetUniformLocation returns -1
        // for a name that is not an active uniform.
        mVignetteCenterUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteCenter");
        mVignetteAmountUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteAmount");
        mVignetteMidpointUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteMidpoint");
        mVignetteRoundnessUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteRoundness");
        mVignetteFeatherUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteFeather");
        mVignetteWidthUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteWidth");
        mVignetteHeightUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteHeight");
        mVignetteSizeRegionOfInterestUniform = GLES20.glGetUniformLocation(getProgram(), "vignetteSizeRegionOfInterest");

        // Defaults once the locations exist: centered, full-strength black, radius 0.5, ellipse
        // path, feather 50 and no region scaling. With equal scaled sides, a pixel at d of 0.3 or
        // less is unchanged, and one at 0.625 gets a blend of 0.952.
        setmVignetteCenter(new PointF(0.5f, 0.5f));
        setmVignetteAmount(-100.0f);
        setmVignetteMidpoint(50.0f);
        setmVignetteRoundness(0.0f);
        setmVignetteFeather(50.0f);
        // Takes whatever output size the base holds at this point; onOutputSizeChanged replaces it
        // later.
        setmVignetteWidth(getOutputWidth());
        setmVignetteHeight(getOutputHeight());
        setVignetteSizeRegionOfInterest(new PointF(1.0f, 1.0f));
    }

    /**
     * Each setter stores the value, then forwards it. Before onInit the location fields still hold
     * their default 0, so that is the location passed on.
     */
    public void setmVignetteCenter(PointF mVignetteCenter) {
        this.mVignetteCenter = mVignetteCenter;
        setPoint(mVignetteCenterUniform, mVignetteCenter);
    }

    /**
     * No range check here; the shader divides by 100, so ±100 is full strength.
     */
    public void setmVignetteAmount(float mVignetteAmount) {
        this.mVignetteAmount = mVignetteAmount;
        setFloat(mVignetteAmountUniform, mVignetteAmount);
    }

    /**
     * Values outside 0 to 100 extend the two linear pieces past 0.355 and 0.697.
     */
    public void setmVignetteMidpoint(float mVignetteMidpoint) {
        this.mVignetteMidpoint = mVignetteMidpoint;
        setFloat(mVignetteMidpointUniform, mVignetteMidpoint);
    }

    /**
     * Only the sign switches shape, so -1 and 1 take different paths.
     */
    public void setmVignetteRoundness(float mVignetteRoundness) {
        this.mVignetteRoundness = mVignetteRoundness;
        setFloat(mVignetteRoundnessUniform, mVignetteRoundness);
    }

    /**
     * Feather also holds the blend inside vignetteEnd at 1 - 0.00096*feather, which is 0.904 at
     * 100.
     */
    public void setmVignetteFeather(float mVignetteFeather) {
        this.mVignetteFeather = mVignetteFeather;
        setFloat(mVignetteFeatherUniform, mVignetteFeather);
    }

    public void setmVignetteWidth(float mVignetteWidth) {
        this.mVignetteWidth = mVignetteWidth;
        setFloat(mVignetteWidthUniform, mVignetteWidth);
    }

    public void setmVignetteHeight(float mVignetteHeight) {
        this.mVignetteHeight = mVignetteHeight;
        setFloat(mVignetteHeightUniform, mVignetteHeight);
    }

    /**
     * Keeps the caller's PointF object itself, as setmVignetteCenter does.
     */
    public void setVignetteSizeRegionOfInterest(PointF newValue) {
        mVignetteSizeRegionOfInterest = newValue;
        setPoint(mVignetteSizeRegionOfInterestUniform, mVignetteSizeRegionOfInterest);
    }

    @Override
    public void onOutputSizeChanged(final int width, final int height) {
        // The base handles the size first; then the width and height uniforms take the new size,
        // so the ellipse follows the current aspect.
        super.onOutputSizeChanged(width, height);
        new PointF(width, height);
        setmVignetteWidth(width);
        setmVignetteHeight(height);
    }

}
