/*
 * Runs a subclass's loadDataFromInternet on an AsyncTask worker thread, then hands the result to
 * the caller's CommandCallBack on the main thread.
 */
package com.garvomex.inantersafety.util;

import android.os.AsyncTask;

/**
 * 
 * 这个工具类就是提供一个方法去做联网或者其他工作,并且自动的把相应数据
 * 用CallBack 接口回调给使用的页面
 * 
 *
 * @param <T>
 */
public abstract class InternetWorkUtil<T> {

    public abstract T loadDataFromInternet();

    /**
     * Each call starts a new task, and onDataLoad receives whatever loadDataFromInternet returned,
     * including null.
     */
    public void work(final CommandCallBack callback) {
        new AsyncTask<Void, Void, T>() {

            @Override
            protected T doInBackground(Void... params) {
                return loadDataFromInternet();
            }

            @Override
            protected void onPostExecute(T data) {
                callback.onDataLoad(data);
            }

        }.execute();
    }
}
