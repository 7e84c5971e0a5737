/*
 * Stand-in for the QiYu product card (com.qiyukf.unicorn.api.ProductDetail).
 * Customer-service SDK, not served: it only holds what the builder was given.
 */
package com.qiyukf.unicorn.api;

public class ProductDetail {
    private String title;
    private String desc;
    private String picture;
    private String url;
    private int show;

    public static class Builder {
        private final ProductDetail detail = new ProductDetail();

        public Builder setTitle(String title) {
            detail.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            detail.desc = desc;
            return this;
        }

        public Builder setPicture(String picture) {
            detail.picture = picture;
            return this;
        }

        public Builder setUrl(String url) {
            detail.url = url;
            return this;
        }

        public Builder setShow(int show) {
            detail.show = show;
            return this;
        }

        public ProductDetail create() {
            return detail;
        }
    }
}
