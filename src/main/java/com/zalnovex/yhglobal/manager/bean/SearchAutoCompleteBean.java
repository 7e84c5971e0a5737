/*
 * Autocomplete response. data lists suggested keywords, and each has a count, pinyin, highlight
 * text and category links that carry a category id, a name and a count.
 */
package com.zalnovex.yhglobal.manager.bean;

import java.util.ArrayList;

/**
 * 自动补全搜索框关键字
 */
public class SearchAutoCompleteBean  extends ResponseBean{
	
	public class CateLink {

		public String cateId;

		public String name;

		public String count;

	}

	public class Data {

		public String keyword;

		public String count;

		public String pinyin;

		public ArrayList<CateLink> cateLink;

		public String highLight;

	}

	public ArrayList<Data> data;
	
}
