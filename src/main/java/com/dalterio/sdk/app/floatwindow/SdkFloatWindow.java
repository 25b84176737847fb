/*
 * Builds the floating-window panel: it inflates its layout into itself and uses FloatWindowConfig
 * and the extras Bundle to decide which entries appear, which show a red dot, and which
 * extra-entry icons to fetch. The red-dot pass writes display times and opened flags through the
 * config, commits them once, and tells FloatWindowManager whether any visible entry still has a
 * dot. Taps first notify an optional FWClickListener. They then either clear a web entry's dot and
 * open its page, with a toast when the URL is empty, or start a user switch. getInstance keeps one
 * panel per Activity and rebuilds it when the Activity changes.
 */
package com.dalterio.sdk.app.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dalterio.open.main.OpenImageUtils;
import com.dalterio.sdk.app.SJoySdkCore;
import com.dalterio.sdk.core.CoreSdk;
import com.dalterio.sdk.core.http.ReqUrls;
import com.dalterio.sdk.core.model.CommonDataConfig;
import com.dalterio.sdk.core.utils.PublicUtils;
import com.dalterio.sdkbase.utils.CommonUtil;

public class SdkFloatWindow extends LinearLayout {
    /**
     * Cached panel for the last Activity passed to getInstance; a different Activity causes a
     * fresh panel, and the cached one keeps a reference to its Activity until then.
     */
    private static SdkFloatWindow instance = null;
    private FWClickListener clickListener;


    private ImageView userRedDot, bbsRedDot, giftRedDot, csRedDot, otherRedDot, other2RedDot;
    private ImageView userButton, bbsButton, giftButton, csButton, changeUserButton, otherButton, other2Button;

    private RelativeLayout userLayout, bbsLayout, giftLayout, csLayout, changeUserLayout, otherLayout, other2Layout;
    /**
     * Holds the stored opened flags and display times; the display flags and extra-entry URLs are
     * read from FloatWindowConfig's static fields after init runs.
     */
    private FloatWindowConfig floatSettings;

    private Context context;

    /**
     * Source of the per-entry enabled booleans for red dots; the constructors without a Bundle
     * pass an empty one, so every dot starts hidden.
     */
    private Bundle extras;

    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The listener hears every tap before the entry is handled, including change-user taps
            // that end early in a toast.
            if (clickListener != null) clickListener.onItemClick();
            if (view == userButton) {
                resetButton(userButton);
                userRedDot.setVisibility(View.INVISIBLE);
                // The dot is cleared in this view at once, and the opened flag is set so that
                // floatSettings records the visit.
                floatSettings.setUcShown(true);
                // An empty or null URL shows a toast instead of opening a web page; the same
                // pattern repeats for each web entry below.
                if (TextUtils.isEmpty(ReqUrls.WEB_USER_CENTER)){
                    showToast(CommonUtil.getStringByName("sjoy_tips_url_not_exit", context));
                }else {
                    PublicUtils.showWebActivity(context, ReqUrls.WEB_USER_CENTER);
                }
            }
            if (view == bbsButton) {
                resetButton(bbsButton);
                bbsRedDot.setVisibility(View.INVISIBLE);
                floatSettings.setLtShown(true);
                if (TextUtils.isEmpty(ReqUrls.WEB_BBS)){
                    showToast(CommonUtil.getStringByName("sjoy_tips_url_not_exit", context));
                }else {
                    PublicUtils.showWebActivity(context, ReqUrls.WEB_BBS);
                }
            }
            if (view == giftButton) {
                resetButton(giftButton);
                giftRedDot.setVisibility(View.INVISIBLE);
                floatSettings.setGfShown(true);
                if (TextUtils.isEmpty(ReqUrls.WEB_GIFT)){
                    showToast(CommonUtil.getStringByName("sjoy_tips_url_not_exit", context));
                }else {
                    PublicUtils.showWebActivity(context, ReqUrls.WEB_GIFT);
                }
            }
            if (view == csButton) {
                resetButton(csButton);
                csRedDot.setVisibility(View.INVISIBLE);
                floatSettings.setKfShown(true);
                if (TextUtils.isEmpty(ReqUrls.WEB_KEFU)){
                    showToast(CommonUtil.getStringByName("sjoy_tips_url_not_exit", context));
                }else {
                    PublicUtils.showWebActivity(context, ReqUrls.WEB_KEFU);
                }
            }
            // This entry has no red dot; it needs both a registered switch callback and an
            // application context, and returns early with a toast when either is null.
            if (view == changeUserButton) {
                resetButton(changeUserButton);
                if (CoreSdk.switchCallback == null) {
                    Toast.makeText(context, CommonUtil.getStringByName("sjoy_tips_switch_no_callback", context),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (CoreSdk.appContext == null) {
                    Toast.makeText(context, CommonUtil.getStringByName("sjoy_tips_need_context", context),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                SJoySdkCore.getInstance().userSwitch(context, CoreSdk.switchCallback);
            }
            if (view == otherButton) {
                resetButton(otherButton);
                otherRedDot.setVisibility(View.INVISIBLE);
                floatSettings.setExt1Shown(true);
                if (TextUtils.isEmpty(FloatWindowConfig.ext1Url)){
                    showToast(CommonUtil.getStringByName("sjoy_tips_url_not_exit", context));
                }else {
                    PublicUtils.showWebActivity(context, FloatWindowConfig.ext1Url);
                }
            }
            if (view == other2Button) {
                resetButton(other2Button);
                other2RedDot.setVisibility(View.INVISIBLE);
                floatSettings.setExt2Shown(true);
                if (TextUtils.isEmpty(FloatWindowConfig.ext2Url)){
                    showToast(CommonUtil.getStringByName("sjoy_tips_url_not_exit", context));
                }else {
                    PublicUtils.showWebActivity(context, FloatWindowConfig.ext2Url);
                }
            }
        }
    };

    public static SdkFloatWindow getInstance(Activity context) {
        // Reference comparison: the same Activity gets the cached panel, while the first call or
        // any other Activity builds a new one, which runs initViews again.
        if (instance == null || instance.context != context)
            instance = new SdkFloatWindow(context);
        return instance;
    }

    public SdkFloatWindow(Context context, Bundle extras) {
        super(context);
        this.context = context;
        this.extras = extras;
        // Must run before initViews, which looks up every child through popView.
        getPopWindow();
        initViews();
    }

    private View popView;

    public View getPopWindow() {
        if (popView == null) {
            // With this as root and attach on, inflate adds the layout's views to this
            // LinearLayout and returns this, so popView is the panel itself; the null check makes
            // repeat calls return the same view.
            popView = ((LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(CommonUtil.getResourcesID("sjoy_float_popwindow", "layout", context),
                            this);
        }
        return popView;
    }

    public SdkFloatWindow(Context context) {
        super(context);
        this.context = context;
        this.extras = new Bundle();
        getPopWindow();
        initViews();
    }

    public SdkFloatWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.extras = new Bundle();
        getPopWindow();
        initViews();
    }

    private void initViews() {
        // The config is built and initialised first because every visibility and red-dot decision
        // below reads it.
        floatSettings = new FloatWindowConfig(context, extras);
        floatSettings.init(context, extras);

        userLayout = (RelativeLayout) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_user", "id", context));
        bbsLayout = (RelativeLayout) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_bbs", "id", context));
        giftLayout = (RelativeLayout) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_gift", "id", context));
        csLayout = (RelativeLayout) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_cs", "id", context));
        changeUserLayout = (RelativeLayout) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_changeuser", "id", context));
        otherLayout = (RelativeLayout) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_other", "id", context));
        other2Layout = (RelativeLayout) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_other2", "id", context));

        // The change-user row is not driven by these flags but by the switch setting below.
        setLayoutVisibility(FloatWindowConfig.ucDisplay, userLayout);
        setLayoutVisibility(FloatWindowConfig.ltDisplay, bbsLayout);
        setLayoutVisibility(FloatWindowConfig.gfDisplay, giftLayout);
        setLayoutVisibility(FloatWindowConfig.kfDisplay, csLayout);
        setLayoutVisibility(FloatWindowConfig.ext1Display, otherLayout);
        setLayoutVisibility(FloatWindowConfig.ext2Display, other2Layout);


        // Constant-first equals keeps a null switch value from throwing; anything other than "1"
        // hides the row.
        if ("1".equals(CommonDataConfig.getSdkFloatSwitch(context))) {
            changeUserLayout.setVisibility(VISIBLE);
        } else {
            changeUserLayout.setVisibility(GONE);
        }


        userRedDot = (ImageView) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_user_red", "id", context));
        bbsRedDot = (ImageView) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_bbs_red", "id", context));
        giftRedDot = (ImageView) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_gift_red", "id", context));
        csRedDot = (ImageView) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_cs_red", "id", context));
        otherRedDot = (ImageView) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_other_red", "id", context));
        other2RedDot = (ImageView) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_other_red2", "id", context));
        userButton = (ImageView) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_user_button", "id", context));
        bbsButton = (ImageView) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_bbs_button", "id", context));
        giftButton = (ImageView) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_gift_button", "id", context));
        csButton = (ImageView) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_cs_button", "id", context));
        changeUserButton = (ImageView) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_changeuser_button", "id", context));
        otherButton = (ImageView) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_other_button", "id", context));
        other2Button = (ImageView) popView.findViewById(CommonUtil.getResourcesID("sjoy_float_other2_button", "id", context));

        // Remote icons for the two extra entries load asynchronously and replace the layout's
        // default image only on success.
        loadImage(otherButton, 1);
        loadImage(other2Button, 2);


        userButton.setOnClickListener(itemClickListener);
        bbsButton.setOnClickListener(itemClickListener);
        giftButton.setOnClickListener(itemClickListener);
        csButton.setOnClickListener(itemClickListener);
        changeUserButton.setOnClickListener(itemClickListener);
        otherButton.setOnClickListener(itemClickListener);
        other2Button.setOnClickListener(itemClickListener);

        // Each row passes the entry's enabled flag from extras (false when the key is missing),
        // whether the stored time matches, the opened flag, and the keys to update.
        updateRedDot(extras.getBoolean("uc_display"), floatSettings.isSameString("uc_display_time"), floatSettings.isUcShown(), userRedDot, "uc_display_time", "uc_display_isShow");
        updateRedDot(extras.getBoolean("lt_display"), floatSettings.isSameString("lt_display_time"), floatSettings.isLtShown(), bbsRedDot, "lt_display_time", "lt_display_isShow");
        updateRedDot(extras.getBoolean("gf_display"), floatSettings.isSameString("gf_display_time"), floatSettings.isGfShown(), giftRedDot, "gf_display_time", "gf_display_isShow");
        updateRedDot(extras.getBoolean("kf_display"), floatSettings.isSameString("kf_display_time"), floatSettings.isKfShown(), csRedDot, "kf_display_time", "kf_display_isShow");
        updateRedDot(extras.getBoolean("ext1_display"), floatSettings.isSameString("ext1_display_time"), floatSettings.isExt1Shown(), otherRedDot, "ext1_display_time", "ext1_display_isShow");
        updateRedDot(extras.getBoolean("ext2_display"), floatSettings.isSameString("ext2_display_time"), floatSettings.isExt2Shown(), other2RedDot, "ext2_display_time", "ext2_display_isShow");

        // Runs after all six updateRedDot calls so their putString and putBoolean edits are
        // committed in one step.
        floatSettings.commitEdits();

        // Casts the context to Activity, so every constructor needs an Activity; the manager is
        // told whether any entry shows a dot.
        FloatWindowManager.getInstance((Activity) context).setRedDotVisible(hasVisibleRedDot());
    }

    // Shows the red dot while the entry is enabled and has not been opened since its display time changed.
    private void updateRedDot(Boolean enabled, Boolean sameTime, Boolean isShown, ImageView redDot, String timeKey, String shownKey) {
        if (enabled) {
            // Time unchanged: the dot follows the opened flag, and an unopened entry gets its flag
            // written false again.
            if (sameTime) {
                if (isShown) {
                    redDot.setVisibility(View.INVISIBLE);
                } else {
                    redDot.setVisibility(View.VISIBLE);
                    floatSettings.putBoolean(shownKey, false);
                }
            } else {
                // New display time: it is stored under timeKey and the opened flag is reset, so
                // the dot shows again even if the entry was opened before; e.g. enabled, time
                // changed, previously opened gives VISIBLE and shownKey false.
                floatSettings.putString(timeKey);
                redDot.setVisibility(View.VISIBLE);
                floatSettings.putBoolean(shownKey, false);
            }
        } else {
            // Disabled entries hide the dot without touching stored state.
            redDot.setVisibility(View.INVISIBLE);
        }
    }

    public Boolean hasVisibleRedDot() {
        // A dot only counts when its row is VISIBLE, since a row hidden with GONE may still hold a
        // VISIBLE dot; change-user is not checked because it has no dot. Example: gift row GONE
        // with its dot VISIBLE and every other dot INVISIBLE gives false.
        return (userLayout.getVisibility() == View.VISIBLE && userRedDot.getVisibility() == View.VISIBLE)
                || (bbsLayout.getVisibility() == View.VISIBLE && bbsRedDot.getVisibility() == View.VISIBLE)
                || (giftLayout.getVisibility() == View.VISIBLE && giftRedDot.getVisibility() == View.VISIBLE)
                || (csLayout.getVisibility() == View.VISIBLE && csRedDot.getVisibility() == View.VISIBLE)
                || (otherLayout.getVisibility() == View.VISIBLE && otherRedDot.getVisibility() == View.VISIBLE)
                || (other2Layout.getVisibility() == View.VISIBLE && other2RedDot.getVisibility() == View.VISIBLE)
                ;
    }



    private void resetButton(ImageView buttonImage) {

    }

    public void setFWClickListener(FWClickListener listener){
        this.clickListener = listener;
    }

    public interface FWClickListener{
        void onItemClick();
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    private void setLayoutVisibility(int flag, RelativeLayout setLayout) {
        // Only 1 shows the row; 0 or any other value removes it with GONE so it takes no space.
        if (flag == 1) {
            setLayout.setVisibility(View.VISIBLE);
        } else {
            setLayout.setVisibility(View.GONE);
        }
    }

    private void loadImage(ImageView imageView, int i) {
        String imgUrl;
        // Any index other than 1 selects the second extra icon.
        if (i == 1) {
            imgUrl = FloatWindowConfig.ext1IconUrl;
        } else {
            imgUrl = FloatWindowConfig.ext2IconUrl;
        }

        // No URL means no request, leaving the layout's default image.
        if (!TextUtils.isEmpty(imgUrl)) {
            new OpenImageUtils(context).loadBitmap(imgUrl, new OpenImageUtils.OpenImageCallback() {
                @Override
                public void onSuccess(Bitmap bitmap, String message) {
                    // A null bitmap is ignored and failures do nothing, so the default image
                    // stays.
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }

                @Override
                public void onFail(String error) {
                }
            });
        }
    }
}
