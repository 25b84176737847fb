/*
 * Adds nothing to bean.AppBean; initConfigBackup returns this subclass type.
 */
package com.dalterio.msdk.model;

public class AppBean extends com.dalterio.msdk.model.bean.AppBean {

    public AppBean() {
    }
}
