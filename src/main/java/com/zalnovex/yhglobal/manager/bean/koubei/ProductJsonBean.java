/*
 * Response whose data is a list of products with a numeric id, a name, an image string, and
 * crossed and uncrossed prices held as doubles.
 */
package com.zalnovex.yhglobal.manager.bean.koubei;

import com.zalnovex.yhglobal.manager.bean.ResponseBean;

import java.util.List;

public class ProductJsonBean extends ResponseBean {
    public List<Product> data;

    public static class Product{
        public double crossPrice;
        public long productId;
        public String productImages;
        public String productName;
        public double uncrossPrice;

    }
}
