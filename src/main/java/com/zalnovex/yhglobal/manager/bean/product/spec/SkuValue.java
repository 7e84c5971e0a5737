/*
 * One selectable spec value, with its disable and checked flags both starting false.
 */
package com.zalnovex.yhglobal.manager.bean.product.spec;

import java.io.Serializable;

/**
 * 具体的规格
 */
public class SkuValue implements Serializable {
	public String text = "";//规格描述名
	public String id = "";//规格id
	public String name = "";//规格名称
	public boolean disable = false;
	public boolean checked = false;//标识规格是否被选中
}
