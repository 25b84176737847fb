/*
 * Loads a MacBean from the properties file named by COM_CONFIG_FILE_NAME and substitutes a
 * default-constructed bean when none is read. It then stores whether pushDelay equals 1 as the
 * push delay state.
 */
package com.dalterio.msdk.model;

import android.content.Context;

import com.dalterio.msdk.utils.MCommonUtil;

public class MacConfigLoader {


    public static String COM_CONFIG_FILE_NAME = "sjoys_com.ini";
    public static MacBean loadMacBean(Context context){
        MacBean macBean = MacBean.inflactBean(context,
                MCommonUtil.readProperties(context, COM_CONFIG_FILE_NAME));

        // The three setters repeat the constructor's defaults, and the fallback's pushDelay of 1
        // stores true.
        if (macBean == null) {
            macBean = new MacBean();
            macBean.setSdk(100);
            macBean.setShowSplash(1);
            macBean.setShowExit(1);
        }
        if(macBean.getPushDelay() == 1){
            FlagConfigStore.setPushDelayState(context, true);
        }else{
            FlagConfigStore.setPushDelayState(context, false);
        }
        return macBean;
    }



}
