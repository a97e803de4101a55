/*
 * Sends GET or POST requests tagged with an integer request code, then turns each JSON reply into
 * an HttpResult whose data type is chosen by that code and hands it to the inherited listener.
 * Each send method calls startLoading before the inherited executor runs. Every reply, failure or
 * no-network callback calls stopLoading first, so a started request is always followed by a stop.
 * Failures and the no-network case skip parsing and go to the listener's onError and onNet.
 */
package com.quadevan.commerce.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.commerce.entity.ArealistEntity;
import com.quadevan.commerce.entity.NewsCommEntity;
import com.quadevan.commerce.entity.PresidentDetailsEntity;
import com.quadevan.commerce.entity.PresidlistEntity;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

public class PresidentMode extends BaseModel {
    /**
     * These codes are only compared inside onResponse below, so a new code needs its own branch
     * there. A code with no branch still stops loading but delivers nothing to the listener.
     */
    public static final int GET_PRESID_LIST = 12;
    public static final int GET_PRESID_DETAILS = 13;
    public static final int DO_COLLECT = 14;
    public static final int DO_LIKE = 15;
    public static final int GET_DETAILS_COMMENT = 16;
    public static final int DO_ADD_COMMENT = 17;
    public static final int GET_GL_AREA = 18;
    public static final int GET_HW_AREA = 19;
    public PresidentMode(Context context) {
        super(context);
    }
    public void sendGet(int what,String Url,HashMap<String ,String >parms){
        startLoading(true);
        excutGet(what,Url,parms);
    }
    /**
     * Passes isshow straight to startLoading, while the three-argument form always passes true.
     */
    public void sendGet(int what,String Url,HashMap<String ,String >parms,boolean isshow){
        startLoading(isshow);
        excutGet(what,Url,parms);
    }
    public void sendPost(int what,String Url,HashMap<String ,String >parms){
        startLoading(true);
        excutPost(what,Url,parms);
    }

    @Override
    protected void onResponse(int what, String result) {
        // The raw body is logged before parsing, so replies that fail to parse still show up in
        // the log.
        LogUtil.v("TAG-RES=",result);
        // This runs before any branch, so the loading state ends even when no branch matches or
        // parsing yields null.
        stopLoading();
        if(GET_PRESID_LIST==what){
            HttpResult<PresidlistEntity> datas;
            // The anonymous TypeToken subclass keeps the full generic type at runtime, which Gson
            // needs because type arguments are erased. The branches differ only in this type.
            Type type=new TypeToken<HttpResult<PresidlistEntity>>(){
            }
                    .getType();
            datas= GsonUtils.getInstance().gsonJson(result,type);
            // When parsing yields null the reply is dropped, and the listener gets neither
            // onSuccess nor onError for it.
            if(null!=lisener&&null!=datas){
                lisener.onSuccess(datas,what);
            }
        }else  if(GET_PRESID_DETAILS==what){
            HttpResult<PresidentDetailsEntity> datas;
            Type type=new TypeToken<HttpResult<PresidentDetailsEntity>>(){
            }
                    .getType();
            datas= GsonUtils.getInstance().gsonJson(result,type);
            if(null!=lisener&&null!=datas){
                lisener.onSuccess(datas,what);
            }
        }else  if(DO_COLLECT==what){
            // Collect, like and add-comment replies use Object as the data type, so the listener
            // gets whatever generic structure Gson builds for that field rather than an entity.
            HttpResult<Object> datas;
            Type type=new TypeToken<HttpResult<Object>>(){
            }
                    .getType();
            datas= GsonUtils.getInstance().gsonJson(result,type);
            if(null!=lisener&&null!=datas){
                lisener.onSuccess(datas,what);
            }
        }else  if(DO_LIKE==what){
            HttpResult<Object> datas;
            Type type=new TypeToken<HttpResult<Object>>(){
            }
                    .getType();
            datas= GsonUtils.getInstance().gsonJson(result,type);
            if(null!=lisener&&null!=datas){
                lisener.onSuccess(datas,what);
            }
        }else  if(GET_DETAILS_COMMENT==what){
            HttpResult<NewsCommEntity> datas;
            Type type=new TypeToken<HttpResult<NewsCommEntity>>(){
            }
                    .getType();
            datas= GsonUtils.getInstance().gsonJson(result,type);
            if(null!=lisener&&null!=datas){
                lisener.onSuccess(datas,what);
            }
        }else  if(DO_ADD_COMMENT==what){
            HttpResult<Object> datas;
            Type type=new TypeToken<HttpResult<Object>>(){
            }
                    .getType();
            datas= GsonUtils.getInstance().gsonJson(result,type);
            if(null!=lisener&&null!=datas){
                lisener.onSuccess(datas,what);
            }
        }else  if(GET_GL_AREA==what||GET_HW_AREA==what){
            HttpResult<List<ArealistEntity>> datas;
            Type type=new TypeToken<HttpResult<List<ArealistEntity>>>(){
            }
                    .getType();
            datas= GsonUtils.getInstance().gsonJson(result,type);
            if(null!=lisener&&null!=datas){
                lisener.onSuccess(datas,what);
            }
        }
    }

    @Override
    protected void onFailure(int what, Exception e) {
          // stopLoading is called whether or not a listener is set, and the exception is forwarded
          // as is with its request code.
          stopLoading();
          if(null!=lisener){
              lisener.onError(e,what);
          }
    }

    @Override
    protected void onNotnet() {
      stopLoading();
        if(null!=lisener){
            lisener.onNet();
        }
    }
}
