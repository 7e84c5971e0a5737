/*
 * Runs a two-page filter panel for a goods search list. refreshData turns a GoodsListBean.Facet
 * into first-page rows. Tapping a row inserts a second page at pager index 1, either an expandable
 * category list or a flat list of brand, price, property or spec values. Taps there record pending
 * choices in the selected* fields, and that page's confirm or cancel buttons write a summary into
 * the row's selectedName and remove page 1. The first page's confirm button turns all pending
 * choices into strings, passes them to the ISearchListFilterView given to getInstance and starts a
 * search; initView must run before refreshData, which notifies the first-page adapter.
 */
package com.zalnovex.yhglobal.ui.fragment.finding;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalnovex.yhglobal.R;
import com.zalnovex.yhglobal.base.BaseFragment;
import com.zalnovex.yhglobal.manager.bean.goodslist.GoodsListBean;
import com.zalnovex.yhglobal.ui.common.IndexViewPager;
import com.zalnovex.yhglobal.ui.fragment.finding.adapter.FilterFirstAdapter;
import com.zalnovex.yhglobal.ui.fragment.finding.adapter.FilterSecondAdapter;
import com.zalnovex.yhglobal.ui.fragment.finding.adapter.FilterSecondExAdapter;
import com.zalnovex.yhglobal.ui.fragment.finding.adapter.MyPagerAdapter;
import com.zalnovex.yhglobal.ui.iview.ISearchListFilterView;
import com.zalnovex.yhglobal.utils.AnimitionUtils;
import com.zalnovex.yhglobal.utils.FormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Handles the clicks of every reset, confirm and cancel button on both pages itself, and onClick
 * picks the action by view id.
 */
public class SearchFilterFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Type tags stored in FilterDataBaseBean.type; they pick which second page opens, how a value
	 * tap is handled and which pending choice a cancel drops.
	 */
	private static final int DATA_TYPE_FOR_CLASSIFICATION = 0x1001;
	private static final int DATA_TYPE_FOR_BRAND = 0x1002;
	private static final int DATA_TYPE_FOR_PRICE = 0x1003;
	private static final int DATA_TYPE_FOR_PROPS = 0x1004;
	private static final int DATA_TYPE_FOR_SPEC = 0x1005;

	private View rootView;
	private FilterFirstAdapter filterFirstAdapter;
	private FilterSecondAdapter fSecondAdapter;
	private MyPagerAdapter pagerAdapter;
	private List<View> pagerListView;
	private IndexViewPager mPager;
	private ISearchListFilterView interf;
	private ToggleButton showHasGoodsBtn;
	private ToggleButton showSelfSupportBtn;
	private FilterSecondExAdapter fSecondExAdapter;
	/**
	 * Row whose second page is open; set by a first-page tap and cleared by the non-category
	 * cancel and confirm buttons, which use its type, id and name to find what to drop or
	 * summarise.
	 */
	private FilterDataBaseBean currentSecondMenu;

	/**
	 * First-page rows, rebuilt by each refreshData in the order category, brand, price,
	 * properties, specs.
	 */
	private ArrayList<FilterDataBaseBean> dataArray = new ArrayList<FilterDataBaseBean>();
	/**
	 * Pending choices reach the search view only when the first-page confirm runs; category and
	 * price hold one choice, brands many, and properties and specs one value per row keyed by the
	 * row id.
	 */
	private GoodsListBean.Cate selectedCateData;
	private ArrayList<GoodsListBean.Cate> selectedBrandDataList = new ArrayList<GoodsListBean.Cate>();
	private GoodsListBean.Cate selectedRangeData;
	private HashMap<String, GoodsListBean.Cate> selectedPropsData = new HashMap<String, GoodsListBean.Cate>();
	private HashMap<String, GoodsListBean.Cate> selectedSpecData = new HashMap<String, GoodsListBean.Cate>();

	/**
	 * selectedName is the summary text written back after a second page is confirmed; id is empty
	 * for the brand row and holds the facet id for property and spec rows.
	 */
	public class FilterDataBaseBean {
		public String id;
		public int type;
		public String name;
		public String selectedName;
	}

	/**
	 * Row with a flat value list, used for brand, price, property and spec rows.
	 */
	public class FilterDataNormalBean extends FilterDataBaseBean {
		public ArrayList<GoodsListBean.Cate> values;
	}

	/**
	 * Category row whose entries each hold a parent category and its child categories.
	 */
	public class FilterDataClassificationBean extends FilterDataBaseBean {
		public ArrayList<GoodsListBean.FacetCate> data;
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		initViewPager(view);
	}

	@Override
	public void initPresenter() {
	}

	/**
	 * interf is assigned only here, and every button handler and toggle listener calls it.
	 */
	public static SearchFilterFragment getInstance(ISearchListFilterView interf) {
		SearchFilterFragment filterFragment = new SearchFilterFragment();
		filterFragment.interf = interf;
		return filterFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates once and reuses the same view when the view is recreated, so pager pages and
		// list state survive; it is detached from any earlier parent first, since a view can have
		// only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_search_filter,
					container, false);
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 更新数据，并调用初始化方法
	 * 
	 * @param facet
	 */
	public void refreshData(GoodsListBean.Facet facet) {
		// Rebuilds the rows only; pending choices in the selected* fields are kept as they are.
		initFacetData(facet);
	}

	private void initFacetData(GoodsListBean.Facet facet) {
		if (dataArray != null)
			dataArray.clear();
		// A null or empty facet list produces no row.
		if (facet.facetCate != null && facet.facetCate.size() > 0) {
			dataArray.add(initFilterCateData(facet.facetCate));
		}
		if (facet.facetBrand != null && facet.facetBrand.size() > 0) {
			FilterDataNormalBean brandData = initFilterNormalData("", "品牌",
					facet.facetBrand);
			// initFilterNormalData leaves type unset, so each caller tags the row itself.
			brandData.type = DATA_TYPE_FOR_BRAND;
			dataArray.add(brandData);
		}
		if (facet.facetPriceRange != null && facet.facetPriceRange.size() > 0) {
			dataArray.add(initFilterPriceData(facet.facetPriceRange));
		}
		// Both helpers return an empty list for null input, so no check is needed here.
		dataArray.addAll(initFilterPropsData(facet.facetProps));
		dataArray.addAll(initFilterSpecData(facet.facetSpec));

		filterFirstAdapter.notifyDataSetChanged();
	}

	private FilterDataClassificationBean initFilterCateData(
			ArrayList<GoodsListBean.FacetCate> data) {
		FilterDataClassificationBean result = new FilterDataClassificationBean();
		result.type = DATA_TYPE_FOR_CLASSIFICATION;
		result.name = "分类";
		result.data = data;
		return result;
	}

	private FilterDataNormalBean initFilterPriceData(
			ArrayList<GoodsListBean.Range> data) {
		FilterDataNormalBean result = new FilterDataNormalBean();
		result.type = DATA_TYPE_FOR_PRICE;
		result.name = "价格";
		result.values = new ArrayList<GoodsListBean.Cate>();
		for (int i = 0; i < data.size(); i++) {
			GoodsListBean.Range item = data.get(i);
			// Each range becomes a Cate so the shared value adapter can show it; only the name and
			// checked flag are copied, so later taps change the new item and not the Range.
			GoodsListBean.Cate temp = new GoodsListBean().new Cate();
			// The name is two yuan values joined by a full-width dash, for example 500－600;
			// onClick later splits the name at that same character, so the two must match.
			temp.name = FormatUtil.cent2YuanRe(item.left) + "－"
					+ FormatUtil.cent2YuanRe(item.right);
			temp.checked = item.checked;
			result.values.add(temp);
		}
		return result;
	}

	private FilterDataNormalBean initFilterNormalData(String id, String name,
			ArrayList<GoodsListBean.Cate> data) {
		FilterDataNormalBean result = new FilterDataNormalBean();
		result.id = id;
		result.name = name;
		// Assigns the caller's list, so checked flags set by taps land on the facet's own Cate
		// objects.
		result.values = data;
		return result;
	}

	private ArrayList<FilterDataNormalBean> initFilterPropsData(
			ArrayList<GoodsListBean.Props> data) {
		ArrayList<FilterDataNormalBean> result = new ArrayList<FilterDataNormalBean>();
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				GoodsListBean.Props temp = data.get(i);
				FilterDataNormalBean item = initFilterNormalData(
						temp.propsId, temp.propsName, temp.propsValues);
				item.type = DATA_TYPE_FOR_PROPS;
				result.add(item);
			}
		}
		return result;
	}

	private ArrayList<FilterDataNormalBean> initFilterSpecData(
			ArrayList<GoodsListBean.Spec> data) {
		ArrayList<FilterDataNormalBean> result = new ArrayList<FilterDataNormalBean>();
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				GoodsListBean.Spec temp = data.get(i);
				FilterDataNormalBean item = initFilterNormalData(
						temp.specId, temp.specName,
						temp.specValues);
				item.type = DATA_TYPE_FOR_SPEC;
				result.add(item);
			}
		}
		return result;
	}

	/**
	 * Only page 0 is built here; page 1 is inserted when a first-page row is tapped.
	 */
	private void initViewPager(View view) {
		mPager = (IndexViewPager) view.findViewById(R.id.vPager);
		pagerListView = new ArrayList<View>();

		initFilterFirst();

		pagerAdapter = new MyPagerAdapter(pagerListView);
		setViewPagerAdapter();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reattaches the adapter and returns to page 0 each time the fragment resumes.
		setViewPagerAdapter();
	}

	private void setViewPagerAdapter() {
		mPager.setAdapter(pagerAdapter);
		mPager.setCurrentItem(0);
	}

	private void setPageItem(int index) {
		mPager.setCurrentItem(index);
	}

	@SuppressLint("InflateParams")
	private void initFilterFirst() {
		final View filterFirst = LayoutInflater.from(mContext).inflate(
				R.layout.filter_layout_first, null);
		showHasGoodsBtn = (ToggleButton) filterFirst
				.findViewById(R.id.filter_first_type_showhas_btn);
		showSelfSupportBtn = (ToggleButton) filterFirst
				.findViewById(R.id.filter_second_type_showhas_btn);
		ListView filterFirstTypeList = (ListView) filterFirst
				.findViewById(R.id.filter_first_type_list);

		filterFirst.findViewById(R.id.filter_reset).setOnClickListener(this);
		filterFirst.findViewById(R.id.filter_sure).setOnClickListener(this);

		// Toggle changes go to the search view at once, while the list filters wait for the
		// confirm button.
		showHasGoodsBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						interf.setSelHasStore(isChecked);
					}
				});

		showSelfSupportBtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						interf.setSelSelfSupport(isChecked);
					}
				});

		filterFirstTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes dataArray directly, so the adapter must show rows in the same
				// order.
				selectedFilterFirstType(dataArray.get(position));
			}
		});

		filterFirstAdapter = new FilterFirstAdapter(mContext);
		filterFirstAdapter.setData(dataArray);
		filterFirstTypeList.setAdapter(filterFirstAdapter);
		// Page 0 is always the first entry of pagerListView.
		pagerListView.add(0, filterFirst);
	}

	private void selectedFilterFirstType(FilterDataBaseBean item) {
		// Both branches insert a fresh page at index 1 before switching to it, so the page exists
		// when setCurrentItem runs.
		currentSecondMenu = item;
		if (item.type == DATA_TYPE_FOR_CLASSIFICATION) {
			initFilterCate((FilterDataClassificationBean) item);
			setPageItem(1);
		} else {
			initFilterOther((FilterDataNormalBean) item);
			setPageItem(1);
		}
	}

	/**
	 * Builds the category page: an expandable list of groups whose children can be picked, one at
	 * a time across all groups.
	 */
	@SuppressLint("InflateParams")
	private void initFilterCate(FilterDataClassificationBean data) {
		final View filterSecondEx = LayoutInflater.from(mContext).inflate(
				R.layout.filter_layout_second_ex, null);
		final ExpandableListView filterSecondExListView = (ExpandableListView) filterSecondEx
				.findViewById(R.id.filter_second_type_list_ex);
		TextView tv = (TextView) filterSecondEx
				.findViewById(R.id.filter_second_name_ex);
		tv.setText("分类");
		filterSecondExListView
				.setLayoutAnimation(AnimitionUtils.getListAnimLossTime());

		filterSecondEx.findViewById(R.id.filter_second_cancel_ex)
				.setOnClickListener(this);
		filterSecondEx.findViewById(R.id.filter_second_sure_ex)
				.setOnClickListener(this);
		filterSecondExListView
				.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

					@Override
					public boolean onGroupClick(ExpandableListView parent,
							View v, int groupPosition, long id) {
						// Flips the group's own isExpanded flag for the adapter to draw; returning
						// false lets the list also expand or collapse the group as usual.
						fSecondExAdapter.getGroup(groupPosition).isExpanded = !fSecondExAdapter
								.getGroup(groupPosition).isExpanded;
						fSecondExAdapter.notifyDataSetChanged();
						return false;
					}
				});

		filterSecondExListView
				.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

					@Override
					public boolean onChildClick(ExpandableListView parent,
							View v, int groupPosition, int childPosition,
							long id) {
						// Walks every child of every group, so picking one category clears any
						// other, even in another group. Example: with child (0,2) checked, tapping
						// (1,0) checks and stores (1,0) and clears (0,2); tapping (1,0) again sets
						// selectedCateData to null and falls through to uncheck it.
						int groupSize = fSecondExAdapter.getGroupCount();
						for (int i = 0; i < groupSize; i++) {
							int ChildrenSize = fSecondExAdapter
									.getChildrenCount(i);
							for (int j = 0; j < ChildrenSize; j++) {
								GoodsListBean.Cate item = fSecondExAdapter
										.getChild(i, j);
								if (i == groupPosition && j == childPosition) {
									if (!item.checked) {
										item.checked = true;
										selectedCateData = item;
										// continue skips the uncheck below for the child just
										// chosen.
										continue;
									} else {
										// 取消之前的
										selectedCateData = null;
									}
								}
								item.checked = false;
							}
						}
						fSecondExAdapter.notifyDataSetChanged();
						return false;
					}
				});
		fSecondExAdapter = new FilterSecondExAdapter(mContext);
		fSecondExAdapter.setData(data.data);
		filterSecondExListView.setAdapter(fSecondExAdapter);
		// The new page goes in at index 1 and the adapter is notified so the pager learns of it.
		pagerListView.add(1, filterSecondEx);
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds the flat value page for a brand, price, property or spec row; data is final because
	 * the tap listener reads its values, type and id.
	 */
	@SuppressLint("InflateParams")
	private void initFilterOther(final FilterDataNormalBean data) {
		// 品牌、价格、属性、规格
		final View filterSecond = (LinearLayout) LayoutInflater.from(mContext).inflate(
				R.layout.filter_layout_second, null);
		ListView filterSecondListView = (ListView) filterSecond
				.findViewById(R.id.filter_second_type_list);
		TextView tv = (TextView) filterSecond
				.findViewById(R.id.filter_second_name);
		tv.setText(data.name);
		filterSecondListView
				.setLayoutAnimation(AnimitionUtils.getListAnimLossTime());

		filterSecond.findViewById(R.id.filter_second_cancel).setOnClickListener(
				this);
		filterSecond.findViewById(R.id.filter_second_sure).setOnClickListener(
				this);

		filterSecondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Runs over every value, not only the tapped one, so single-choice types can clear
				// the others.
				for (int i = 0; i < data.values.size(); i++) {
					GoodsListBean.Cate item = data.values.get(i);

					switch (data.type) {
					case DATA_TYPE_FOR_BRAND:// 品牌
						// Brands toggle on their own: a tap on an unchecked brand adds it to the
						// list, a tap on a checked one removes it, and other brands keep their
						// state.
						if (i == position) {
							if (item.checked) {
								item.checked = false;
								if (selectedBrandDataList.contains(item)) {
									selectedBrandDataList.remove(item);
								}
							} else {
								item.checked = true;
								selectedBrandDataList.add(item);
							}
						}
						break;
					case DATA_TYPE_FOR_PRICE:// 价格
						// Single choice: the break inside this branch leaves the switch before the
						// uncheck below, so only the new value stays checked. Example: with values
						// A, B, C and A checked, tapping C checks C and clears A; tapping C again
						// sets selectedRangeData to null and unchecks C.
						if (i == position) {
							if (!item.checked) {
								item.checked = true;
								selectedRangeData = item;
								break;
							} else {
								// 取消之前的
								selectedRangeData = null;
							}
						}
						item.checked = false;
						break;
					case DATA_TYPE_FOR_PROPS:// 属性
						// Same single-choice pattern, keyed by the row id so each property row
						// keeps at most one value in the map.
						if (i == position) {
							if (!item.checked) {
								item.checked = true;
								selectedPropsData.put(data.id, item);
								break;
							} else {
								// 取消之前的
								selectedPropsData.remove(data.id);
							}
						}
						item.checked = false;
						break;
					case DATA_TYPE_FOR_SPEC:// 规格
						// Same as properties, but recorded in the spec map.
						if (i == position) {
							if (!item.checked) {
								item.checked = true;
								selectedSpecData.put(data.id, item);
								break;
							} else {
								// 取消之前的
								selectedSpecData.remove(data.id);
							}
						}
						item.checked = false;
						break;
					}
				}
				fSecondAdapter.notifyDataSetChanged();
			}
		});

		fSecondAdapter = new FilterSecondAdapter(mContext);
		fSecondAdapter.setData(data.values);
		filterSecondListView.setAdapter(fSecondAdapter);
		// Inserted at index 1, the same slot the cancel and confirm handlers remove.
		pagerListView.add(1, filterSecond);
		pagerAdapter.notifyDataSetChanged();
	}

	/**
	 * 是否已有筛选面板数据
	 */
	public boolean hasData() {
		// True once refreshData has added at least one row.
		return dataArray != null && !dataArray.isEmpty();
	}

	/**
	 * 重置数据
	 * 
	 * @param resetCate
	 *            是否需要重置分类数据
	 */
	public void resetSelData(boolean resetCate) {
		// Unchecks every value and clears all pending choices and view parameters; with resetCate
		// false the category row, its checks and selectedCateData are kept, which lets a category
		// confirm clear the other filters while keeping itself.
		if (dataArray != null) {
			for (int i = 0; i < dataArray.size(); i++) {
				FilterDataBaseBean item = dataArray.get(i);
				if (item != null) {
					if (item.type == DATA_TYPE_FOR_CLASSIFICATION) {
						if (resetCate) {
							resetClassificationData(((FilterDataClassificationBean) item).data);
							item.selectedName = "";
						}
					} else {
						FilterDataNormalBean data = (FilterDataNormalBean) item;
						if (data.values != null) {
							for (int j = 0; j < data.values.size(); j++) {
								GoodsListBean.Cate cate = data.values.get(j);
								cate.checked = false;
							}
						}
						item.selectedName = "";
					}
				}
			}
		}
		// setSelSelfSupport is not called below, so the self-support flag reaches the view only
		// through the toggle's listener, which runs when the toggle was on.
		showHasGoodsBtn.setChecked(false);
		showSelfSupportBtn.setChecked(false);
		selectedBrandDataList.clear();
		selectedRangeData = null;
		selectedPropsData.clear();
		selectedSpecData.clear();

		interf.setSelHasStore(false);
		interf.setSelBrandIds("");
		interf.setSelPrice("", "");
		interf.setSelFacetProps("");
		interf.setSelFacetSpec("");

		if (resetCate) {
			selectedCateData = null;
			interf.setSelBackCates("");
		}

		filterFirstAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// temp collects the summary text for a first-page row and stays empty when nothing is
		// chosen.
		String temp = "";
		ArrayList<FilterDataBaseBean> data;
		switch (v.getId()) {
		case R.id.filter_reset:
			resetSelData(true);
			break;
		case R.id.filter_sure:
			// First-page confirm: calls toggle, pushes every pending choice to the view, resets
			// paging and runs a new search.
			interf.toggle();
			// A null category leaves the view's category unchanged here; it is cleared by a full
			// reset or by confirming the category page with nothing picked.
			if (selectedCateData != null) {
				interf.setSelBackCates(selectedCateData.id);
			}
			if (selectedBrandDataList.size() != 0) {
				String brandIds = "";
				// Joins brand ids with a bar and no trailing bar: ids 12 and 34 give 12|34.
				for (int i = 0; i < selectedBrandDataList.size(); i++) {
					if (i != selectedBrandDataList.size() - 1) {
						brandIds += selectedBrandDataList.get(i).id + "|";
					} else {
						brandIds += selectedBrandDataList.get(i).id;
					}
				}
				interf.setSelBrandIds(brandIds);
			} else {
				interf.setSelBrandIds("");
			}

			// Splits the range name at the full-width dash and appends two zeros to each side: for
			// 500－600 the index is 3, left is 50000 and right is 60000.
			if (selectedRangeData != null) {// 500－600
				int index = selectedRangeData.name.indexOf("－");
				String left = selectedRangeData.name.substring(0, index) + "00";
				String right = selectedRangeData.name.substring(index + 1)
						+ "00";
				interf.setSelPrice(left, right);
			} else {
				interf.setSelPrice("", "");
			}

			// Each entry becomes propsId|valueId, joined by underscores, for example p1|v3_p2|v7;
			// HashMap order is unspecified, so entry order can vary.
			if (selectedPropsData != null && selectedPropsData.size() > 0) {
				StringBuilder propsData = new StringBuilder();
				Iterator<Map.Entry<String, GoodsListBean.Cate>> iter = selectedPropsData
						.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry entry = (Map.Entry) iter.next();
					if (propsData.length() > 0) {
						propsData.append("_");
					}
					propsData.append(entry.getKey().toString()).append("|")
							.append(((GoodsListBean.Cate) entry.getValue()).id);
				}
				interf.setSelFacetProps(propsData.toString());
			} else {
				interf.setSelFacetProps("");
			}

			// Unlike properties, only value ids are sent, joined by underscores, for example
			// v3_v7.
			if (selectedSpecData != null && selectedSpecData.size() > 0) {
				StringBuilder specData = new StringBuilder();
				Iterator<Map.Entry<String, GoodsListBean.Cate>> iter = selectedSpecData
						.entrySet().iterator();
				while (iter.hasNext()) {
					Map.Entry<String, GoodsListBean.Cate> entry = iter.next();
					if (specData.length() > 0) {
						specData.append("_");
					}
					specData.append(entry.getValue().id);
				}
				interf.setSelFacetSpec(specData.toString());
			} else {
				interf.setSelFacetSpec("");
			}
			interf.setPageIndex(true);
			interf.setIsMoreLoaded(false);
			interf.showProgress();
			interf.search(false);
			break;

		case R.id.filter_second_cancel:
			// Drops this row's pending choice and unchecks its values, so leaving without
			// confirming discards the taps; brand cancel clears the whole list because all brands
			// share one row.
			if (currentSecondMenu != null) {
				switch (currentSecondMenu.type) {
				case DATA_TYPE_FOR_BRAND:
					selectedBrandDataList.clear();
					break;
				case DATA_TYPE_FOR_PRICE:
					selectedRangeData = null;
					break;
				case DATA_TYPE_FOR_PROPS:
					selectedPropsData.remove(currentSecondMenu.id);
					break;
				case DATA_TYPE_FOR_SPEC:
					selectedSpecData.remove(currentSecondMenu.id);
					break;
				}
				resetSecondData(currentSecondMenu.name);
				filterFirstAdapter.notifyDataSetChanged();
			}
			// Switches to page 0 before removing page 1, then notifies the adapter so the pager
			// drops the page.
			setPageItem(0);
			pagerListView.remove(1);
			pagerAdapter.notifyDataSetChanged();
			currentSecondMenu = null;
			break;
		case R.id.filter_second_sure:
			if (currentSecondMenu != null) {
				switch (currentSecondMenu.type) {
				case DATA_TYPE_FOR_BRAND:// 品牌
					if (selectedBrandDataList != null
							&& selectedBrandDataList.size() > 0) {
						// Brand names are joined with commas for display, for example A,B.
						for (int i = 0; i < selectedBrandDataList.size(); i++) {
							if (i != selectedBrandDataList.size() - 1) {
								temp += selectedBrandDataList.get(i).name + ",";
							} else {
								temp += selectedBrandDataList.get(i).name;
							}
						}
					}

					break;
				case DATA_TYPE_FOR_PRICE:// 价格
					if (selectedRangeData != null) {
						temp = selectedRangeData.name;
					}
					break;
				case DATA_TYPE_FOR_PROPS:// 属性
					if (selectedPropsData.get(currentSecondMenu.id) != null) {
						temp = selectedPropsData.get(currentSecondMenu.id).name;
					}
					break;
				case DATA_TYPE_FOR_SPEC:// 规格
					if (selectedSpecData.get(currentSecondMenu.id) != null) {
						temp = selectedSpecData.get(currentSecondMenu.id).name;
					}
					break;
				}
				// Rows are matched by name, so the first row with that name receives the summary.
				data = filterFirstAdapter.getData();
				for (int i = 0; i < data.size(); i++) {
					FilterDataBaseBean item = data.get(i);
					if (item.name != null
							&& currentSecondMenu.name.equals(item.name)) {
						item.selectedName = temp;
						break;
					}
				}
				filterFirstAdapter.notifyDataSetChanged();
			}
			setPageItem(0);
			pagerListView.remove(1);
			pagerAdapter.notifyDataSetChanged();
			currentSecondMenu = null;
			break;
		case R.id.filter_second_cancel_ex:
			// Only the first category row is reset, and the pending category is dropped.
			selectedCateData = null;
			data = filterFirstAdapter.getData();
			for (int i = 0; i < data.size(); i++) {
				FilterDataBaseBean item = data.get(i);
				if (item.type == DATA_TYPE_FOR_CLASSIFICATION) {
					resetClassificationData(((FilterDataClassificationBean) item).data);
					item.selectedName = "";
					break;
				}
			}
			filterFirstAdapter.notifyDataSetChanged();

			setPageItem(0);
			pagerListView.remove(1);
			pagerAdapter.notifyDataSetChanged();
			break;
		case R.id.filter_second_sure_ex:
			// Clears all non-category filters but keeps selectedCateData, then asks the view for
			// facets of the chosen category, or clears the category when none is picked.
			resetSelData(false);
			if (selectedCateData != null) {
				temp = selectedCateData.name;
				interf.searchFacet(selectedCateData.id);
			} else {
				interf.setSelBackCates("");
			}

			data = filterFirstAdapter.getData();
			for (int i = 0; i < data.size(); i++) {
				FilterDataBaseBean item = data.get(i);
				if (item.type == DATA_TYPE_FOR_CLASSIFICATION) {
					// temp is empty when no category was chosen, which blanks the row summary.
					item.selectedName = temp;
					break;
				}
			}
			filterFirstAdapter.notifyDataSetChanged();

			setPageItem(0);
			pagerListView.remove(1);
			pagerAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Collapses every group and unchecks its children; each FacetCate must have a non-null
	 * parentCate.
	 */
	private void resetClassificationData(ArrayList<GoodsListBean.FacetCate> data) {
		if (data != null) {
			for (int i = 0; i < data.size(); i++) {
				GoodsListBean.FacetCate item = data.get(i);
				item.parentCate.isExpanded = false;
				if (item.childrenCate != null) {
					for (int j = 0; j < item.childrenCate.size(); j++) {
						GoodsListBean.Cate cate = item.childrenCate.get(j);
						cate.checked = false;
					}
				}
			}
		}
	}

	/**
	 * Unchecks the values of the first row named targetSecondMenu and blanks its summary; the cast
	 * to the flat row type means this is used for non-category rows only.
	 */
	private void resetSecondData(String targetSecondMenu) {
		if (dataArray != null) {
			for (int i = 0; i < dataArray.size(); i++) {
				FilterDataBaseBean item = dataArray.get(i);
				if (item != null && item.name != null
						&& targetSecondMenu.equals(item.name)) {
					FilterDataNormalBean data = (FilterDataNormalBean) item;
					if (data.values != null) {
						for (int j = 0; j < data.values.size(); j++) {
							GoodsListBean.Cate cate = data.values.get(j);
							cate.checked = false;
						}
					}
					item.selectedName = "";
					break;
				}
			}
		}
	}

}
