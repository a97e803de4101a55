/*
 * Runs user-related GET and POST requests, always with a visible loading state. Replies for codes
 * 10 to 12 are parsed into HttpResult with String, untyped or UserEntity data and passed to the
 * inherited listener. Failures and the no-network case bypass parsing and reach onError and onNet
 * after loading stops.
 */
package com.quadevan.commerce.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.commerce.entity.UserEntity;

import java.lang.reflect.Type;
import java.util.HashMap;

public class UserMode extends BaseModel {
    public static final int GET_TIME = 10;
    public static final int GET_VERIFCODE = 11;
    public static final int DO_LOGIN = 12;
    public UserMode(Context context) {
        super(context);
    }
    /**
     * There is no isshow overload here, so both send methods always call startLoading(true).
     */
    public void sendGet(int what,String Url,HashMap<String ,String >parms){
        startLoading(true);
        excutGet(what,Url,parms);
    }
    public void sendPost(int what,String Url,HashMap<String ,String >parms){
        startLoading(true);
        excutPost(what,Url,parms);
    }

    @Override
    protected void onResponse(int what, String result) {
        LogUtil.v("TAG-RES=",result);
        stopLoading();
        if(GET_TIME==what){
            // For GET_TIME the data field is read as a String.
            HttpResult<String> datas;
            Type type=new TypeToken<HttpResult<String>>(){
            }
                    .getType();
            datas= GsonUtils.getInstance().gsonJson(result,type);
            if(null!=lisener&&null!=datas){
                lisener.onSuccess(datas,what);
            }
        }else  if(GET_VERIFCODE==what){
            // The verification-code reply leaves its data field untyped as Object.
            HttpResult<Object> datas;
            Type type=new TypeToken<HttpResult<Object>>(){
            }
                    .getType();
            datas= GsonUtils.getInstance().gsonJson(result,type);
            if(null!=lisener&&null!=datas){
                lisener.onSuccess(datas,what);
            }
        }else  if(DO_LOGIN==what){
            HttpResult<UserEntity> datas;
            Type type=new TypeToken<HttpResult<UserEntity>>(){
            }
                    .getType();
            datas= GsonUtils.getInstance().gsonJson(result,type);
            // A reply that parses to null reaches neither onSuccess nor onError.
            if(null!=lisener&&null!=datas){
                lisener.onSuccess(datas,what);
            }
        }
    }

    @Override
    protected void onFailure(int what, Exception e) {
          // stopLoading runs before the null check, so it happens even without a listener.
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
