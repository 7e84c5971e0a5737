/*
 * Serializable id/name pair for one street entry. The no-arg constructor leaves both fields null,
 * and the two-argument constructor sets both.
 */
package com.zalnovex.yhglobal.manager.bean;

import java.io.Serializable;

/**
 * 地区选择器（街道）的一项：地区编码和名称
 */
public class Citys implements Serializable {
    public String id;
    public String name;

    public Citys() {
    }

    public Citys(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
