/*
 * Adjusts contrast in one shader. Positive contrast blends toward a steep sigmoid curve; negative
 * contrast scales colours around mid-gray. The uniform location is fetched in onInit, and
 * onInitialized pushes the stored value again, so a value set before the program existed is still
 * applied.
 */
package cc.zenrirex.camera.filters.RSFilter.LR;

import android.opengl.GLES20;

import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;

public class LRContrastFilter extends GPUImageFilter{

	/**
	 * Positive contrast mixes by contrast*0.7, so 1.0 gives a 70% blend. At 0 the else branch
	 * scales by 1, which leaves colours unchanged.
	 */
	public static final String CONTRAST_FRAGMENT_SHADER = " varying highp vec2 textureCoordinate; \n" +
			"  \n" +
			" uniform sampler2D inputImageTexture; \n" +
			" uniform lowp float contrast; \n" +
			"  \n" +
			" void main() \n" +
			" { \n" +
			"     lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate); \n" +
			"     //-0.0025 + 1.005/(1 + math.exp(-x)) \n" +
			"     if(contrast > 0.0){ \n" +
			"         lowp vec4 newTextureColor = -0.0025 + 1.005 / (1.0 + exp(-(textureColor-0.5)*12.0)); \n" +
			"         gl_FragColor = vec4(mix(textureColor.rgb, newTextureColor.rgb, contrast*0.7), textureColor.w); \n" +
			"     }else{ \n" +
			"         lowp float newContrast = contrast + 1.0; //-1~0 -> 0~1 \n" +
			"         gl_FragColor = vec4(((textureColor.rgb - vec3(0.5)) * newContrast + vec3(0.5)), textureColor.w); \n" +
			"     } \n" +
			" } ";


	private int mContrastLocation;
	private float mContrast;

	public LRContrastFilter() {
		this(0.0f);
	}

	public LRContrastFilter(float contrast) {
		super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
				CONTRAST_FRAGMENT_SHADER);
		setContrast(contrast);
	}

	@Override
	public void onInit() {
		super.onInit();
		mContrastLocation = GLES20.glGetUniformLocation(getProgram(), "contrast");
	}

	@Override
	public void onInitialized() {
		super.onInitialized();
		// mContrast is already scaled, so it is passed on directly
		setFloat(mContrastLocation, mContrast);
	}

	public void setContrast(float newValue) {
		// For example, -60 becomes -0.6 and then -0.3, so the shader scales each channel's
		// distance from 0.5 by 0.7.
		mContrast = newValue / 100.0f;
		if (mContrast < 0) {
			mContrast /= 2;
		}
		setFloat(mContrastLocation, mContrast);
	}
}
