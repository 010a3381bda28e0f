/*
 * Carries one H5 page address. Being Serializable lets it travel in intent extras and fragment
 * arguments.
 */
package com.quaralia.ejs.bean;

import java.io.Serializable;

/**
 * 一个H5页面
 */
public class EJSBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String pageUrl;

    public EJSBean(String pageUrl) {
        this.pageUrl = pageUrl;
    }
}
