package com.zalnovex.yhglobal.manager.bean.product.spec;

import java.io.Serializable;

/**
 * 该实体类为 商品规格类 标签模型类
 */
public class ProductSpecVo implements Serializable {
	/**
	 * One flat record per group and value pair, unlike the nested SkuName and SkuValue.
	 */
	public String nameId = "";//规格组id
	public String name = "";//规格组名称
	public String valueId = "";//规格id
	public String value = "";//规格名称
	public String text = "";//规格描述名
}
