/*
 * Option panel that lists local filters in a horizontal RecyclerView and previews one filter at a
 * time. Tapping a filter sets it on the RenderScript custom filter at its stored strength and
 * starts RenderTask, which filters the controller's original bitmap off the main thread. The
 * result becomes mPreview and is shown while a confirm/cancel bar replaces the list. Confirm
 * passes the preview to the apply listener and adopts it as mBitmap, while cancel or back restores
 * the image. isEnable blocks taps and back presses while a render runs.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.FilterAdapter;
import cc.zenrirex.app.control.EffectDataService;
import cc.zenrirex.app.control.FilterRsService;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.control.LocalDataService;
import cc.zenrirex.app.model.edit.FilterEffect;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.camera.filters.RSFilter.RS.RSCustomFilter;
import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;

import java.util.List;

public class FilterPanel extends AbstractOptionPanel {

	private RecyclerView recyclerView;
	private LinearLayout bootbar;
	private ImageView imagecancel;
	private ImageView imageconfirm;
	private TextView effect_progress;
	FilterRsService filterRsService;
	RSCustomFilter rsCustomFilter;
	LocalDataService localDataService;
	private FilterEffect currentFilterEffect;

	/**
	 * Shared between the item click handler and RenderTask: it is false from onPreExecute until
	 * onPostExecute.
	 */
	private boolean isEnable = true;  //处理时不能再滑动

	List<FilterEffect> list;

	FilterAdapter filterAdapter;
	/**
	 * Filter strength on a 0 to 100 scale that is divided by 100 for the filter, so 75 becomes
	 * 0.75f.
	 */
	private int progress = 0;

	public FilterPanel(IController context, Tools entry) {
		super(context, entry);
	}

	@Override
	protected ViewGroup generateOptionView(LayoutInflater inflater, ViewGroup viewGroup) {

		return (ViewGroup) inflater.inflate(R.layout.panel_filter, viewGroup, false);

	}

	@Override
	public void onCreate(Bitmap bitmap, Bundle options) {
		super.onCreate(bitmap, options);
		View v = getOptionView();
		recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
		bootbar = (LinearLayout) v.findViewById(R.id.bootbar);
		imagecancel = (ImageView) v.findViewById(R.id.imagecancel);
		imageconfirm = (ImageView) v.findViewById(R.id.imageconfirm);
		effect_progress = (TextView) v.findViewById(R.id.effect_progress);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mFilterContext.getBaseContext(), LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(linearLayoutManager);

	}


	@Override
	public void onActivate() {
		super.onActivate();
		// Services are fetched on every activation. UpdateThumbnail must run before the listener
		// below is set, because it creates filterAdapter.
		filterRsService = mFilterContext.getService(FilterRsService.class);
		rsCustomFilter = filterRsService.getCustomFilter();
		localDataService = mFilterContext.getService(LocalDataService.class);
		UpdateThumbnail();

		filterAdapter.setOnItemClickLitener(new FilterAdapter.OnItemClickLister() {
			@Override
			public void onItemClick(FilterEffect filterEffect) {

				// Taps made during a render are ignored.
				if (isEnable ) {
					currentFilterEffect = filterEffect;
					progress = filterEffect.getProgress();
					localDataService.setFilterName(filterEffect.getTitle());
					// Clears every isSelect flag; the tapped filter is marked selected again only
					// on confirm.
					resetList();
					effect_progress.setText(progress + "");
					// For example, a stored progress of 60 gives a strength of 0.6f.
					rsCustomFilter.setFilterToCustomFilter(RSFilterAPI.createFilterForType(mFilterContext.getBaseContext(), filterEffect.getType()), progress / 100.0f);

					new RenderTask().execute(filterEffect);
				}
			}
		});

		imagecancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				bootbar.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
				// Shows the controller's current bitmap again, then frees the preview unless it is
				// mBitmap.
				if (mFilterContext.getBitmap() != null && !mFilterContext.getBitmap().isRecycled()) {
					mFilterContext.getMainImage().setImageBitmap(mFilterContext.getBitmap());
					recyclePreview();
				}

			}
		});
		imageconfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The bar is visible only after a render that followed a tap, so
				// currentFilterEffect has been set by then.
				currentFilterEffect.setProgress(progress);
				bootbar.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
				currentFilterEffect.setIsSelect(true);
				filterAdapter.notifyDataSetChanged();

				if (mApplyListener != null && (mPreview != null && !mPreview.isRecycled())) {
					mApplyListener.onComplete(mPreview, false);
					// The confirmed bitmap becomes the panel's source, and nulling mPreview keeps
					// a later recyclePreview or render from freeing it.
					mBitmap = mPreview;
					mPreview = null;
				}
			}
		});

	}

	@Override
	public boolean onBackPressed() {
		// While a render runs, back is swallowed (returns true) so the panel cannot be left
		// mid-render.
		if (isEnable){
			// With the preview bar up, back acts like cancel: it restores the image, frees the
			// preview and shows the list again.
			if (bootbar.getVisibility() == View.VISIBLE) {
				mFilterContext.restoreImage();
				recyclePreview();
				bootbar.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);

				return true;
			} else
				return super.onBackPressed();

		}
		return true;
	}

	/**
	 * Builds a new adapter from EffectDataService's local filters on each call, replacing any
	 * previous list and adapter.
	 */
	public void UpdateThumbnail() {
		EffectDataService dataService = mFilterContext.getService(EffectDataService.class);

		list = dataService.getLocalFilters();
		filterAdapter = new FilterAdapter(mFilterContext.getBaseContext(), list);
		recyclerView.setAdapter(filterAdapter);

	}

	/**
	 * Filters getOriginalBitmap rather than the preview, so repeated taps do not stack filters on
	 * the previous result.
	 */
	protected class RenderTask extends AsyncTask<FilterEffect, Void, Bitmap> {
		@Override
		protected Bitmap doInBackground(FilterEffect... params) {

			Bitmap filterBitmap = null;
			// Returns null when the original is missing or recycled, and onPostExecute then shows
			// a failure toast.
			if (mFilterContext.getOriginalBitmap() != null && !mFilterContext.getOriginalBitmap().isRecycled()) {
				filterBitmap = filterRsService.filterImageByFilter(mFilterContext.getOriginalBitmap(), rsCustomFilter);
			}
			return filterBitmap;
		}

		@Override
		protected void onPreExecute() {
			isEnable = false;
			mFilterContext.showProgressDialog();
			mFilterContext.stateDisable();
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// the panel may have been destroyed while rendering
			if(mFilterContext!=null)
				mFilterContext.stateEnable();
			// Once onDestroy has cleared mFilterContext, nothing further runs, and isEnable stays
			// false.
			if(mFilterContext==null||mFilterContext.getBaseContext()==null)
				return;
			isEnable = true;
			mFilterContext.dismissProgressDialog();
			if (result != null && !result.isRecycled()) {
				mFilterContext.getMainImage().setImageBitmap(result);
			}
			// Frees the previous preview before replacing it, unless it is the new result or still
			// in use as the controller's current or original bitmap.
			if (mPreview != null && result != mPreview
					&& !mPreview.isRecycled()
					&& !mPreview.equals(mFilterContext.getBitmap())
					&& !mPreview.equals(mFilterContext
							.getOriginalBitmap())) {
				mPreview.recycle();
				mPreview = null;
			}
			mPreview = result;
			filterRsService.deleteImage();
			if (result != null) {
				// Only a successful render shows the confirm/cancel bar; a null result leaves the
				// list visible.
				mFilterContext.getMainImage().setImageBitmap(result);
				// The preview waits for confirm or cancel.
				bootbar.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
			} else
				ToastUtil.show(mFilterContext.getBaseContext(), "图片处理失败，请退出编辑页面重试");

		}
	}
	@Override
	public void onDestroy() {
		// The image is restored before super.onDestroy because that call clears mFilterContext.
		if(bootbar.getVisibility()==View.VISIBLE){
			if(mFilterContext!=null&&mFilterContext.getBaseContext()!=null){
				mFilterContext.restoreImage();
				recyclePreview();
			}
			bootbar.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		}
		list=null;
		filterAdapter=null;
		super.onDestroy();

	}

	private  void  resetList(){
		for (FilterEffect f:list){
			if(f.isSelect()){
				f.setIsSelect(false);
			}
		}

	}
	@Override
	public void onDeactivate() {
		// Detaches the listener and adapter; onActivate builds a new adapter, so the panel can be
		// activated again.
		filterAdapter.setOnItemClickLitener(null);
		recyclerView.setAdapter(null);
		filterAdapter=null;
		super.onDeactivate();
	}
}
