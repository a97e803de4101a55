/*
 * Edits the current user's profile (avatar, nickname, sex and birthday) and shows the account as
 * read-only text. initView creates the PersonalMode and the UploadMultiFile that the later steps
 * use. initData fills the views from SharedPreferences, and addListener wires the network
 * callbacks. Each field change sends a DO_UPDATE_USERINFO post with just that field, and the
 * title-bar save button sends all four fields. The avatar goes through these steps: gallery pick
 * with crop, then Luban compression into an external upload folder, then a multipart upload, whose
 * returned path is stored in headImg and posted. After each successful update, all four displayed
 * values are written back to the preferences.
 */
package com.quadevan.commerce.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.common.myapplibrary.BaseActivity;
import com.common.myapplibrary.BaseTitleBar;
import com.common.myapplibrary.gson.GsonUtils;
import com.common.myapplibrary.gson.HttpResult;
import com.common.myapplibrary.httpclient.BaseModel;
import com.common.myapplibrary.httpclient.UploadMultiFile;
import com.common.myapplibrary.imageload.ImageLoadUtils;
import com.common.myapplibrary.selectimage.SelectPicUtils;
import com.common.myapplibrary.utils.DataCleanManager;
import com.common.myapplibrary.utils.DateUtils;
import com.common.myapplibrary.utils.LogUtil;
import com.common.myapplibrary.utils.SharedPreferencesUtils;
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.commerce.R;
import com.quadevan.commerce.entity.UserEntity;
import com.quadevan.commerce.info.Constants;
import com.quadevan.commerce.info.InterfaceData;
import com.quadevan.commerce.model.PersonalMode;
import com.yancy.gallerypick.config.GalleryConfig;
import com.yancy.gallerypick.config.GalleryPick;
import com.yancy.gallerypick.inter.IHandlerCallBack;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

//个人信息
public class PersonalInfoActivity extends BaseActivity {
    @BindView(R.id.baseTitle)
    BaseTitleBar baseTitle;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.et_userName)
    TextView etUserName;
    @BindView(R.id.tv_Sex)
    TextView tvSex;
    @BindView(R.id.tv_Birthday)
    TextView tvBirthday;
    @BindView(R.id.btn_sex)
    LinearLayout btnSex;
    @BindView(R.id.btn_Birthday)
    LinearLayout btnBirthday;
    @BindView(R.id.tv_tel)
    TextView tvTel;

    /**
     * Server-relative avatar path. It is prefixed with Constants.SERVERIP for display, stays empty
     * until loaded or uploaded, and the save button refuses to submit while it is empty.
     */
    private String headImg = "";

    /**
     * Picker options. Index 0 is the male label, which is sent as "1"; index 1 is the female
     * label, which is sent as "0".
     */
    private List<String> sexs = new ArrayList<>();

    {
        sexs.add("男");
        sexs.add("女");
    }

    private PersonalMode mode;
    private UploadMultiFile uploadMultiFile;

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView() {
        mode = new PersonalMode(this);
        uploadMultiFile = new UploadMultiFile(this);
    }

    @Override
    protected void initData() {
        setImmerseLayout(baseTitle.layout_title, false);
        baseTitle.setRightLayoutVisibility2(View.INVISIBLE);
        baseTitle.setTitleColor(getResources().getColor(R.color.white));
        baseTitle.setRightTxt("保存");

        // Cached profile values. A missing sex defaults to "1", so it shows as male.
        headImg = (String) SharedPreferencesUtils.getParam("headImg", "");

        String name = (String) SharedPreferencesUtils.getParam("nickName", "");
        String sex = (String) SharedPreferencesUtils.getParam("sex", "1");
        String birthday = (String) SharedPreferencesUtils.getParam("birthday", "");
        String account = (String) SharedPreferencesUtils.getParam("account", "");

        tvTel.setText(account);

        // With no stored avatar path no image load is started, and the layout's own image remains.
        if (!(TextUtils.isEmpty(headImg))) {
            ImageLoadUtils.showImageViewCircle(this, R.drawable.default_head, Constants.SERVERIP + headImg, ivHead);
        }
        etUserName.setText(name);
        tvSex.setText("1".equals(sex) ? "男" : "女");
        tvBirthday.setText(birthday);
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object o, int tag) {
                if (PersonalMode.DO_UPDATE_USERINFO == tag) {
                    HttpResult<UserEntity> data = (HttpResult<UserEntity>) o;
                    if ("1".equals(data.getState())) {
                        // Writes back all four values from the current views, whatever the request
                        // contained. So a nickname-only update also re-stores the shown sex,
                        // birthday and headImg. Sex is derived from the label text.
                        SharedPreferencesUtils.setParam("headImg", headImg);
                        SharedPreferencesUtils.setParam("nickName", "" + etUserName.getText());
                        SharedPreferencesUtils.setParam("sex", "男".equals(tvSex.getText()) ? "1" : "0");
                        SharedPreferencesUtils.setParam("birthday", "" + tvBirthday.getText());

                        ToastUtils.showToast("修改成功！", 100);
                    } else {
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception e, int tag) {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        uploadMultiFile.setOnResultLisener(new UploadMultiFile.OnResultLisener() {
            @Override
            public void UploadSuccess(String result) {
                stopLoading();
                // The compressed copies are deleted once the upload returns, before the response
                // is checked.
                DataCleanManager.deleteDir(new File(getFilePath()));
                if (!TextUtils.isEmpty(result)) {
                    Type type = new TypeToken<HttpResult<String>>() {
                    }.getType();
                    // The upload response is parsed as an HttpResult whose data is the stored file
                    // path.
                    HttpResult<String> data = GsonUtils.getInstance().gsonJson(result, type);
                    if ("1".equals(data.getState())) {
                        //上传成功
                        headImg = data.getData().replace(",", "");

                        ImageLoadUtils.showImageViewCircle(PersonalInfoActivity.this, R.drawable.default_head, Constants.SERVERIP + headImg, ivHead);
                        LogUtil.v("TAG=", Constants.SERVERIP + headImg + "====");

                        HashMap<String, String> parms = new HashMap<>();
                        parms.put("headImg", headImg);
                        // Sends only the new avatar path; the other fields are not included in
                        // this request.
                        mode.sendPost(PersonalMode.DO_UPDATE_USERINFO, InterfaceData.DO_UPDATE_USERINFO, parms);
                    } else {
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                }
            }

            @Override
            public void UoloadFail(IOException e) {
                stopLoading();
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    @OnClick({R.id.btn_title_left, R.id.btn_title_right2, R.id.et_userName, R.id.btn_sex, R.id.btn_Birthday, R.id.iv_head})
    public void myClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                onBackPressed();
                break;
            case R.id.btn_title_right2:
                // Checks run in order (avatar, nickname, sex, birthday), and the first empty value
                // shows its toast and stops the submit. The sex value is always "1" or "0" because
                // it comes from the label comparison.
                String nickname = "" + etUserName.getText();
                String sex = "男".equals(tvSex.getText()) ? "1" : "0";
                String birthday = "" + tvBirthday.getText();
                if (TextUtils.isEmpty(headImg)) {
                    ToastUtils.showToast("请上传头像!", 100);
                    return;
                }
                if (TextUtils.isEmpty(nickname)) {
                    ToastUtils.showToast("请填写用户名!", 100);
                    return;
                }
                if (TextUtils.isEmpty(sex)) {
                    ToastUtils.showToast("请选择性别!", 100);
                    return;
                }
                if (TextUtils.isEmpty(birthday)) {
                    ToastUtils.showToast("请选择生日!", 100);
                    return;
                }

                HashMap<String, String> parms = new HashMap<>();
                parms.put("headImg", headImg);
                parms.put("nickname", nickname);
                parms.put("sex", sex);
                parms.put("birthday", birthday);
                mode.sendPost(PersonalMode.DO_UPDATE_USERINFO, InterfaceData.DO_UPDATE_USERINFO, parms);
                break;
            // The nickname is edited in UserNameActivity under request code 101, and the result
            // comes back in onActivityResult.
            case R.id.et_userName:
                Bundle bundle = new Bundle();
                bundle.putString("name", "" + etUserName.getText());
                mystartActivityForResult(UserNameActivity.class, bundle, 101);
                break;
            case R.id.btn_sex:
                // Hides the soft keyboard before the picker opens, using the window token of the
                // view that has focus.
                InputMethodManager imm0 = (InputMethodManager) etUserName.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm0.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                showPickerView("性别", sexs, tvSex);
                break;
            case R.id.btn_Birthday:
                InputMethodManager imm = (InputMethodManager) etUserName.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                showTime(tvBirthday);
                break;
            case R.id.iv_head:
                List<String> paths = new ArrayList<>();
                // Configures a single-image pick with a square 300×300 crop. The chosen paths
                // arrive in callBack, which passes them to compressImg.
                GalleryConfig config = SelectPicUtils.getInstance(this).initSelectPic(paths, 1, callBack);
                config.getBuilder().multiSelect(false).build();
                config.getBuilder().crop(true, 1f, 1f, 300, 300).build();
                GalleryPick.getInstance().setGalleryConfig(config).open(PersonalInfoActivity.this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // The result is used only when the result code is also 101. The new name is read
                // from the "name" extra, defaulting to "", and is both shown and posted.
                if (resultCode == 101) {
                    String name = data.getExtras().getString("name", "");
                    etUserName.setText(name);
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("nickname", name);
                    mode.sendPost(PersonalMode.DO_UPDATE_USERINFO, InterfaceData.DO_UPDATE_USERINFO, parms);
                }
                break;
        }
    }

    private void showTime(final TextView lable) {
        Calendar startcalendar = Calendar.getInstance();
        // Limits the picker to dates from 1900-01-01 through the current moment.
        startcalendar.set(1900, 0, 1);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                String nowTime = simpleDateFormat.format(System.currentTimeMillis());
                String chooesTime = simpleDateFormat.format(date);
                // Both dates are formatted as yyyy-MM-dd before comparing. The chosen date is
                // shown and posted only when DateUtils.compareDate accepts it against today;
                // otherwise the toast says the birthday cannot be later than today.
                if (DateUtils.compareDate(chooesTime, nowTime, "yyyy-MM-dd")) {
                    lable.setText(chooesTime);
                    HashMap<String, String> parms = new HashMap<>();
                    parms.put("birthday", chooesTime);
                    mode.sendPost(PersonalMode.DO_UPDATE_USERINFO, InterfaceData.DO_UPDATE_USERINFO, parms);
                } else {
                    ToastUtils.showToast("选择的生日不能大于当前日期", 100);
                }
            }
        })
                .setRangDate(startcalendar, Calendar.getInstance())
                .build();
        pvTime.setTitleText("选择时间");
        Calendar calendar = Calendar.getInstance();
        // The picker starts at the birthday shown on screen. If the label is empty or fails to
        // parse, the calendar keeps today's date.
        if (!TextUtils.isEmpty(tvBirthday.getText() + "")) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date curdata = null;
            try {
                curdata = simpleDateFormat.parse(tvBirthday.getText() + "");
                calendar.setTime(curdata);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        pvTime.setDate(calendar);
        pvTime.show();
    }

    private void showPickerView(String title, final List<String> datas, final TextView lable) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the selected row in datas. It is shown and posted as
                // "1" for the male label and "0" otherwise.
                String content = datas.get(options1);
                lable.setText(content);

                HashMap<String, String> parms = new HashMap<>();
                parms.put("sex", "男".equals(content) ? "1" : "0");
                mode.sendPost(PersonalMode.DO_UPDATE_USERINFO, InterfaceData.DO_UPDATE_USERINFO, parms);

            }
        })
                .setTitleText(title)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(datas);
        // Preselects the row that matches the current label: 0 for male and 1 for anything else.
        pvOptions.setSelectOptions("男".equals(tvSex.getText()) ? 0 : 1);
        pvOptions.show();
    }

    /**
     * Starts the loading indicator, which the upload callbacks or the compression error stop.
     * Output paths are collected until their count equals the input count, so with two selected
     * images the upload starts after the second onSuccess.
     */
    private void compressImg(final List<String> paths) {
        startLoading();
        final List<String> comppaths = new ArrayList<>();
        Luban.with(this)
                .load(paths)                     //传人要压缩的图片列表
                .ignoreBy(100)                  //忽略不压缩图片的大小
                .setTargetDir(getFilePath())//压缩后的图片保存的文件夹
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and paths ending in .gif, in any case, are excluded from
                        // compression.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        LogUtil.e("TAG-path", file.getAbsolutePath());
                        comppaths.add(file.getAbsolutePath());
                        //将压缩后的图片在进行上传
                        if (comppaths.size() == paths.size()) {
                            // All compressed files are sent together in one upload under the form
                            // field name "file".
                            uploadMultiFile.MultiUploadfile(InterfaceData.UPLOAD_FILE, null, "file", comppaths);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        stopLoading();
                        ToastUtils.showToast("图片压缩失败！", 100);
                    }
                }).launch();    //启动压缩
    }

    /**
     * Returns the external storage root plus "/upload/". mkdir creates only this last folder, and
     * the result of mkdir is not checked.
     */
    private static String getFilePath() {
        File fileRoot = Environment.getExternalStorageDirectory();
        String path = fileRoot.getAbsolutePath() + "/upload/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path;
    }

    /**
     * Gallery callbacks. Only onSuccess acts, handing the chosen paths to compressImg.
     */
    IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(List<String> photoList) {
            compressImg(photoList);
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onFinish() {
        }

        @Override
        public void onError() {
        }
    };
}
