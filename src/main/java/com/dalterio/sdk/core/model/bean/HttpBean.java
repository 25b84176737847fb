package com.dalterio.sdk.core.model.bean;

import java.util.HashMap;

/**
 * 功能描述: 一次 HTTP 请求的描述,包括地址、参数以及请求期间是否显示加载框与加载文字。<br>
 *
 */
public class HttpBean {

    private String reqUrl;
    private HashMap<String, String> params;
    private boolean loading;
    private String loadingText;

    public String getReqUrl() {
        return reqUrl;
    }

    public void setReqUrl(String reqUrl) {
        this.reqUrl = reqUrl;
    }

    public HashMap<String, String> getParams() {
        return params;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getLoadingText() {
        return loadingText;
    }

    public void setLoadingText(String loadingText) {
        this.loadingText = loadingText;
    }
}
