/*
 * Holds per-session editing state: a private copy of the launching Intent, source and destination
 * image locations, source size, EXIF extras, output format, and values for movie cover and text,
 * vignette, filter name, card writer and subtitle size. The Intent copy is made in the
 * constructor, and getIntentValue and getIntentContainsKey read from that copy. The path, URI,
 * output-format and EXIF accessors are synchronized on this instance. The remaining fields use
 * plain getters and setters.
 */
package cc.zenrirex.app.control;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import cc.zenrirex.app.model.edit.CardWriter;

public class LocalDataService extends BaseContextService {

	private String sourceImagePath;
	private Uri sourceImageUri;
	private Uri destImageUri;
	private int[] sourceImageSize;
	private Bundle exifBundle;
	private Bitmap.CompressFormat outputFormat;
	private Intent mOriginalIntent;

	private double subTextSize = 0;
	
	private String moiveCn;
	private String moiveEn;
	
	public String getMoiveCn() {
		return moiveCn;
	}

	public void setMoiveCn(String moiveCn) {
		this.moiveCn = moiveCn;
	}

	public String getMoiveEn() {
		return moiveEn;
	}

	public void setMoiveEn(String moiveEn) {
		this.moiveEn = moiveEn;
	}

	/**
	 * Movie cover and text start enabled and vignette disabled until a setter changes them.
	 */
	private boolean isMoiveCover = true;
	private boolean isMoiveText = true;

	private boolean isVignette = false;

	private CardWriter cardWriter;

	private boolean isContainsCard = false;
	
	private Boolean mEnableFastPreview;

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	private String filterName;
	
	private int vignetteProgress;

	public int getVignetteProgress() {
		return vignetteProgress;
	}

	public void setVignetteProgress(int vignetteProgress) {
		this.vignetteProgress = vignetteProgress;
	}

	public LocalDataService(IController context) {
		super(context);

		sourceImageSize = new int[2];
		// JPEG stays the output format until setOutputFormat replaces it.
		outputFormat = Bitmap.CompressFormat.JPEG;
		exifBundle = new Bundle();
		mOriginalIntent = new Intent();

		// 拷贝一份原始Intent
		setOriginalIntent(context.getBaseActivity().getIntent());

	}

	@Override
	public void dispose() {

	}

	public void setOriginalIntent(Intent intent) {
		// Intent's copy constructor copies action, data and extras, so later remove calls change
		// only this copy and never the activity's own Intent.
		mOriginalIntent = new Intent(intent);
	}

	public Intent getOriginalIntent() {
		return mOriginalIntent;
	}

	public Bundle getOriginalExtras() {
		return mOriginalIntent.getExtras();
	}

	public void remove(String key) {
		mOriginalIntent.removeExtra(key);
	}

	/**
	 * Copies width and height into the caller's array, which must have at least two elements; the
	 * internal array itself is never handed out.
	 */
	public void getSourceImageSize(int[] outsize) {
		outsize[0] = sourceImageSize[0];
		outsize[1] = sourceImageSize[1];
	}

	public void setSourceImageSize(int[] insize) {
		sourceImageSize[0] = insize[0];
		sourceImageSize[1] = insize[1];
	}

	public synchronized final String getSourceImagePath() {
		return sourceImagePath;
	}

	public synchronized final void setSourceImagePath(String path) {
		sourceImagePath = path;
	}

	public synchronized final Uri getSourceImageUri() {
		return sourceImageUri;
	}

	public synchronized final void setSourceImageUri(Uri uri) {
		sourceImageUri = uri;
	}

	public synchronized final Uri getDestImageUri() {
		return destImageUri;
	}

	public synchronized final void setDestImageUri(Uri uri) {
		destImageUri = uri;
	}

	public synchronized final Bitmap.CompressFormat getOutputFormat() {
		return outputFormat;
	}

	public synchronized final void setOutputFormat(Bitmap.CompressFormat format) {
		outputFormat = format;
	}

	public synchronized final void setOriginalExifBundle(Bundle bundle) {
		// Clearing and refilling keeps the same Bundle instance, so a Bundle already returned by
		// getOriginalExifBundle shows the new values afterward.
		exifBundle.clear();
		exifBundle.putAll(bundle);
	}

	public synchronized final Bundle getOriginalExifBundle() {
		return exifBundle;
	}

	@SuppressWarnings("unchecked")
	public <T> T getIntentValue(String key, T defaultValue) {
		// Falls back to defaultValue when there are no extras, when the key is absent, or when the
		// stored value is null; for example, a key mapped to null with a default of 0 yields 0.
		T t = defaultValue;
		Bundle myExtra = mOriginalIntent.getExtras();
		if (myExtra != null) {
			if (myExtra.containsKey(key)) {
				try {
					t = (T) myExtra.get(key);
					if (t == null) {
						t = defaultValue;
					}
				} catch (ClassCastException ex) {
					t = defaultValue;
				}
			}
		}
		return t;
	}

	public double getSubTextSize() {
		return subTextSize;
	}

	public void setSubTextSize(double subTextSize) {
		this.subTextSize = subTextSize;
	}

	public boolean getIntentContainsKey(String key) {
		Bundle myExtra = mOriginalIntent.getExtras();
		// getExtras returns null when the copied Intent carries no extras, and that case counts as
		// not containing the key.
		if (myExtra != null) {
			return (myExtra.containsKey(key));
		} else
			return false;
	}

	public boolean isMoiveCover() {
		return isMoiveCover;
	}

	public void setIsMoiveCover(boolean isMoiveCover) {
		this.isMoiveCover = isMoiveCover;
	}

	public boolean isMoiveText() {
		return isMoiveText;
	}

	public void setMoiveText(boolean isMoiveText) {
		this.isMoiveText = isMoiveText;
	}

	public boolean isVignette() {
		return isVignette;
	}

	public void setVignette(boolean isVignette) {
		this.isVignette = isVignette;
	}

	public CardWriter getCardWriter() {
		return cardWriter;
	}

	public void setCardWriter(CardWriter cardWriter) {
		this.cardWriter = cardWriter;
	}

	public boolean isContainsCard() {
		return isContainsCard;
	}

	public void setContainsCard(boolean isContainsCard) {
		this.isContainsCard = isContainsCard;
	}
}
