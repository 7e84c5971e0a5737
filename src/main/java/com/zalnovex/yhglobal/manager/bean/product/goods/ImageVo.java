/*
 * Pairs an image key with its URL; both start null.
 */
package com.zalnovex.yhglobal.manager.bean.product.goods;

import java.io.Serializable;

/**
 * 图片模型实体类
 */
public class ImageVo implements Serializable {
    public String imageKey;
    public String imageUrl;
}
