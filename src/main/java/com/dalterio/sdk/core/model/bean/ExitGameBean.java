package com.dalterio.sdk.core.model.bean;

/**
 * 功能描述: 退出界面推荐游戏信息载体,描述游戏名称、标签、图标地址与下载地址。<br>
 *
 */
public class ExitGameBean {

    private String appName;
    private String categoryName;
    private String iconUrl;
    private String downloadUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
