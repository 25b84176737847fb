/*
 * Hands every download started in the web view to CommonUtil.toUri with only the download url. The
 * user agent, content disposition, mime type and length are ignored.
 */
package com.dalterio.msdk.activity;

import android.webkit.DownloadListener;

import com.dalterio.sdkbase.utils.CommonUtil;

class DownloadStartListener implements DownloadListener {

    final SdkCustomerServiceActivity activity;
    DownloadStartListener(SdkCustomerServiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        CommonUtil.toUri(activity.context, url);
    }
}
