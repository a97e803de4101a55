/*
 * Sends requests for adverts, news types, news lists and details, collecting, liking and comments
 * through BaseModel and parses each reply into a typed HttpResult for the listener. Each send
 * method starts a loading state before delegating to excutGet or excutPost, and each of the three
 * hooks clears it before notifying the listener. onResponse chooses the parse type from the task
 * id alone, so a request and its reply are linked only by that number.
 */
package com.quadevan.commerce.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.commerce.entity.AdverlistEntity;
import com.quadevan.commerce.entity.NewsCommEntity;
import com.quadevan.commerce.entity.NewsDetailsEntity;
import com.quadevan.commerce.entity.NewslistEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class HomeMode extends BaseModel {

    /**
     * Values 10 to 17 must stay unique here; they may repeat ids of other model classes, such as
     * 12 in CommerceMode, since each instance only matches against its own constants.
     */
    public static final int GET_ADVER_LIST = 10;
    public static final int GET_TYPES_LIST = 11;
    public static final int GET_NEWS_LIST =12;
    public static final int GET_NEWS_DETAILS =13;
    public static final int DO_COLLECT = 14;
    public static final int DO_LIKE = 15;
    public static final int GET_DETAILS_COMMENT = 16;
    public static final int DO_ADD_COMMENT = 17;



    public HomeMode(Context context) {
        super(context);
    }

    public void sendGet(int taskId, String url, HashMap<String, String> params) {
        startLoading(true);
        excutGet(taskId,url,params);
    }

    /**
     * The flag given to startLoading decides whether the loading state can be cancelled; the
     * three-argument form always passes true.
     */
    public void sendGet(int taskId, String url, HashMap<String, String> params, boolean cancelabel) {
        startLoading(cancelabel);
        excutGet(taskId,url,params);
    }

    public void sendPost(int taskId, String url, HashMap<String, String> params) {
        startLoading(true);
        excutPost(taskId,url,params);
    }
    /**
     * Unmatched task ids and null parse results end here with loading stopped and no listener
     * call.
     */
    @Override
    protected void onResponse(int taskId, String result) {
        LogUtil.v("TAG-RES=",result);
        stopLoading();

        if (GET_ADVER_LIST==taskId){
            Type type=new TypeToken<HttpResult<List<AdverlistEntity>>>(){}.getType();
            HttpResult<List<AdverlistEntity>>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_TYPES_LIST==taskId){
            // News types arrive as a plain list of strings, not as an entity.
            Type type=new TypeToken<HttpResult<List<String>>>(){}.getType();
            HttpResult<List<String>>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_NEWS_LIST==taskId){
            Type type=new TypeToken<HttpResult<NewslistEntity>>(){}.getType();
            HttpResult<NewslistEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_NEWS_DETAILS==taskId){
            Type type=new TypeToken<HttpResult<NewsDetailsEntity>>(){}.getType();
            HttpResult<NewsDetailsEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (DO_COLLECT==taskId){
            // Collect, like and add-comment replies use an Object payload, so their data part
            // stays in Gson's untyped form of maps, lists and primitives.
            Type type=new TypeToken<HttpResult<Object>>(){}.getType();
            HttpResult<Object>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (DO_LIKE==taskId){
            Type type=new TypeToken<HttpResult<Object>>(){}.getType();
            HttpResult<Object>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_DETAILS_COMMENT==taskId){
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
     * Forwards the exception together with the task id so the listener can tell which request
     * failed.
     */
    @Override
    protected void onFailure(int taskId, Exception e) {
        stopLoading();
        if (null!=lisener){
            lisener.onError(e,taskId);
        }
    }

    @Override
    protected void onNotnet() {
        stopLoading();
        if (null!=lisener){
            lisener.onNet();
        }
    }
}
