/*
 * Callback used by reportError. It prints whether the submission for the given action succeeded or
 * failed, and it discards the response data and message.
 */
package com.dalterio.msdk.http;

import com.dalterio.msdk.interfaces.HttpCallBack;

class SubmitCallback implements HttpCallBack {
   final SdkHttpClient owner;
   final String action;

   SubmitCallback(SdkHttpClient owner, String action) {
      this.owner = owner;
      this.action = action;
   }

   @Override
   public void onFail(String msg) {
      System.out.println(this.action + "提交失败");
   }

   @Override
   public void onSuccess(String jsonData, String msg) {
      System.out.println(this.action + "提交成功");
   }
}
