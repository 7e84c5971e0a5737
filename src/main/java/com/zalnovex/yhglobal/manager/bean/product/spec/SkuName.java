package com.zalnovex.yhglobal.manager.bean.product.spec;

import java.io.Serializable;
import java.util.List;

/**
 * 商品规格[ 选择规格的类 ]实体类
 * example [颜色，型号，尺寸..]
 */
public class SkuName implements Serializable {
	public String id = "";//规格组id
	public String name = "";//规格组名称
	/**
	 * No default, so this is null when the group has no values key.
	 */
	public List<SkuValue> values;//规格组对应的标签模型list
}
