/*
 * Defines the game-facing SDK surface. It covers initialization with a game key and
 * SJoyMsdkCallback, login, account switch, payment, role reports that take string maps, and game
 * exit. It also forwards Activity lifecycle and result events, and offers open-ended extension
 * calls by Bundle or by scene name with a map.
 */
package com.dalterio.msdk.interfaces;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.dalterio.msdk.SJoyMsdkCallback;

import java.util.HashMap;

public interface MsdkInterface {

    void doInit(final Context context, final String gameKey, final SJoyMsdkCallback callback);

    void userLogin(Context context);

    void userSwitch(Context context);

    void userPay(Context context, HashMap<String, String> params);

    void roleEnterGame(HashMap<String, String> params);

    void roleCreate(HashMap<String, String> params);

    void roleUpgrade(HashMap<String, String> params);

    void roleUpdate(HashMap<String, String> params);

    void doExitGame(Context context);

    /**
     * These mirror the Android Activity callbacks of the same names and signatures.
     */
    void onConfigurationChanged(Configuration newConfig);

    void onStart();

    void onRestart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void callExtendsAPI(Bundle params);

    void submitExtendsInfo(final String scene,HashMap<String, String> map);
}
