/*
 * Handles profile update, feedback, commerce and shop applications with their status checks,
 * joined and collected lists, the user's own comments, a system code, all areas and adding a
 * comment. Each send method shows a loading state, cancelable unless a four-argument form passes
 * false, and delegates to excutGet or excutPost. The overridden hooks stop loading and notify the
 * listener, and onResponse maps each task id to the entity type Gson should parse. Unlike the
 * other model classes here, both GET and POST have a form that takes the cancel flag.
 */
package com.quadevan.commerce.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.commerce.entity.ArealistEntity;
import com.quadevan.commerce.entity.CommerInfoEntity;
import com.quadevan.commerce.entity.JoinlistEntity;
import com.quadevan.commerce.entity.MyCommentEntity;
import com.quadevan.commerce.entity.NewslistEntity;
import com.quadevan.commerce.entity.PreslistEntity;
import com.quadevan.commerce.entity.ShopInfoEntity;
import com.quadevan.commerce.entity.SysoCodeEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class PersonalMode extends BaseModel {
    /**
     * Ids 10 to 22 are unique within this class; onResponse tests them one after another, so an id
     * left out there yields no success callback.
     */
    public static final int DO_UPDATE_USERINFO = 10;
    public static final int DO_FEEDBACK = 11;
    public static final int GET_COMMER_STATE = 12;
    public static final int GET_SHOP_STATE = 13;
    public static final int DO_COMMER_SAVE = 14;
    public static final int DO_SHOP_SAVE = 15;
    public static final int GET_JOIN_LIST = 16;
    /**
     * Two collect ids let the caller choose whether a collect-list reply is parsed as
     * NewslistEntity or as PreslistEntity; the URL sent is up to the caller.
     */
    public static final int GET_COLLECT_NEWSLIST = 17;
    public static final int GET_COLLECT_PERSLIST = 18;
    public static final int GET_COMMENT_LIST = 19;
    public static final int GET_CODE = 20;
    public static final int GET_ALL_AREA = 21;
    public static final int DO_ADD_COMMENT = 22;



    public PersonalMode(Context context) {
        super(context);
    }

    public void sendGet(int taskId, String url, HashMap<String, String> params) {
        startLoading(true);
        excutGet(taskId,url,params);
    }



    public void sendPost(int taskId, String url, HashMap<String, String> params) {
        startLoading(true);
        excutPost(taskId,url,params);
    }

    public void sendGet(int taskId, String url, HashMap<String, String> params, boolean cancelabel) {
        startLoading(cancelabel);
        excutGet(taskId,url,params);
    }

    /**
     * POST form with the cancel flag, matching the four-argument sendGet.
     */
    public void sendPost(int taskId, String url, HashMap<String, String> params, boolean cancelabel) {
        startLoading(cancelabel);
        excutPost(taskId,url,params);
    }

    @Override
    protected void onResponse(int taskId, String result) {
        LogUtil.v("TAG-RES=",result);
        stopLoading();
        // Profile update and feedback replies keep only a String payload.
        if (DO_UPDATE_USERINFO==taskId){
            Type type=new TypeToken<HttpResult<String>>(){}.getType();
            HttpResult<String>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (DO_FEEDBACK==taskId){
            Type type=new TypeToken<HttpResult<String>>(){}.getType();
            HttpResult<String>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_JOIN_LIST==taskId){
            Type type=new TypeToken<HttpResult<JoinlistEntity>>(){}.getType();
            HttpResult<JoinlistEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_COLLECT_NEWSLIST==taskId){
            Type type=new TypeToken<HttpResult<NewslistEntity>>(){}.getType();
            HttpResult<NewslistEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_COLLECT_PERSLIST==taskId){
            Type type=new TypeToken<HttpResult<PreslistEntity>>(){}.getType();
            HttpResult<PreslistEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (DO_COMMER_SAVE==taskId||DO_SHOP_SAVE==taskId){
            Type type=new TypeToken<HttpResult<Object>>(){}.getType();
            HttpResult<Object>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_COMMER_STATE==taskId){
            Type type=new TypeToken<HttpResult<CommerInfoEntity>>(){}.getType();
            HttpResult<CommerInfoEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_SHOP_STATE==taskId){
            Type type=new TypeToken<HttpResult<ShopInfoEntity>>(){}.getType();
            HttpResult<ShopInfoEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_COMMENT_LIST==taskId){
            Type type=new TypeToken<HttpResult<MyCommentEntity>>(){}.getType();
            HttpResult<MyCommentEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_CODE==taskId){
            Type type=new TypeToken<HttpResult<SysoCodeEntity>>(){}.getType();
            HttpResult<SysoCodeEntity>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (GET_ALL_AREA==taskId){
            // All areas arrive as one list, the same form CommerceMode parses for its two area
            // ids.
            Type type=new TypeToken<HttpResult<List<ArealistEntity>>>(){}.getType();
            HttpResult<List<ArealistEntity>>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }else if (DO_ADD_COMMENT==taskId){
            Type type=new TypeToken<HttpResult<String>>(){}.getType();
            HttpResult<String>data=GsonUtils.getInstance().gsonJson(result,type);
            if (null!=lisener&&null!=data){
                lisener.onSuccess(data,taskId);
            }
        }
    }

    /**
     * Stops loading, then passes the exception and task id on; with no listener set, the failure
     * goes unreported.
     */
    @Override
    protected void onFailure(int taskId, Exception e) {
        stopLoading();
        if (null!=lisener){
            lisener.onError(e,taskId);
        }
    }

    /**
     * Network loss is reported to the listener without a task id.
     */
    @Override
    protected void onNotnet() {
        stopLoading();
        if (null!=lisener){
            lisener.onNet();
        }
    }
}
