/*
 * Builds a GPU filter chain that starts and ends with a pass-through filter and grows on demand.
 * Each adjustment setter creates its filter the first time it is called, inserts it just before
 * the trailing pass-through, and calls updateFilters so the group rebuilds from the new list. The
 * chain order is therefore the order in which setters were first called, and a filter removed by a
 * zero value is re-added after the current adjustments on its next use. Every public setter
 * brackets its work with lock() and unlock(), a fair single-permit semaphore, so chain edits and
 * parameter updates from different threads run one at a time. Two extra slots hold filters
 * supplied by callers, one of which can be blended with the unfiltered image. A bitmap held for
 * double exposure is recycled when it is cleared or when the object is finalized.
 */
package cc.zenrirex.camera.filters.RSFilter.RS;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.util.Log;

import cc.zenrirex.camera.R;
import cc.zenrirex.camera.filters.RSFilter.LR.LRContrastFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRDoubleExposureFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRExposureFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRHighLightReduceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRNoiseFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRRadicalBlurFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSaturationFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRShadowReduceFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRSharpenFilter;
import cc.zenrirex.camera.filters.RSFilter.LR.LRWhiteBalanceFilter;
import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageMultiChainFilterGroup;
import cc.zenrirex.camera.filters.RSFilter.basic.GPUImageThreeTextInputFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilter;
import cc.zenrirex.camera.filters.gpuimage.GPUImageFilterGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;

public class RSCustomFilter extends GPUImageFilterGroup {
    /**
     * Fair semaphore with one permit that guards mFilters and the filter fields. It is not
     * reentrant, so code that already holds lock() on a thread must not call any public setter, or
     * it blocks forever.
     */
    private Semaphore mFilterSemaphore = new Semaphore(1, true);
 	private float mSaturation;
	private float mSharpness;
	private float mTemperature;
	private float mTint;
    private float mContrast;
    private float mHighLightCount;
    private float mNoise;
    private float mShadowReduceCount;
    private float mExposure;
    private float mBrightness;
	/**
	 * Radial blur parameters are kept even while no blur filter exists. All five are pushed
	 * together whenever the filter is created or any of them changes.
	 */
	private PointF mRadialBlurCenter;
	private float mRadialBlurAmount;
	private float mRadialBlurR;
	private float mRadialBlurDebugmode;
	private PointF mRadialBlurSizeRegionOfInterest;
	private float mVignette;
    /**
     * Both double exposure alphas default to 100 in the constructor and are handed to the filter
     * when setDoubleExposureImage creates it.
     */
    private float mDoubleExposureAlpha;
    private float mDoubleExposureAlphaBg;
    private float mVignetteOn;
	private float mSkinSmooth;
    private float mBlurRadius;
    private float mGrainSize;
    private float mGrainAmount;
    private float mFade;
    private LRContrastFilter contrastFilter;
    private LRSaturationFilter satFilter;
    private LRExposureFilter exposureFilter;
    private LRShadowReduceFilter shadowReduceFilter;
    private LRHighLightReduceFilter lrHighLightReduceFilter;
    private LRSharpenFilter sharpenFilter;
    private LRWhiteBalanceFilter whitebalanceFilter;
    private LRRadicalBlurFilter radicalBlurFilter;
    private RSVignette2Filter vignette2Filter;
    private LRDoubleExposureFilter doubleExposureFitler;
    private LRNoiseFilter noiseFilter;
    /**
     * Used to decode the noise texture resource and to construct the double exposure filter.
     */
    private Context mCustomFilterContext;
    /**
     * Owned by this class: it is recycled when cleared with null or when the object is finalized.
     */
    private Bitmap mDoubleExposureImage;

	/**
	 * Slot for the filter given to setFilterToCustomFilter, holding either that filter or a
	 * blending group that wraps it.
	 */
	private GPUImageFilter outerFilter;
    /**
     * Separate slot for setSmartFilterToCustomFilter, so it can sit in the chain alongside
     * outerFilter.
     */
    private GPUImageFilter mOuterSmartFilter;
	private GPUImageFilter filterFirst;
	private GPUImageFilter filterLast;

    /**
     * Runs when the garbage collector finalizes this group. If the double exposure bitmap is still
     * live, it is recycled here, which frees its pixel memory without an explicit
     * setDoubleExposureImage(null).
     */
    @Override
	public void finalize() {
        if (mDoubleExposureImage != null && !mDoubleExposureImage.isRecycled()) {
            mDoubleExposureImage.recycle();
            mDoubleExposureImage = null;
        }
    }
    
	/**
	 * Blocks until the permit is free and does not react to interrupts. Each call must be matched
	 * by exactly one unlock().
	 */
	public void lock() {
        Log.i("filter", "lock");
		mFilterSemaphore.acquireUninterruptibly();
	}
	
	/**
	 * Returns the permit. Releasing without a prior lock() adds a second permit and lets two
	 * callers in at once.
	 */
	public void unlock() {
        Log.i("filter", "unlock");
		mFilterSemaphore.release();
	}
	
    /**
     * Seeds the group with two pass-through filters. The first stays at the head and the second is
     * the anchor that addFilterToChain inserts before, so every adjustment sits between them.
     */
    private static List<GPUImageFilter> generateList(Context context) {
		List<GPUImageFilter> flist = new ArrayList<GPUImageFilter>();
        flist.add(new GPUImageFilter());
        flist.add(new GPUImageFilter());
        return flist;
    }

    /**
     * Stores the context and the defaults that a filter receives when a setter later creates it.
     * No adjustment filter exists until its setter is called.
     */
    public RSCustomFilter(Context context) {
        super(generateList(context));
        
        mCustomFilterContext = context;
        mRadialBlurCenter = new PointF(0.5f, 0.5f);
        mRadialBlurR = 50.0f;
        mGrainSize = 30.0f;
        mRadialBlurSizeRegionOfInterest = new PointF(1.0f, 1.0f);
        mRadialBlurCenter = new PointF(0.5f, 0.5f);
        mRadialBlurR = 50.0f;
        mVignetteOn = 0;
        mDoubleExposureAlpha = 100;
        mDoubleExposureAlphaBg = 100;
    }

	@Override
	public void onInit() {
		super.onInit();
	}
	
	/**
	 * After the base group initializes, pushes the stored saturation, sharpness, temperature and
	 * tint into whichever of those filters already exist. The other adjustments are not re-sent
	 * here.
	 */
	@Override
    public void onInitialized() {
        super.onInitialized();
        
        if (satFilter != null) {
        satFilter.setSaturation(mSaturation);
        }
        if (sharpenFilter != null) {
        sharpenFilter.setSharpness(mSharpness);
        }
        if (whitebalanceFilter != null) {
        whitebalanceFilter.setTemperature(mTemperature);
        whitebalanceFilter.setTint(mTint);
        }
	}

	// Inserts the filter just before the last pass-through filter of the chain.
	private void addFilterToChain(GPUImageFilter filter) {
		// Example: starting from [pass, pass], calling setContrast and then setSaturation gives
		// [pass, contrast, pass] and then [pass, contrast, saturation, pass].
		mFilters.add(mFilters.size() - 1, filter);
	}
	
	/**
	 * Removes the first matching entry and does nothing if the filter is absent. Callers follow
	 * with updateFilters so the group sees the shorter list.
	 */
	private void removeFilterFromChain(GPUImageFilter filter) {
		mFilters.remove(filter);
	}
    
    private void addFilterToCustomFilter(GPUImageFilter filter) {
        addFilterToChain(filter);
    }
    
    private void removeFilterFromCustomFilter(GPUImageFilter filter) {
        removeFilterFromChain(filter);
    }
    
    /**
     * Replaces the outer slot with the given filter, or clears it when filter is null. Any
     * previous outer filter is taken out first, so at most one is in the chain. When fMix is in
     * [0, 1), the filter is wrapped in a three-input group that blends its output with the
     * unfiltered image. Any other fMix, including 1 and negative values, inserts the filter
     * directly.
     */
    public void setFilterToCustomFilter(GPUImageFilter filter, float fMix) {
		lock();
		
    	// Clearing when no outer filter is set changes nothing and skips updateFilters.
    	if (filter == null) {
            if (outerFilter != null) {
				removeFilterFromChain(outerFilter);
				outerFilter = null;
				updateFilters(mFilters);
			}
    	} else {
            if (outerFilter != null) {
                removeFilterFromChain(outerFilter);
                outerFilter = null;
            }


            // Example: with fMix 0.25, a filtered pixel with alpha 1 becomes 25% filtered and 75%
            // original. With 1.0 the blend is skipped and the filter applies at full strength.
            if (fMix >= 0 && fMix < 1.0f) {

                // The first chain passes the source through unchanged and the second runs the
                // caller's filter, so the blend shader receives both the original and the filtered
                // frame. The third chain is another pass-through.
                List<GPUImageFilter> pSrcList = new ArrayList<GPUImageFilter>();
				GPUImageFilter pSrcFilter = new GPUImageFilter();
                pSrcList.add(pSrcFilter);

                List<GPUImageFilter> pSrcSecList = new ArrayList<GPUImageFilter>();
                pSrcSecList.add(filter);

				List<GPUImageFilter> pSrcTrdList = new ArrayList<GPUImageFilter>();
				GPUImageFilter pSrcTrdFilter = new GPUImageFilter();
                pSrcTrdList.add(pSrcTrdFilter);

				// The mix factor is written into the shader text with String.valueOf, so each call
				// builds a new shader. The output keeps the original frame's alpha, and the blend
				// weight is scaled by the filtered frame's alpha.
				String ALPHA_BLEND_ThreeInput_FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
						" varying highp vec2 textureCoordinate2;\n" +
						" varying highp vec2 textureCoordinate3;\n" +
						"\n" +
						" uniform sampler2D inputImageTexture;\n" +
						" uniform sampler2D inputImageTexture2;\n"+
						"uniform sampler2D inputImageTexture3;\n"+
						" \n" +
						" uniform lowp float mixturePercent;\n" +
						"\n" +
						" void main()\n" +
						" {\n" +
						  "   lowp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
						  "   lowp vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n" +
						"\n" +
						  "   gl_FragColor = vec4(mix(textureColor.rgb, textureColor2.rgb, textureColor2.a *"+String.valueOf(fMix)+"), textureColor.a);\n" +
						" }";
                GPUImageMultiChainFilterGroup pMultiCFGroup = new GPUImageMultiChainFilterGroup(pSrcList,pSrcSecList,pSrcTrdList,new GPUImageThreeTextInputFilter(ALPHA_BLEND_ThreeInput_FRAGMENT_SHADER));
                outerFilter = pMultiCFGroup;
            } else {
                outerFilter = filter;
            }

            // The outer filter lands before the trailing pass-through: after any adjustments
            // created so far, but before any created later.
            addFilterToChain(outerFilter);
            updateFilters(mFilters);

    	}
    	
    	unlock();
    }

    /**
     * Uses fMix 1.0, which is outside the blend range, so the filter goes into the chain
     * unwrapped.
     */
    public void setFilterToCustomFilter(GPUImageFilter filter) {
        setFilterToCustomFilter(filter, 1.0f);
    }

    /**
     * Uses the same replace-or-clear slot logic as setFilterToCustomFilter, with no blending and
     * its own slot.
     */
    public void setSmartFilterToCustomFilter(GPUImageFilter filter) {
        lock();

        if (filter == null) {
            if (mOuterSmartFilter != null) {
                removeFilterFromChain(mOuterSmartFilter);
                mOuterSmartFilter = null;
                updateFilters(mFilters);
            }
        } else {
            if (mOuterSmartFilter != null) {
                removeFilterFromChain(mOuterSmartFilter);
                mOuterSmartFilter = null;
            }

            mOuterSmartFilter = filter;
            addFilterToChain(mOuterSmartFilter);
            updateFilters(mFilters);

        }

        unlock();
    }

    /**
     * Creates the contrast filter on first use and keeps it in the chain afterwards, even for a
     * value of 0.
     */
    public void setContrast(float newValue) {
		lock();
		mContrast = newValue;
		if (contrastFilter == null) {
            contrastFilter = new LRContrastFilter();
	        addFilterToChain(contrastFilter);
	        updateFilters(mFilters);
		}
        contrastFilter.setContrast(newValue);
        unlock();
    }

    public float getContrast() {
        return mContrast;
    }

    /**
     * A value of exactly 0 removes the highlight filter after setting it, so a 0 with no filter
     * present creates one and then drops it. The next nonzero value creates a fresh filter after
     * the current adjustments, which can change its position in the chain.
     */
    public void setHighLightCount(float newValue) {
        lock();
        mHighLightCount = newValue;
        if (lrHighLightReduceFilter ==null) {
            lrHighLightReduceFilter = new LRHighLightReduceFilter();
            addFilterToChain(lrHighLightReduceFilter);
            updateFilters(mFilters);
        }

        lrHighLightReduceFilter.setHighLightReduce(newValue);

        if (newValue == 0.0f) {
            if (lrHighLightReduceFilter != null) {
                removeFilterFromChain(lrHighLightReduceFilter);
                lrHighLightReduceFilter = null;
                updateFilters(mFilters);
            }
        }

        unlock();
    }

    /**
     * Follows the same add-on-demand and remove-on-zero rule as setHighLightCount, for the shadow
     * filter.
     */
    public void setShadowReduceCount(float newValue) {
        lock();
        mShadowReduceCount = newValue;
        if (shadowReduceFilter ==null) {
            shadowReduceFilter = new LRShadowReduceFilter();
            addFilterToChain(shadowReduceFilter);
            updateFilters(mFilters);
        }

        shadowReduceFilter.setShadowReduce(newValue);

        if (newValue == 0.0f) {
            if (shadowReduceFilter != null) {
                removeFilterFromChain(shadowReduceFilter);
                shadowReduceFilter = null;
                updateFilters(mFilters);
            }
        }

        unlock();
    }

    /**
     * Sets the mix rate of the noise overlay. A value of 0 removes the filter, as in
     * setHighLightCount.
     */
    public void setNoise(float newValue)
    {
        lock();
        mNoise = newValue;
        if (noiseFilter == null) {
            noiseFilter = new LRNoiseFilter();
            // The noise texture is decoded from resources each time the filter is created, so
            // after a zero value it is decoded again on the next nonzero call.
            noiseFilter.setBitmap(BitmapFactory.decodeResource(mCustomFilterContext.getResources(), R.drawable.noise));
            addFilterToChain(noiseFilter);
            updateFilters(mFilters);
        }
        noiseFilter.setfmixRate(newValue);

        if (newValue == 0.0f) {
            if (noiseFilter != null) {
                removeFilterFromChain(noiseFilter);
                noiseFilter = null;
                updateFilters(mFilters);
            }
        }

        unlock();
    }

    public float getNoise()
    {
        return mNoise;
    }

    /**
     * Shares the exposure filter with setExposure, so whichever of the two runs last decides the
     * applied exposure. The input is divided by 20 before it is stored, e.g. 10 becomes 0.5, and
     * getBrightness returns that scaled value rather than the argument.
     */
    public void setBrightness(float newValue)
    {
        lock();
        mBrightness = newValue/20.0f;
        if (exposureFilter == null) {
            exposureFilter = new LRExposureFilter();
            addFilterToChain(exposureFilter);
            updateFilters(mFilters);
        }
        exposureFilter.setExposure(mBrightness);
        unlock();
    }

    public float getBrightness()
    {
        return mBrightness;
    }

    /**
     * Stored unscaled, unlike setBrightness, and written to the same exposure filter.
     */
    public void setExposure(float newValue)
    {
        lock();
        mExposure = newValue;
        if (exposureFilter == null) {
            exposureFilter = new LRExposureFilter();
            addFilterToChain(exposureFilter);
            updateFilters(mFilters);
        }
        exposureFilter.setExposure(newValue);
        unlock();

    }

    public float getExposure()
    {
        return mExposure;
    }

	public void setSaturation(float newValue) {
		lock();
		mSaturation = newValue;
		if (satFilter == null) {
            satFilter = new LRSaturationFilter();
	        addFilterToChain(satFilter);
	        updateFilters(mFilters);
		}
        satFilter.setSaturation(newValue);
        unlock();
	}
	
	public float getSaturation() {
		return mSaturation;
	}
	
	/**
	 * Temperature and tint share one white balance filter: whichever setter runs first creates it,
	 * and the other reuses it.
	 */
	public void setTemperature(float newValue) {
		lock();
		mTemperature = newValue;
		if (whitebalanceFilter == null) {
            whitebalanceFilter = new LRWhiteBalanceFilter();
	        addFilterToChain(whitebalanceFilter);
	        updateFilters(mFilters);
		}
        whitebalanceFilter.setTemperature(newValue);
        unlock();
	}
	
	public float getTemperature() {
		return mTemperature;
	}
	
	public void setTint(float newValue) {
		lock();
		mTint = newValue;
		if (whitebalanceFilter == null) {
            whitebalanceFilter = new LRWhiteBalanceFilter();
	        addFilterToChain(whitebalanceFilter);
	        updateFilters(mFilters);
		}
        whitebalanceFilter.setTint(newValue);
        unlock();
	}
	
	public float getTint() {
		return mTint;
	}
	
	public void setSharpness(float newValue) {
		lock();
		mSharpness = newValue;
		if (sharpenFilter == null) {
            sharpenFilter = new LRSharpenFilter();
	        addFilterToChain(sharpenFilter);
	        updateFilters(mFilters);
		}
        sharpenFilter.setSharpness(newValue);
        unlock();
	}
	
	public float getSharpness() {
		return mSharpness;
	}
	
	/**
	 * This is the only radial blur setter that creates the filter. It then sends all five stored
	 * parameters, so values set earlier through the other radial blur setters take effect here.
	 */
	public void setRadialBlurAmount(float newValue) {
		lock();
		mRadialBlurAmount = newValue;
		if (null == radicalBlurFilter) {
			radicalBlurFilter = new LRRadicalBlurFilter();
	        addFilterToChain(radicalBlurFilter);
	        updateFilters(mFilters);
		}
		radicalBlurFilter.setDebugmode(mRadialBlurDebugmode);
		radicalBlurFilter.setAmount(mRadialBlurAmount);
		radicalBlurFilter.setR(mRadialBlurR);
		radicalBlurFilter.setCenter(mRadialBlurCenter);
		radicalBlurFilter.setSizeRegionOfInterest(mRadialBlurSizeRegionOfInterest);
		unlock();
	}
	
	/**
	 * Stores the center and resends all five parameters only if the blur filter exists. Otherwise
	 * the value waits for setRadialBlurAmount.
	 */
	public void setRadialBlurCenter(PointF newValue) {
		lock();
		mRadialBlurCenter = newValue;
		if (null != radicalBlurFilter) {
			radicalBlurFilter.setDebugmode(mRadialBlurDebugmode);
			radicalBlurFilter.setAmount(mRadialBlurAmount);
			radicalBlurFilter.setR(mRadialBlurR);
			radicalBlurFilter.setCenter(mRadialBlurCenter);
			radicalBlurFilter.setSizeRegionOfInterest(mRadialBlurSizeRegionOfInterest);
		}
		unlock();
	}
	
	/**
	 * Follows the same store-then-resend-if-present rule as setRadialBlurCenter.
	 */
	public void setRadialBlurR(float newValue) {
		lock();
		mRadialBlurR = newValue;
        if (null != radicalBlurFilter) {
			radicalBlurFilter.setDebugmode(mRadialBlurDebugmode);
			radicalBlurFilter.setAmount(mRadialBlurAmount);
			radicalBlurFilter.setR(mRadialBlurR);
			radicalBlurFilter.setCenter(mRadialBlurCenter);
			radicalBlurFilter.setSizeRegionOfInterest(mRadialBlurSizeRegionOfInterest);
    	}
		unlock();
	}
	
	/**
	 * Follows the same store-then-resend-if-present rule as setRadialBlurCenter.
	 */
	public void setRadialBlurDebugmode(float newValue) {
		lock();
		mRadialBlurDebugmode = newValue;
        if (null != radicalBlurFilter) {
			radicalBlurFilter.setDebugmode(mRadialBlurDebugmode);
			radicalBlurFilter.setAmount(mRadialBlurAmount);
			radicalBlurFilter.setR(mRadialBlurR);
			radicalBlurFilter.setCenter(mRadialBlurCenter);
			radicalBlurFilter.setSizeRegionOfInterest(mRadialBlurSizeRegionOfInterest);
    	}
		unlock();
	}
	
	/**
	 * Follows the same store-then-resend-if-present rule as setRadialBlurCenter.
	 */
	public void setRadialBlurSizeRegionOfInterest(PointF newValue) {
		lock();
		mRadialBlurSizeRegionOfInterest = newValue;
        if (null != radicalBlurFilter) {
			radicalBlurFilter.setDebugmode(mRadialBlurDebugmode);
			radicalBlurFilter.setAmount(mRadialBlurAmount);
			radicalBlurFilter.setR(mRadialBlurR);
			radicalBlurFilter.setCenter(mRadialBlurCenter);
			radicalBlurFilter.setSizeRegionOfInterest(mRadialBlurSizeRegionOfInterest);
        }
		unlock();
	}
	
	/**
	 * Creates the vignette filter on first use and pushes both the amount and the on flag, which
	 * the constructor sets to 0.
	 */
	public void setVignette(float newValue) {
		lock();
		mVignette = newValue;
		if (null == vignette2Filter) {
			vignette2Filter = new RSVignette2Filter();
	        addFilterToChain(vignette2Filter);
	        updateFilters(mFilters);
		}
		vignette2Filter.setVignette(mVignette);
        vignette2Filter.setmVignetteOn(mVignetteOn);
		unlock();
	}

    /**
     * Updates only an existing vignette filter. Before that, the flag is just stored and applied
     * by the next setVignette.
     */
    public void setmVignetteOn(float newValue)
    {
        lock();
        mVignetteOn = newValue;
        if (null != vignette2Filter) {
            vignette2Filter.setmVignetteOn(mVignetteOn);
        }
        unlock();

    }

    /**
     * Null removes the double exposure filter and recycles the held bitmap. Otherwise the filter
     * is created if needed, then receives the stored alphas and the bitmap. The bitmap passed in
     * is kept and later recycled by this class, so callers should not recycle it themselves.
     */
    public void setDoubleExposureImage(Bitmap newValue) {
        lock();

        if (newValue == null) {
            if (doubleExposureFitler != null) {
                removeFilterFromChain(doubleExposureFitler);
                doubleExposureFitler = null;
                updateFilters(mFilters);
            }

            if (mDoubleExposureImage != null && !mDoubleExposureImage.isRecycled()) {
                mDoubleExposureImage.recycle();
            }
            
            mDoubleExposureImage = null;
            
        } else {
            if (doubleExposureFitler == null) {
                doubleExposureFitler = new LRDoubleExposureFilter(mCustomFilterContext);
                addFilterToChain(doubleExposureFitler);
                updateFilters(mFilters);
            }

            mDoubleExposureImage = newValue;
            doubleExposureFitler.setAlphaBg(mDoubleExposureAlphaBg);
            doubleExposureFitler.setAlpha(mDoubleExposureAlpha);
            doubleExposureFitler.setImage(mDoubleExposureImage);
        }

        unlock();
    }

    /**
     * Stored so it applies when the filter is created, and applied at once only if the filter
     * already exists.
     */
    public void setDoubleExposureAlpha(float newValue)
    {
        lock();
        mDoubleExposureAlpha = newValue;
        if (null != doubleExposureFitler) {
            doubleExposureFitler.setAlpha(mDoubleExposureAlpha);
        }
        unlock();
    }

    /**
     * Works like setDoubleExposureAlpha, for the background alpha.
     */
    public void setDoubleExposureAlphaBg(float newValue)
    {
        lock();
        mDoubleExposureAlphaBg = newValue;
        if (null != doubleExposureFitler) {
            doubleExposureFitler.setAlphaBg(mDoubleExposureAlphaBg);
        }
        unlock();
    }
}
