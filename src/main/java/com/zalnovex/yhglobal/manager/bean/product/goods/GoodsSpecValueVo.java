/*
 * Holds one spec option as an id and name pair, plus an optional product id.
 */
package com.zalnovex.yhglobal.manager.bean.product.goods;

import java.io.Serializable;

/**
 * 商品规格模型
 * subName -> subValue
 */
public class GoodsSpecValueVo implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialized copies readable after compatible edits to
     * this class.
     */
    private static final long serialVersionUID = -1013827968947594889L;
    private String value = "";// 类型名称
    private String vualeId = "";//类型value
    /**
     * A boxed Long that stays null unless set, so unboxing it unchecked throws
     * NullPointerException.
     */
    private Long productId;//商品id

    /**
     * Takes the id first and the name second, the reverse of the field order, so swapped arguments
     * mix them up silently.
     */
    public GoodsSpecValueVo(String vualeId, String value) {
        this.value = value;
        this.vualeId = vualeId;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getVualeId() {
        return vualeId;
    }

    public void setVualeId(String vualeId) {
        this.vualeId = vualeId;
    }

    /**
     * Leaves both strings empty and productId null.
     */
    public GoodsSpecValueVo() {
        super();
    }

    public Long getProductId() {
        return productId;
    }

    public void setProductId(Long productId) {
        this.productId = productId;
    }


}
