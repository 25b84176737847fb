/*
 * Result handler for role-data submissions. It only prints to standard output whether the given
 * action succeeded or failed, and it ignores the response body and message.
 */
package com.dalterio.msdk.http;

import com.dalterio.msdk.interfaces.HttpCallBack;

class RoleSubmitCallback implements HttpCallBack {
   final SdkHttpClient owner;
   final String action;

   RoleSubmitCallback(SdkHttpClient owner, String action) {
      this.owner = owner;
      this.action = action;
   }

   @Override
   public void onFail(String msg) {
      System.out.println(this.action + "角色提交失败");
   }

   @Override
   public void onSuccess(String jsonData, String msg) {
      System.out.println(this.action + "角色提交成功");
   }
}
