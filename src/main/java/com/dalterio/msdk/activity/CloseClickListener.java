/*
 * Closes the customer service activity when its close image is tapped, by calling finish on that
 * activity.
 */
package com.dalterio.msdk.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final SdkCustomerServiceActivity activity;
    CloseClickListener(SdkCustomerServiceActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
