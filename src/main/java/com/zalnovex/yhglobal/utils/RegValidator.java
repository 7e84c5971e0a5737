/*
 * Removes every whitespace character from the text and turns null into an empty string.
 */
package com.zalnovex.yhglobal.utils;

/**
 * 文本校验与清理
 */
public class RegValidator {

    /**
     * 去掉所有空白字符，null 返回空串
     */
    public static String removeAllSpaces(String str) {
        return str == null ? "" : str.replaceAll("\\s", "");
    }
}
