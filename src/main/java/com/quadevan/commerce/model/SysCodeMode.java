/*
 * Wraps GET and POST calls between startLoading and stopLoading. Replies for codes 20 and 21 are
 * parsed into HttpResult of SysoCodeEntity or LogoAdvEntity and handed to the inherited listener.
 * Failures and the no-network case go unparsed to onError and onNet.
 */
package com.quadevan.commerce.model;

import android.content.Context;

import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.utils.LogUtil;
import com.google.gson.reflect.TypeToken;
import com.quadevan.commerce.entity.LogoAdvEntity;
import com.quadevan.commerce.entity.SysoCodeEntity;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Model for the code and banner requests (GET_CODE and GET_BRANNER). It dispatches replies by what
 * code in the same way as the other models.
 */
public class SysCodeMode extends BaseModel {
    public static final int GET_CODE = 20;
    public static final int GET_BRANNER = 21;
    public SysCodeMode(Context context) {
        super(context);
    }
    public void sendGet(int what,String Url,HashMap<String ,String >parms){
        startLoading(true);
        excutGet(what,Url,parms);
    }
    /**
     * The isshow flag goes directly to startLoading, while the other send methods always pass
     * true.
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
        LogUtil.v("TAG-RES=",result);
        // This runs before dispatch, so a reply whose code is neither GET_CODE nor GET_BRANNER
        // still ends the loading state and is otherwise ignored.
        stopLoading();
        if(GET_CODE==what){
            HttpResult<SysoCodeEntity> datas;
            Type type=new TypeToken<HttpResult<SysoCodeEntity>>(){
            }
                    .getType();
            datas= GsonUtils.getInstance().gsonJson(result,type);
            // A null parse result is dropped without calling the listener at all.
            if(null!=lisener&&null!=datas){
                lisener.onSuccess(datas,what);
            }
        }else  if(GET_BRANNER==what){
            HttpResult<LogoAdvEntity> datas;
            Type type=new TypeToken<HttpResult<LogoAdvEntity>>(){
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
          // Loading stops even with no listener attached.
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
