/*
 * Holds one stored cookie row for the greenDAO layer: a nullable id, which stays null until an
 * insert assigns the row id, and the cookie value.
 */
package com.zalnovex.yhglobal.utils.cookie;

/**
 * 保存的 Cookie（greenDAO 实体）
 */
public class Cookie {

    private Long id;
    private String value;

    public Cookie() {
    }

    public Cookie(Long id, String value) {
        this.id = id;
        this.value = value;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
