/*
 * Builds a feathered elliptical mask that blends each pixel between the shader's first input and
 * its second input. The constructor hands three filter lists and a three-input shader filter to
 * the multi-chain base. onInit then takes the exposure and white balance filters out of the second
 * list by index and keeps the shader filter. The setters write through those references, so they
 * need onInit to have run; before that the references are null. Mask geometry goes to uniforms r1
 * to r8, while exposure and colour go to the second-list filters.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageMultiChainFilterGroup;
import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageThreeTextInputFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

import java.util.ArrayList;
import java.util.List;

public class LRCircularGradientFilter extends GPUImageMultiChainFilterGroup{

	/**
	 * For each pixel, getMixPercent builds an ellipse from left, right, top and bottom (r1–r4),
	 * rotates it by r5 degrees, and takes its radius in the pixel's direction. Feather r6 (0–100)
	 * widens the band from vignetteStart to vignetteEnd; above 50 it pulls the outer edge in and
	 * adds a linear slope. Inside vignetteEnd the smoothstep is scaled by outEndPercent; beyond it
	 * the value rises to 1 at three times vignetteEnd. An r8 above 0.5 inverts the result. main
	 * mixes input one toward input two by that percent and keeps input one's alpha.
	 */
	public static final String FRAGMENT_SHADER = ""
			+ "precision highp float;\n"
			+ " precision highp int;\n"
			+ " \n"
			+ " \n"
			+ " uniform sampler2D inputImageTexture;\n"
			+ " uniform sampler2D inputImageTexture2;\n"
			+ " varying highp vec2 textureCoordinate;\n"
			+ " varying highp vec2 textureCoordinate2;\n"
			+ " \n"
			+ " //custom unifrom\n"
			+ " uniform float r1;\n"
			+ " uniform float r2;\n"
			+ " uniform float r3;\n"
			+ " uniform float r4;\n"
			+ " uniform float r5;\n"
			+ " uniform float r6;\n"
			+ " uniform float r7;\n"
			+ " uniform float r8;\n"
			+ " \n"
			+ " uniform float r9;\n"
			+ " uniform float r10;\n"
			+ " uniform float r11;\n"
			+ " uniform float r12;\n"
			+ " uniform float r13;\n"
			+ " uniform float r14;\n"
			+ " uniform float r15;\n"
			+ " uniform float r16;\n"
			+ " \n"
			+ " \n"
			+ " //slopeAmount 0~1\n"
			+ " float smoothstepWithSlope(float start, float end, float x, float slopeAmount){\n"
			+ "     return mix(smoothstep(start, end, x), x, slopeAmount);\n"
			+ " }\n"
			+ " \n"
			+ " float getMixPercent(){\n"
			+ "     const float pi = 3.14159265358979323846;\n"
			+ "     float left = r1;\n"
			+ "     float right = r2;\n"
			+ "     float top = r3;\n"
			+ "     float bottom = r4;\n"
			+ "     float angle = r5/180.0*pi;\n"
			+ "     float vignetteFeather = r6;\n"
			+ "     float midpoint = r7;\n"
			+ "     float invertMask = r8;\n"
			+ "     float featherPercent = vignetteFeather/100.0;\n"
			+ "     \n"
			+ "     //get the center, get a,b\n"
			+ "     //get radius at alpha by (x,y) and angle, positive is clockwise because y is down.\n"
			+ "     //get inner radius and outer radius by feather\n"
			+ "     //inner radius:\n"
			+ "     vec2 center;\n"
			+ "     center.x    = (left+right)/2.0;\n"
			+ "     center.y    = (top+bottom)/2.0;\n"
			+ "     float a     = (right - left)/2.0;\n"
			+ "     float b     = (bottom - top)/2.0;\n"
			+ "     float alpha = atan(textureCoordinate.y-center.y, textureCoordinate.x-center.x);\n"
			+ "     alpha      -= angle;\n"
			+ "     float sina  = sin(alpha);\n"
			+ "     float cosa  = cos(alpha);\n"
			+ "     float ellipser = a*b/sqrt(a*a*sina*sina + b*b*cosa*cosa);\n"
			+ "     //ellipser = a;\n"
			+ "     float ellipsex = ellipser*cosa;\n"
			+ "     float ellipsey = ellipser*sina;\n"
			+ "     float radius   = ellipser;\n"
			+ "     \n"
			+ "     float angleFix = radius / min(a,b);\n"
			+ "     \n"
			+ "     float vignetteStart = radius - 0.075* angleFix* (featherPercent * 10.0); //0.15->0.075\n"
			+ "     if(featherPercent>0.5){\n"
			+ "         vignetteStart = radius - 0.075*angleFix* 5.0 - 0.055* angleFix*(featherPercent * 10.0 - 5.0);\n"
			+ "     }\n"
			+ "     float vignetteEnd   = radius + 0.015*angleFix*(featherPercent * 10.0); //0.09->0.05->0.025\n"
			+ "     if(featherPercent>0.5){\n"
			+ "         vignetteEnd = radius + 0.015*angleFix *5.0 - 0.025*angleFix *(featherPercent * 10.0 - 5.0); //0.045->0.025\n"
			+ "     }\n"
			+ "     if(vignetteEnd < vignetteStart + 0.01){\n"
			+ "         vignetteEnd = vignetteStart + 0.01;\n"
			+ "     }\n"
			+ "     float slope        = 0.0;\n"
			+ "     if(featherPercent > 0.5){\n"
			+ "         slope = 0.0 + (featherPercent - 0.5) / (1.0 - 0.5) * 0.1;  //5~10 0~0.5->0.9->0.3\n"
			+ "     }\n"
			+ "     \n"
			+ "     float d = distance(textureCoordinate, vec2(center.x, center.y));\n"
			+ "     float temp = smoothstepWithSlope(vignetteStart, vignetteEnd, d, slope);\n"
			+ "     float percent = temp;\n"
			+ "     \n"
			+ "     //for outer\n"
			+ "     float outEndPercent = 1.0 - 0.0096 * vignetteFeather / 10.0;\n"
			+ "     if(d<= vignetteEnd){\n"
			+ "         percent = outEndPercent*percent;\n"
			+ "     }else{\n"
			+ "         float startPercent = percent * outEndPercent;\n"
			+ "         startPercent = startPercent  > 1.0 ? 1.0 : startPercent;\n"
			+ "         percent = startPercent +  (1.0 - startPercent)*smoothstep(vignetteEnd, 3.0*vignetteEnd, d);\n"
			+ "     }\n"
			+ "     \n"
			+ "     if(invertMask > 0.5){\n"
			+ "         percent = 1.0 - percent;\n"
			+ "     }\n"
			+ "     \n"
			+ "     return percent;\n"
			+ " }\n"
			+ " \n"
			+ " void main()\n"
			+ "{\n"
			+ "    \n"
			+ "    vec4 sourceImageColor = texture2D(inputImageTexture, textureCoordinate);\n"
			+ "    vec3 c = sourceImageColor.rgb;\n"
			+ "    vec3 targetColor = texture2D(inputImageTexture2, textureCoordinate2).rgb;\n"
			+ "    \n"
			+ "    float percent = getMixPercent();\n"
			+ "    //percent = 1.0;\n"
			+ "    //gl_FragColor = sourceImageColor; return;\n"
			+ "    gl_FragColor = vec4(mix(sourceImageColor.rgb, targetColor, percent), sourceImageColor.a);\n"
			+ "    //gl_FragColor = vec4(1.0,0.0,0.0,1.0);\n"
			+ "}\n"; 
	
	
	/**
	 * These are null until onInit assigns them, and every setter dereferences one of them.
	 */
	private GPUImageThreeTextInputFilter mCGFilter;
	private LRExposureFilter mExposureFilter;
	private LRWhiteBalanceFilter mWhiteBalanceFilter;

	public LRCircularGradientFilter() {
		super(generateList(), generateList2(), generateList3(),  new GPUImageThreeTextInputFilter(FRAGMENT_SHADER));
	}
	
	@Override
	public void onInit() {
		super.onInit();
		// These casts rely on generateList2 adding the exposure filter first and the white balance
		// filter second.
		mExposureFilter = (LRExposureFilter)mFilters2.get(0);
		mWhiteBalanceFilter = (LRWhiteBalanceFilter)mFilters2.get(1);
		mCGFilter = mFilter4;
		// The default bounds span the whole texture from 0 to 1 on both axes, centred at 0.5.
		setLeft(0.0f);
		setRight(1.0f);
		setBottom(1.0f);
		setTop(0.0f);
		setAngle(0.0f);
		// With these defaults a = b = 0.5, so the radius is 0.5 in every direction. Feather 82
		// gives vignetteStart about -0.051, vignetteEnd 0.495, slope 0.064 and outEndPercent
		// 0.921. At the centre the percent is about 0.021, inverted to about 0.979, so the centre
		// takes almost entirely the second input.
		setFeather(82.0f);
		setMidpoint(50.0f);
		// 1.0 is above the shader's 0.5 threshold, so the mask is inverted.
		setInvertMask(1.0f);
		setExposure(-4.0f);
	}

	/**
	 * A single plain GPUImageFilter, which passes its input through unchanged.
	 */
	private static List<GPUImageFilter> generateList() {
		List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();
		GPUImageFilter filter = new GPUImageFilter();
		flist.add(filter);
		return flist;
	}
	private static List<GPUImageFilter> generateList2() {
		List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();
		LRExposureFilter exposureFilter = new LRExposureFilter();
		flist.add(exposureFilter);
		LRWhiteBalanceFilter whiteBalanceFilter = new LRWhiteBalanceFilter();
		flist.add(whiteBalanceFilter);
		return flist;
	}
	
	private static List<GPUImageFilter> generateList3() {
		List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();
		GPUImageFilter filter = new GPUImageFilter();
		flist.add(filter);
		return flist;
	}
	
	public void setLeft(float newValue) {
		mCGFilter.setmR1(newValue);
	}
	public void setRight(float newValue) {
		mCGFilter.setmR2(newValue);
	}
	public void setTop(float newValue) {
		mCGFilter.setmR3(newValue);
	}
	public void setBottom(float newValue) {
		mCGFilter.setmR4(newValue);
	}
	/**
	 * The value is in degrees; the shader converts it to radians and subtracts it from each
	 * pixel's direction angle.
	 */
	public void setAngle(float newValue) {
		mCGFilter.setmR5(newValue);
	}
	/**
	 * The value is a percentage from 0 to 100; above 50 the shader switches to its second set of
	 * band formulas.
	 */
	public void setFeather(float newValue) {
		mCGFilter.setmR6(newValue);
	}
	public void setMidpoint(float newValue) {
		mCGFilter.setmR7(newValue);
	}
	/**
	 * Any value above 0.5 flips the mask.
	 */
	public void setInvertMask(float newValue) {
		mCGFilter.setmR8(newValue);
	}
	
	public void setExposure(float newValue) {
		mExposureFilter.setExposure(newValue);
	}
	public void setTemperature(float newValue) {
		mWhiteBalanceFilter.setTemperature(newValue);
	}

	public void setTint(float newValue) {
		mWhiteBalanceFilter.setTint(newValue);
	}
}
