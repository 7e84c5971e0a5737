/*
 * Lets the user page through a list of local image paths, edit the one in view, and hand the
 * edited list back to the caller. initContentView reads the extras and sets up the header;
 * initView then builds one ImageFragment per path from the pics and picsSize set there;
 * initListener wires the edit icon, the header buttons and page tracking. Tapping the edit icon
 * sends the current path to a photo-zoom intent with request code 3. onActivityResult writes the
 * returned path into pics at editPosition and asks the adapter to reload that page. The right
 * header button returns the whole list as "dataList" together with "listPosition".
 */
package com.zalnovex.yhglobal.ui.activity.product;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragmentActivity;
import com.zalnovex.yhglobal.ui.common.HeaderLayout;
import com.zalnovex.yhglobal.ui.fragment.product.ImageFragment;
import com.zalnovex.yhglobal.utils.SystemPhotoUtils;

import java.util.ArrayList;
import java.util.List;

public class MultiPicEditActivity extends BaseFragmentActivity implements
		OnClickListener {
	private ViewPager viewPager;
	private ImageView ivEdit;
	private int picsSize;
	private int curPosition;
	private SimplePageAdapter mAdapter;
	private HeaderLayout mHeaderLayout;
	private FragmentManager fm;
	private TextView tvTitle;
	private ArrayList<String> pics;
	private List<String> tagList;
	private List<Fragment> fragments;
	private int listPosition, editPosition;
	String filePath;

	@Override
	public void initContentView() {
		setContentView(R.layout.activity_multipic_edit);

		Intent intent = getIntent();
		// This is -1 when the caller sends no listPosition; it is used only to be echoed back in
		// the result bundle.
		listPosition = intent.getIntExtra("listPosition", -1);
		curPosition = intent.getIntExtra("position", 0);
		editPosition = curPosition;
		// The "pics" extra must be present, since size() on a missing list throws; this same list
		// is edited in place and later returned.
		pics = intent.getStringArrayListExtra("pics");
		picsSize = pics.size();

		mHeaderLayout = getTitleBar();
		tvTitle = (TextView) mHeaderLayout
				.findViewByHeaderId(R.id.header_htv_subtitle);

		mHeaderLayout.setTitleBar(curPosition + 1 + "/" + picsSize,
				R.drawable.titile_bar_left_icon, "完成");

		mHeaderLayout.setTitleBarBackgroundColor(getResources().getColor(R.color.white));
		mHeaderLayout.setTitleTextColor(getResources().getColor(R.color.black_333));
		mHeaderLayout.setRightTextColor(getResources().getColor(R.color.color_6));
		mHeaderLayout.setLeftListener(this);
		mHeaderLayout.setRightListener(this);
	}

	@Override
	public void initView() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		ivEdit = (ImageView) findViewById(R.id.iv_multipic_edit);

		fm = getSupportFragmentManager();

		tagList = new ArrayList<String>();

		fragments = new ArrayList<Fragment>();
		for (int i = 0; i < picsSize; i++) {
			ImageFragment fragment = ImageFragment.newInstance(pics.get(i));
			fragments.add(fragment);
		}
		mAdapter = new SimplePageAdapter(fm);
		viewPager.setAdapter(mAdapter);
		// Keeps every page within the offscreen limit, so the pager does not destroy and rebuild
		// page fragments while the user swipes.
		viewPager.setOffscreenPageLimit(picsSize - 1);
		viewPager.setCurrentItem(curPosition);
	}

	@Override
	public void initListener() {
		super.initListener();

		ivEdit.setOnClickListener(this);
		mHeaderLayout.setRightListener(this);

		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				curPosition = position;
				setTitle();

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@Override
	public void initPresenter() {

	}

	private void setTitle() {
		tvTitle.setText(curPosition + 1 + "/" + picsSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_multipic_edit:
			// Remembers which page was sent for editing, so the result is applied to that index
			// even if curPosition changes before it returns.
			editPosition = curPosition;
			Uri newUri = Uri.parse("file:///" + pics.get(curPosition));
			Intent intent = SystemPhotoUtils.startPhotoZoom(this, newUri, true,
					true, true, false, 0, 0);
			intent.putExtra("come", "MultiPicEditActivity");
			startActivityForResult(intent, 3);
			break;
		case R.id.ib_titlebar_left:
			finish();
			break;
		case R.id.ib_titlebar_right:
			Intent it = new Intent();
			Bundle bundle = new Bundle();
			// Returns the same list object that was received and edited, so unchanged paths keep
			// their original order and index.
			bundle.putStringArrayList("dataList", pics);
			bundle.putInt("listPosition", listPosition);
			it.putExtras(bundle);
			setResult(Activity.RESULT_OK, it);
			finish();
			break;
		default:
			break;
		}

	}

	public class SimplePageAdapter extends FragmentPagerAdapter {

		public SimplePageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			// Equal to fragments.size(), because initView adds exactly one fragment per path.
			return picsSize;
		}

		public String makeFragmentName(int viewId, int index) {
			return "android:switcher:" + viewId + ":" + index;
		}

		/**
		 * Pushes the current path at item into that page's existing fragment instead of replacing
		 * the fragment, so the pager keeps the page in place.
		 */
		public void update(int item) {
			ImageFragment f = (ImageFragment) fragments.get(item);
			f.update(pics.get(item));

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 3:
				if (null != data && null != data.getExtras()) {
					Bundle extra = data.getExtras();
					// The edited file path comes back as a String in the "data" extra.
					if (null != extra&& null != extra.get("data")) {
						filePath = (String) extra.get("data");
					}
					resetPicList(filePath);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 更新文件路径
	 */
	private void resetPicList(String filePath) {
		// Overwrites the path at the remembered index, which leaves the list size and page count
		// unchanged, then refreshes only that page.
		pics.set(editPosition, filePath);
		mAdapter.update(editPosition);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != pics) {
			pics.clear();
			pics = null;
		}
	}
}
