/*
 * Loads bitmaps by URL through an AsyncImageLoader that each instance creates from the given
 * Context, and turns the loader's single callback into a success or failure call.
 */
package com.dalterio.open.main;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalterio.open.image.AsyncImageLoader;

public class OpenImageUtils {

    private AsyncImageLoader imageLoader ;

    public OpenImageUtils(Context context){
        printLog("初始化");
        imageLoader = new AsyncImageLoader(context);
    }


    public void loadBitmap(String url, final OpenImageCallback callback){
        printLog("加载图片");
        imageLoader.downloadImage(url, new AsyncImageLoader.onImageLoaderListener() {
            @Override
            public void onImageLoader(Bitmap bitmap, String url) {
                // A null bitmap is the only failure signal; both branches pass the URL back so the
                // caller can tell which request finished.
                if(bitmap != null){
                    callback.onSuccess(bitmap,url);
                }else {
                    callback.onFail(url);
                }
            }
        });
    }

    public void printLog(String message){
        System.out.println("openImage-->"+message);
    }

    public interface OpenImageCallback{
        void onSuccess(Bitmap bitmap,String url);
        void onFail(String url);
    }

}
