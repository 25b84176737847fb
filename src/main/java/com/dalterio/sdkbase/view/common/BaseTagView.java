/*
 * Base for screens built as plain views rather than activities: each instance holds its host
 * activity, a tag string and colour, and a root view that subclasses fill in. The constructor
 * builds the root through getParent, stretches it to match its parent, stores it as mParent and
 * only then calls onCreate, so subclass setup can use findViewById and getContentView. The other
 * methods are helpers on top of the stored activity: inflating layouts, resolving resources by
 * name, toasts, throttling double taps and loading the login logo into an ImageView.
 */
package com.dalterio.sdkbase.view.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalterio.open.main.OpenImageUtils;
import com.dalterio.sdk.core.model.UiConfigStore;
import com.dalterio.sdk.core.utils.DebugLog;
import com.dalterio.sdkbase.utils.CommonUtil;

public abstract class BaseTagView {

    private LayoutInflater mInflater;

    private Activity mActivity;

    protected View mParent;

    /**
     * tag
     */
    private String mTag;

    /**
     * tag的颜色
     */
    private int mTagColor = 0;

    /**
     * Static, so every tag view shares one Handler.
     */
    protected static final Handler mHandler = new Handler();

    /**
     * getParent and onCreate are both called from here, so their overrides run before the subclass
     * constructor's own body.
     */
    public BaseTagView(Activity activity, String tag) {
        this.mActivity = activity;
        this.mTag = tag;
        mInflater = LayoutInflater.from(activity);
        View parent = getParent();
        if (parent == null) {
            throw new NullPointerException("父View不能为空");
        }
        // Root always fills its container; any params set inside getParent are replaced here.
        parent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mParent = parent;
        onCreate();
    }

    protected void onCreate() {
    }

    public void onResume() {

    }

    protected void onDestroy() {

    }

    /**
     * 创建根布局
     */
    protected View getParent() {
        return new RelativeLayout(getActivity());
    }

    public final View getContentView() {
        return mParent;
    }

    /**
     * 查找有没有该id的控件
     */
    public View findViewById(int id) {
        return mParent.findViewById(id);
    }

    /**
     * 通过layout Id 寻找到View
     */
    public View inflate(int layoutId) {
        return mInflater.inflate(layoutId, null);
    }

    public Activity getActivity() {
        return mActivity;
    }

    /**
     * 获取tag
     */
    public String getTag() {
        return mTag;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    public int getTagColor() {
        return mTagColor;
    }

    public void setTagColor(int tagColor) {
        this.mTagColor = tagColor;
    }

    /**
     * Time of the last click seen by isQuickClick, in epoch milliseconds; 0 means no click yet.
     */
    protected long clickTime = 0;

    /**
     * 判断是否为快速点击
     */
    protected synchronized boolean isQuickClick() {
        long curTime = System.currentTimeMillis();
        if ((curTime - clickTime) < 500) {
            clickTime = curTime;
            return true;
        }
        clickTime = curTime;
        return false;
    }

    /**
     * 获取资源id
     */
    public int getResourcesID(String name, String type) {
        int res = 0;
        try {
            res = getActivity().getResources().getIdentifier(name, type, getActivity().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logInfo("资源未找到：" + "name=" + name + "_type=" + type);
        }
        return res;
    }

    /**
     * 弹出提示信息
     */
    public void showToast(String msg) {
        if (mActivity != null) {
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The value is a resource name, not text; CommonUtil.getStringByName resolves it against the
     * activity before it is shown.
     */
    public void showToastWithRes(String value) {
        if (mActivity != null) {
            Toast.makeText(mActivity, CommonUtil.getStringByName(value, mActivity), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the logo URL from UiConfigStore; with no URL nothing is requested, and on failure or
     * a null bitmap the view keeps its current image.
     */
    public void requestLoginLogoBitmap(final ImageView view) {
        final String url = UiConfigStore.getLoginLogoUrl(mActivity);
        if (!TextUtils.isEmpty(url)) {
            new OpenImageUtils(mActivity).loadBitmap(url, new OpenImageUtils.OpenImageCallback() {
                @Override
                public void onSuccess(Bitmap bitmap, String imageUrl) {
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFail(String reason) {
                }
            });
        }
    }

}
