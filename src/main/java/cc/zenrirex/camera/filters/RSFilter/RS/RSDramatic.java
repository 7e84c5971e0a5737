/*
 * Produces a high-contrast grade by handing three one-filter chains and a two-texture blend shader
 * to GPUImageMultiChainFilterGroup. One chain holds a Gaussian blur and the other two hold plain
 * GPUImageFilter instances. The final GPUImageThreeTextInputFilter runs
 * RSDramatic_FRAGMENT_SHADER. The constructor takes typed references to the chain members from the
 * superclass lists, and onInit sets the blur size.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.util.Log;

import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageMultiChainFilterGroup;
import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageThreeTextInputFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageGaussianBlurFilter;

import java.util.ArrayList;
import java.util.List;

public class RSDramatic extends GPUImageMultiChainFilterGroup {


    /**
     * The shader takes the per-pixel difference between its first and second input and multiplies
     * the largest channel difference by 1.7. It adds that gain to every channel of the first input
     * and clamps to 0..1; a difference of (0.1, 0.05, -0.02) gives a gain of 0.17. Above 0.5 a
     * channel becomes 0.5 + (x-0.5)^1.25, so 0.9 maps to about 0.818. Below 0.5 it becomes
     * (x+0.5)^0.85 - 0.5, so 0.2 maps to about 0.239 and 0.0 to about 0.055. The upper branch
     * never yields less than 0.5, so no channel passes through both branches, and exactly 0.5 is
     * left unchanged.
     */
    public static final String RSDramatic_FRAGMENT_SHADER = ""

            + "varying highp vec2 textureCoordinate;\n"
            + " varying highp vec2 textureCoordinate2;\n\n"
            + " uniform sampler2D inputImageTexture;\n"
            + " uniform sampler2D inputImageTexture2;\n"
            + " \n"
            + " void main()\n"
            + " {\n"
            + "   mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n"
            + "   mediump vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n"

            + "   mediump vec3 textDiff = textureColor.rgb - textureColor2.rgb; \n"
            + " \n"
            + "   mediump float fMaxGain = max(textDiff.r, textDiff.g); \n"
            + " \n"
            + "   fMaxGain =  1.7 * max(fMaxGain, textDiff.b);  \n"
            + "   mediump float r = max(0.0, min(1.0, textureColor.r + fMaxGain)); \n"
            + "   mediump float g = max(0.0, min(1.0, textureColor.g + fMaxGain)); \n"
            + "   mediump float b = max(0.0, min(1.0, textureColor.b + fMaxGain)); \n"
            + " \n"
            + "   if(r > 0.5){ \n"
            + "   r = 0.5 + pow((r - 0.5), 1.25); \n"
            + "   } \n"
            + "   if(g > 0.5){ \n"
            + "   g = 0.5 + pow((g - 0.5), 1.25); \n"
            + "   } \n"
            + "   if(b > 0.5){ \n"
            + "   b = 0.5 + pow((b - 0.5), 1.25); \n"
            + "   } \n"
            + " \n"
            + "   if(r < 0.5){ \n"
            + "   r =  pow(r + 0.5, 0.85) - 0.5 ; \n"
            + "   } \n"
            + "   if(g < 0.5){ \n"
            + "   g =  pow(g + 0.5, 0.85) - 0.5 ; \n"
            + "   } \n"
            + "   if(b < 0.5){ \n"
            + "   b =  pow(b + 0.5, 0.85) - 0.5 ; \n"
            + "   } \n"
            + " \n"
            + "   gl_FragColor = vec4( r,g,b, 1.0); \n"
            + " }"
            ;


    /**
     * References into the superclass chain lists, filled in the constructor right after super(...)
     * returns.
     */
    private GPUImageGaussianBlurFilter mBlurFilter = null;
    private GPUImageFilter mFilter1 = null;
    private GPUImageFilter mFilter3 = null;
    private GPUImageThreeTextInputFilter mDramaticFilter = null;


    public RSDramatic(){
        super(generateList(),generateList2(),generateList3(),new GPUImageThreeTextInputFilter(RSDramatic_FRAGMENT_SHADER));
        // The cast depends on the first entry of mFilters2 being the blur filter that
        // generateList2 creates.
        mBlurFilter = (GPUImageGaussianBlurFilter)(mFilters2.get(0));
        mFilter1 = mFilters.get(0);
        mFilter3 = mFilters3.get(0);
        // Keeps the superclass's mFilter4 under a name typed as the three-input filter.
        mDramaticFilter = mFilter4;

    }


    /**
     * Each builder returns a single-element list; this one and generateList3 add a plain
     * GPUImageFilter, which passes its input through unchanged.
     */
    private static List<GPUImageFilter> generateList() {

        List<GPUImageFilter> flist = new ArrayList<>();

        GPUImageFilter filter = new GPUImageFilter();

        flist.add(filter);

        return flist;

    }



    private static List<GPUImageFilter> generateList2() {

        List<GPUImageFilter> flist = new ArrayList<>();

        GPUImageGaussianBlurFilter filter = new GPUImageGaussianBlurFilter();

        flist.add(filter);

        return flist;

    }



    private static List<GPUImageFilter> generateList3() {

        List<GPUImageFilter> flist = new ArrayList<>();

        GPUImageFilter filter = new GPUImageFilter();

        flist.add(filter);

        return flist;

    }



    @Override
    public void onInit() {
        super.onInit();

        // Blur size 6.5 is applied only after super.onInit() has run.
        mBlurFilter.setBlurSize(6.5f);
        Log.i("filter","init RSDramatic");

    }

}
