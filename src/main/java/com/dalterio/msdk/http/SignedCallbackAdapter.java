/*
 * Adapts the core HttpCallBack for requests sent through sendSignedRequest. The raw JSON goes to
 * onSuccess with a fixed "success" message, and only the message, not the numeric code, goes to
 * onFail.
 */
package com.dalterio.msdk.http;

import com.dalterio.sdk.core.interfaces.HttpCallBack;

class SignedCallbackAdapter implements HttpCallBack {
   final SdkHttpClient owner;
   final com.dalterio.msdk.interfaces.HttpCallBack callback;

   SignedCallbackAdapter(SdkHttpClient owner, com.dalterio.msdk.interfaces.HttpCallBack callback) {
      this.owner = owner;
      this.callback = callback;
   }

   @Override
   public void onSuccess(String jsonData) {
      this.callback.onSuccess(jsonData, "success");
   }

   @Override
   public void onFail(int code, String msg) {
      this.callback.onFail(msg);
   }
}
