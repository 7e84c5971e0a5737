/*
 * Shows a grid of after-sale photo paths in which any path containing the camera marker becomes an
 * add-photo placeholder tile, and every other path becomes a thumbnail with a delete badge.
 * Deleting works in one of two modes, chosen by isMoreComments. When it is false, the tapped path
 * goes to DeletePhotoListener and the adapter's list is left unchanged. When it is true, the
 * adapter edits its own list and refreshes.
 */
package com.zalnovex.yhglobal.ui.activity.product.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.utils.ImageManager2;
import com.zalnovex.yhglobal.utils.Utils;

import java.util.ArrayList;

public class ApplyAfterSaleAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> dataList = new ArrayList<String>();
	private DeletePhotoListener deletePhotoListener;
	private DisplayMetrics dm;
	/**
	 * getView matches this marker as a substring of the path, but the refill step in the delete
	 * handler checks for an exact list element.
	 */
	public static final String CAMERA_DEFAULT = "camera_default";
	/**
	 * Selects the delete mode. When true, the delete listener is bypassed even if one is set.
	 */
	public boolean isMoreComments = false;

	public ApplyAfterSaleAdapter(Context c, ArrayList<String> dataList) {
		mContext = c;
		this.dataList = dataList;
	}

	public void setMoreCommets(boolean isMoreCommets){
		this.isMoreComments = isMoreCommets;
	}

	public ArrayList<String> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<String> dataList) {
		this.dataList = dataList;
	}

	public void setDeletePhotoListener(DeletePhotoListener listener) {
		this.deletePhotoListener = listener;
	}

	public interface DeletePhotoListener {
		void delSelectPhoto(String url);
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {

		public ImageView imgPhoto;
		public ImageView imgDel;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; the camera placeholder row is tagged
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_conments_photo, null);
		ImageView imgPhoto = (ImageView) view.findViewById(R.id.iv_photo);
		ImageView imgDel = (ImageView) view.findViewById(R.id.iv_del);
		String path = dataList.get(position);
		// The placeholder row gets the marker as its view tag so callers can tell it apart from
		// photo rows, and it never shows a delete badge.
		if (path.contains(CAMERA_DEFAULT)) {
			view.setTag(CAMERA_DEFAULT);
			imgPhoto.setImageResource(R.drawable.camera_default);
			imgDel.setVisibility(View.GONE);
		} else {
			ImageManager2.from(mContext).displayImage(imgPhoto, path,
					R.drawable.cart_action_shape_null, 100, 100);
			imgDel.setVisibility(View.VISIBLE);
		}
		imgDel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Delegate mode: the listener is called only when Utils.isNull reports it present.
				// If no listener is set, the tap does nothing.
				if(!Utils.isNull(deletePhotoListener)&&!isMoreComments){
					deletePhotoListener.delSelectPhoto(dataList.get(position));
				}else if(isMoreComments){
					// Self-managed mode refills the placeholder only while fewer than 5 items
					// remain. For example, with five photos and no marker, removing one leaves 4,
					// so the marker is appended and the list is back to 5.
					dataList.remove(position);
					if(!dataList.contains(CAMERA_DEFAULT)){
						if (dataList.size() < 5) {
							dataList.add(CAMERA_DEFAULT);
						}
					}
					notifyDataSetChanged();
				}

			}
		});
		return view;
	}
}
