/*
 * Sends Lohas list, details, sign-up and comment requests through BaseModel and parses each JSON
 * reply into a typed HttpResult chosen by task id. Send methods start a loading state and delegate
 * to excutGet or excutPost; each override stops it and then calls the listener.
 */
package com.quadevan.commerce.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.commerce.entity.LohasDetailsEntity;
import com.quadevan.commerce.entity.LohaslistEntity;
import com.quadevan.commerce.entity.NewsCommEntity;

import java.lang.reflect.Type;
import java.util.HashMap;

public class LohasMode extends BaseModel {
    public LohasMode(Context context) {
        super(context);
    }
    /**
     * Ids 10 to 14 are compared in onResponse; a new id needs its own branch there or its reply is
     * dropped once loading stops.
     */
    public static final int GET_LOHAS_LIST = 10;
    public static final int GET_LOHAS_DETAIS = 11;
    public static final int DO_LOHAS_SINGUP = 12;
    public static final int GET_DETAILS_COMMENT = 13;
    public static final int DO_ADD_COMMENT = 14;


    public void sendGet(int taskId, String url, HashMap<String, String> params) {
        startLoading(true);
        excutGet(taskId,url,params);
    }

    public void sendGet(int taskId, String url, HashMap<String, String> params, boolean cancelabel) {
        startLoading(cancelabel);
        excutGet(taskId,url,params);
    }

    public void sendPost(int taskId, String url, HashMap<String, String> params) {
        startLoading(true);
        excutPost(taskId,url,params);
    }
    @Override
    protected void onResponse(int taskId, String result) {
        LogUtil.v("TAG-RES=",result);
        stopLoading();

        if (GET_LOHAS_LIST==taskId){
            Type type=new TypeToken<HttpResult<LohaslistEntity>>(){}.getType();
            HttpResult<LohaslistEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_LOHAS_DETAIS==taskId){
            Type type=new TypeToken<HttpResult<LohasDetailsEntity>>(){}.getType();
            HttpResult<LohasDetailsEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (DO_LOHAS_SINGUP==taskId){
            // Sign-up replies carry a String payload, unlike the Object payload used for adding a
            // comment below.
            Type type=new TypeToken<HttpResult<String>>(){}.getType();
            HttpResult<String>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_DETAILS_COMMENT==taskId){
            // Comment lists reuse NewsCommEntity, the same type HomeMode parses for its comment
            // list.
            Type type=new TypeToken<HttpResult<NewsCommEntity>>(){}.getType();
            HttpResult<NewsCommEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (DO_ADD_COMMENT==taskId){
            Type type=new TypeToken<HttpResult<Object>>(){}.getType();
            HttpResult<Object>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }

    }

    /**
     * Loading stops before the listener hears of the failure, which it gets with the exception and
     * its task id.
     */
    @Override
    protected void onFailure(int taskId, Exception e) {
        stopLoading();
        if (null!=lisener){
            lisener.onError(e,taskId);
        }
    }

    /**
     * Only onNet is called, with no task id.
     */
    @Override
    protected void onNotnet() {
        stopLoading();
        if (null!=lisener){
            lisener.onNet();
        }
    }
}
