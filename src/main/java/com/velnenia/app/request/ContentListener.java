/*
 * Callbacks for start, typed success and error text; network-error and upload-progress hooks do
 * nothing unless overridden.
 */
package com.velnenia.app.request;

public abstract class ContentListener<T extends Object>{

    public abstract void onPreExecute();
    public abstract void onSuccess(T object);
    public abstract void onError(String info);

    public void onNetWorkError(){

    }
    public void OnUploadProgress(int current) {

    }
}
