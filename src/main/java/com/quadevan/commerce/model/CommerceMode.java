/*
 * Sends commerce, shop, like and area requests through BaseModel and turns each JSON reply into a
 * typed HttpResult for the registered listener. A send method first shows a loading state, then
 * hands the task id, URL and parameters to BaseModel's excutGet or excutPost. Through the
 * overridden hooks onResponse, onFailure and onNotnet, that loading state is cleared and the
 * listener is notified, with the task id telling onResponse which entity type to parse.
 */
package com.quadevan.commerce.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.commerce.entity.ArealistEntity;
import com.quadevan.commerce.entity.CommerceDetailsEntity;
import com.quadevan.commerce.entity.CommerceListEntity;
import com.quadevan.commerce.entity.ShopDetailsEntity;
import com.quadevan.commerce.entity.ShoplistEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class CommerceMode extends BaseModel{


    /**
     * Task ids chosen by the caller and passed back to the hooks; they must stay distinct within
     * this class because onResponse picks its parse type by comparing against them.
     */
    public static final int GET_COMMERCE_LIST = 12;
    public static final int GET_COMMERCE_DETAILS = 13;
    public static final int GET_SHOP_LIST = 14;
    public static final int GET_SHOP_DETAILS = 15;
    public static final int DO_LIKE = 16;
    public static final int GET_GL_AREA = 17;
    public static final int GET_HW_AREA = 18;



    public CommerceMode(Context context) {
        super(context);
    }

    /**
     * Loading is shown as cancelable; each of the three hooks below calls stopLoading to end it.
     */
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
    /**
     * Parsing goes through a TypeToken so Gson keeps the generic argument that erasure would
     * otherwise lose. A task id matching no branch, or a reply that parses to null, stops loading
     * yet reaches no listener callback.
     */
    @Override
    protected void onResponse(int taskId, String result) {
        LogUtil.v("TAG-RES=",result);
        stopLoading();

        if (GET_COMMERCE_LIST==taskId){
            Type type=new TypeToken<HttpResult<CommerceListEntity>>(){}.getType();
            HttpResult<CommerceListEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_COMMERCE_DETAILS==taskId){
            Type type=new TypeToken<HttpResult<CommerceDetailsEntity>>(){}.getType();
            HttpResult<CommerceDetailsEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (DO_LIKE==taskId){
            Type type=new TypeToken<HttpResult<Object>>(){}.getType();
            HttpResult<Object>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_SHOP_LIST==taskId){
            Type type=new TypeToken<HttpResult<ShoplistEntity>>(){}.getType();
            HttpResult<ShoplistEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_SHOP_DETAILS==taskId){
            Type type=new TypeToken<HttpResult<ShopDetailsEntity>>(){}.getType();
            HttpResult<ShopDetailsEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_GL_AREA==taskId||GET_HW_AREA==taskId){
            Type type=new TypeToken<HttpResult<List<ArealistEntity>>>(){}.getType();
            HttpResult<List<ArealistEntity>>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }
    }

    @Override
    protected void onFailure(int taskId, Exception e) {
        stopLoading();
        if (null!=lisener){
            lisener.onError(e,taskId);
        }
    }

    /**
     * No task id is available here, so the listener cannot tell which request found no network.
     */
    @Override
    protected void onNotnet() {
        stopLoading();
        if (null!=lisener){
            lisener.onNet();
        }
    }
}
