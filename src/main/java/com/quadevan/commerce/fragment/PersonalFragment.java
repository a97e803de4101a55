/*
 * Shows the signed-in user's avatar and nickname, and turns taps on the profile menu either into
 * screen launches or into three server queries whose replies choose the next screen. onResume
 * re-reads the token, head image and nickname from shared preferences each time the fragment is
 * resumed. myClick sends every tap to LoginActivity while that token is empty. initData must run
 * before addListener and myClick, because both use the PersonalMode it creates. The single
 * callback in addListener matches its type argument against the constant passed to sendGet, and
 * that decides how the reply is cast and handled.
 */
package com.quadevan.commerce.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.myapplibrary.BaseDialog;
import com.common.myapplibrary.BaseFrament;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.utils.CallPhoneUtils;
import com.common.myapplibrary.utils.FastDoubleClick;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.commerce.R;
import com.quadevan.commerce.activity.WebInfoActivity;
import com.quadevan.commerce.activity.commerce.CommerceDeailsActivity;
import com.quadevan.commerce.activity.commerce.CompanyActivity;
import com.quadevan.commerce.activity.home.LoginActivity;
import com.quadevan.commerce.activity.personal.ApplybusinessActivity;
import com.quadevan.commerce.activity.personal.ApplycommActivity;
import com.quadevan.commerce.activity.personal.FeedbackActivity;
import com.quadevan.commerce.activity.personal.InauditActivity;
import com.quadevan.commerce.activity.personal.MyCollectionActivity;
import com.quadevan.commerce.activity.personal.MyCommentActivity;
import com.quadevan.commerce.activity.personal.MySignupActivity;
import com.quadevan.commerce.activity.personal.PersonalInfoActivity;
import com.quadevan.commerce.entity.CommerInfoEntity;
import com.quadevan.commerce.entity.ShopInfoEntity;
import com.quadevan.commerce.entity.SysoCodeEntity;
import com.quadevan.commerce.info.Constants;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.PersonalMode;

import java.util.HashMap;

public class PersonalFragment extends BaseFrament
{
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @BindView(R.id.iv_userHead)
    RoundedImageView ivUserHead;

    @BindView(R.id.tv_userName)
    TextView tvUserName;

    /**
     * Refreshed in onResume; an empty value means nobody is logged in and sends every menu tap to
     * the login screen.
     */
    private String token = "";

    /**
     * Null until initData runs, so addListener and myClick would throw if called before it.
     */
    private PersonalMode mode = null;

    @Override
    protected int findViewByLayout()
    {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected void initData()
    {
        mode = new PersonalMode(getActivity());
        // INVISIBLE rather than GONE, so the left area stays hidden but still takes its space in
        // the title bar.
        titleBar.setLeftLayoutVisibility(View.INVISIBLE);
        setImmerseLayout(titleBar.layout_title, false);

    }

    @Override
    protected void addListener()
    {
        // One listener serves all three requests; type echoes the first argument of sendGet, and a
        // type matching none of the three constants is ignored.
        mode.setBackDataLisener(new BaseModel.BackDataLisener()
        {
            @Override
            public void onSuccess(Object data, int type)
            {
                if (PersonalMode.GET_COMMER_STATE == type)
                {
                    HttpResult<CommerInfoEntity> result = (HttpResult<CommerInfoEntity>) data;
                    // A state of "1" is treated as success; any other state shows the server
                    // message as a toast.
                    if ("1".equals(result.getState()))
                    {
                        // "0" opens the in-audit screen labelled "商会", "2" and "3" reopen the
                        // application form with the returned entity as "data", and "1" opens the
                        // details by commerceId; any other value navigates nowhere.
                        switch (result.getData().getState())
                        {
                            case "0" :
                                Bundle bundle = new Bundle();
                                bundle.putString("form","商会");
                                mystartActivity(InauditActivity.class,bundle);
                                break;
                            case "2" :
                            case "3" :
                                bundle = new Bundle();
                                bundle.putSerializable("data",result.getData());
                                mystartActivity(ApplycommActivity.class,bundle);
                                break;
                            case "1" :
                                bundle = new Bundle();
                                bundle.putString("id",result.getData().getCommerceId());
                                mystartActivity(CommerceDeailsActivity.class,bundle);
                                break;
                        }
                    }else
                    {
                        ToastUtils.showToast(result.getMsg(),100);
                    }
                }else if (PersonalMode.GET_SHOP_STATE == type)
                {
                    HttpResult<ShopInfoEntity> result = (HttpResult<ShopInfoEntity>) data;
                    if ("1".equals(result.getState()))
                    {
                        // Same mapping as the branch above, but labelled "企业", with the business
                        // form and shopId.
                        switch (result.getData().getState())
                        {
                            case "0" :
                                Bundle bundle = new Bundle();
                                bundle.putString("form","企业");
                                mystartActivity(InauditActivity.class,bundle);
                                break;
                            case "1" :
                                bundle = new Bundle();
                                bundle.putString("id",result.getData().getShopId());
                                mystartActivity(CompanyActivity.class,bundle);
                                break;
                            case "2" :
                            case "3" :
                                bundle = new Bundle();
                                bundle.putSerializable("data",result.getData());
                                mystartActivity(ApplybusinessActivity.class,bundle);
                                break;
                        }
                    } else
                    {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }else if (PersonalMode.GET_CODE == type)
                {
                    HttpResult<SysoCodeEntity> result = (HttpResult<SysoCodeEntity>) data;
                    if ("1".equals(result.getState()))
                    {
                        // The reply to the contactPhone query, sent from the btn_linkus case; its
                        // codeValue is handed to the phone dialog.
                        CallPhoneUtils.getInstent(getActivity()).showDialogPhone(result.getData().getCodeValue());
                    } else
                    {
                        ToastUtils.showToast(result.getMsg(),100);
                    }
                }
            }

            @Override
            public void onError(Exception error, int type)
            {
                // onError and onNet show the same no-network text and ignore which request failed.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet()
            {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Read again on every resume, so a login or logout made in another screen shows up on
        // return.
        token = (String) SharedPreferencesUtils.getParam("u_token", "");
        String headUrl = (String) SharedPreferencesUtils.getParam("headImg","");
        String name = (String) SharedPreferencesUtils.getParam("nickName","");
        if (!TextUtils.isEmpty(headUrl))
        {
            // The stored head path is relative and gets Constants.SERVERIP in front; default_head
            // is passed as the fallback image.
            ImageLoadUtils.showImageViewCircle(getActivity(), R.drawable.default_head, Constants.SERVERIP + headUrl,ivUserHead);
        }else
        {
            ivUserHead.setImageResource(R.drawable.default_head);
        }
        if (!TextUtils.isEmpty(name))
        {
            tvUserName.setText(name);
        }else
        {
            // With no nickname, the placeholder "请登录" (please log in) is shown.
            tvUserName.setText("请登录");
        }
    }

    @OnClick({R.id.layout_info, R.id.btn_enter, R.id.btn_apply, R.id.btn_signup, R.id.btn_comment, R.id.btn_collection,
            R.id.btn_linkus,
            R.id.btn_feedback, R.id.btn_help, R.id.btn_protocol, R.id.btn_exit})
    public void myClick(View view)
    {
        // The branch runs only when isFastDoubleClick returns true; the bound listeners also
        // debounce before calling here.
        if (FastDoubleClick.isFastDoubleClick())
        {
            // This covers every bound view, btn_exit included, so a logged-out user who taps exit
            // is sent to login.
            if (TextUtils.isEmpty(token))
            {
                mystartActivity(LoginActivity.class);
            } else
            {
                switch (view.getId())
                {
                    case R.id.layout_info:
                        mystartActivity(PersonalInfoActivity.class);
                        break;
                    case R.id.btn_apply:
                        // No screen opens here; navigation waits for the GET_COMMER_STATE reply in
                        // onSuccess. btn_enter works the same way with GET_SHOP_STATE.
                        mode.sendGet(PersonalMode.GET_COMMER_STATE,InterfaceData.GET_COMMER_STATE,null);
                        break;
                    case R.id.btn_signup:
                        mystartActivity(MySignupActivity.class);
                        break;
                    case R.id.btn_comment:
                        mystartActivity(MyCommentActivity.class);
                        break;
                    case R.id.btn_collection:
                        mystartActivity(MyCollectionActivity.class);
                        break;
                    case R.id.btn_enter:
                        mode.sendGet(PersonalMode.GET_SHOP_STATE,InterfaceData.GET_SHOP_STATE,null);
                        break;
                    case R.id.btn_linkus:
                        // Asks for the system code "contactPhone"; the reply is handled in the
                        // GET_CODE branch of onSuccess.
                        HashMap<String,String> parms = new HashMap<>();
                        parms.put("type","sys");
                        parms.put("codeKey","contactPhone");
                        mode.sendGet(PersonalMode.GET_CODE,InterfaceData.GET_CODE,parms);
                        break;
                    case R.id.btn_feedback:
                        mystartActivity(FeedbackActivity.class);
                        break;
                    case R.id.btn_help:
                        // Help and protocol both open WebInfoActivity with a codeKey, codeType
                        // "sys" and a title. The bundle declared here is reused by the next case,
                        // since switch cases share one scope.
                        Bundle bundle = new Bundle();
                        bundle.putString("codeKey","help");
                        bundle.putString("codeType","sys");
                        bundle.putString("title","帮助中心");
                        mystartActivity(WebInfoActivity.class,bundle);
                        break;
                    case R.id.btn_protocol:
                        bundle = new Bundle();
                        bundle.putString("codeKey","protocol");
                        bundle.putString("codeType","sys");
                        bundle.putString("title","用户协议");
                        mystartActivity(WebInfoActivity.class,bundle);
                        break;
                    case R.id.btn_exit:
                        showExit();
                        break;
                }
            }
        }
    }

    /**
     * Builds the logout confirmation from layout_dialog and finds its title and buttons through
     * the dialog's window.
     */
    private void showExit()
    {
        final AlertDialog dialog = BaseDialog.creatDialog(getActivity(), R.layout.layout_dialog, Gravity.CENTER);
        Window window = dialog.getWindow();
        TextView title = (TextView) window.findViewById(R.id.tv_dialog_title);
        Button btn_cancel = (Button) window.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) window.findViewById(R.id.btn_ok);
        title.setText("确定是否注销账号?");

        btn_cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Cancel only closes the dialog; nothing is cleared.
                dialog.dismiss();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dialog.dismiss();
                // Clears all stored preferences, including u_token, headImg and nickName, before
                // opening login. The token field keeps its old value until the next onResume.
                SharedPreferencesUtils.ClearData();
                mystartActivity(LoginActivity.class);
            }
        });
    }
}
