/*
 * Resumes initialization after the init media dialog closes. Both ResultCallback outcomes call
 * ApiResponseHandler.afterInitDialog with the captured data and callback, so the update step runs
 * either way. The Bundle and failure message are ignored.
 */
package com.dalterio.msdk.http;

import android.os.Bundle;

import com.dalterio.msdk.interfaces.HttpCallBack;
import com.dalterio.sdk.core.interfaces.ResultCallback;

import org.json.JSONObject;

class DialogCallback implements ResultCallback {
   final ApiResponseHandler owner;
   final JSONObject responseJson;
   final HttpCallBack callback;

   DialogCallback(ApiResponseHandler owner, JSONObject responseJson, HttpCallBack callback) {
      this.owner = owner;
      this.responseJson = responseJson;
      this.callback = callback;
   }

   @Override
   public void onSuccess(Bundle bundle) {
      ApiResponseHandler.afterInitDialog(this.owner, this.responseJson, this.callback);
   }

   @Override
   public void onFail(String msg) {
      ApiResponseHandler.afterInitDialog(this.owner, this.responseJson, this.callback);
   }
}
