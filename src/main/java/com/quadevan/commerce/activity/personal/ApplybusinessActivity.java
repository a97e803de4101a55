/*
 * Collects a merchant application (logo, company name, applicant position and name, phone,
 * address, founding date, advantages), checks that none is empty and posts it to the shop-save
 * endpoint. When opened with a shop record whose state is "2" (rejected), the failure panel is
 * shown and the form is prefilled, including the record id and logo path, so the resubmission
 * carries them. Choosing a logo runs through the gallery picker, then compression into an
 * external-storage folder, then a multipart upload whose returned path becomes coverImg, which
 * submission requires. addListener uses mode and uploadMultiFile, which initData creates, so
 * initData has to run first.
 */
package com.quadevan.commerce.activity.personal;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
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
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.commerce.R;
import com.quadevan.commerce.entity.ShopInfoEntity;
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

/**
 * 申请商家
 */
public class ApplybusinessActivity extends BaseActivity {


    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;
    @BindView(R.id.iv_head)
    RoundedImageView ivHead;
    @BindView(R.id.et_CommName)
    EditText etCommName;
    @BindView(R.id.et_job)
    EditText etJob;
    @BindView(R.id.et_UserName)
    EditText etUserName;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_goodness)
    EditText etGoodness;
    @BindView(R.id.layout_fail)
    LinearLayout layout_fail;


    /**
     * Uploads the compressed logo; its result callback is registered in addListener.
     */
    private UploadMultiFile uploadMultiFile;
    /**
     * Sends the application post; the reply comes back through the listener set in addListener,
     * tagged with the request type code.
     */
    private PersonalMode mode = null;
    /**
     * Empty for a new application; holds the existing shop id when a rejected one is reopened, and
     * is sent as the "id" parameter in both cases.
     */
    private String id="";
    /**
     * Server-relative logo path; the displayed URL is Constants.SERVERIP followed by it, and
     * submission is blocked while it is empty.
     */
    private String coverImg = "";//logo地址

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_applybusiness;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        mode = new PersonalMode(this);
        uploadMultiFile = new UploadMultiFile(this);

        titleBar.getTextView().setBackgroundResource(R.drawable.btn_commit);

        setImmerseLayout(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The shop record the caller passed under the "data" key.
            ShopInfoEntity shopInfoEntity = (ShopInfoEntity) bundle.getSerializable("data");
            ShopInfoEntity.ShopData shopData = shopInfoEntity.getShop();
            String state = shopInfoEntity.getState();//状态：2被拒绝

            // Hidden by default; only state "2" reveals it and triggers the prefill below.
            layout_fail.setVisibility(View.GONE);
            if ("2".equals(state)){
                layout_fail.setVisibility(View.VISIBLE);
                // Keeping the id makes the later post carry this record's id rather than an empty
                // one.
                id=shopData.getId();
                // Restoring coverImg lets a resubmission pass the logo check without uploading a
                // new image.
                coverImg = shopData.getCoverImg();
                String url = Constants.SERVERIP + coverImg;
                ImageLoadUtils.showImageViewCircle(this, R.drawable.default_head,
                        url,
                        ivHead);
                etCommName.setText(shopData.getName());
                etJob.setText(shopData.getApplyPosition());
                etUserName.setText(shopData.getApplyName());
                etTel.setText(shopData.getContactPhone());
                etAddress.setText(shopData.getAddress());
                tvTime.setText(shopData.getFoundTime());
                etGoodness.setText(shopData.getAdvantage());
            }


        }
    }

    @Override
    protected void addListener() {
        // Only DO_SHOP_SAVE replies are handled; any other type code falls through with no effect.
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object obj, int type) {
                switch (type) {
                    case PersonalMode.DO_SHOP_SAVE://商家申请
                        HttpResult<String> result = (HttpResult<String>) obj;
                        // State "1" closes the screen and confirms with a toast; any other state
                        // shows the server's message and leaves the form open for correction.
                        if ("1".equals(result.getState())) {
                            onBackPressed();
                            ToastUtils.showToast("提交成功！", 100);
                        } else {
                            ToastUtils.showToast(result.getMsg(), 100);
                        }
                        break;
                }
            }

            @Override
            public void onError(Exception ex, int type) {
                // Every request error gets the same no-network message as a lost connection.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                //网络断开
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
        uploadMultiFile.setOnResultLisener(new UploadMultiFile.OnResultLisener() {
            @Override
            public void UploadSuccess(String jsonData) {
                stopLoading();
                // Compressed copies in the upload folder are deleted as soon as a response
                // arrives, whether or not the server accepted the file.
                DataCleanManager.deleteDir(new File(getFilePath()));
                // An empty body is ignored: coverImg stays as it was and no message is shown.
                if (!TextUtils.isEmpty(jsonData)) {
                    Type type = new TypeToken<HttpResult<String>>() {
                    }.getType();
                    HttpResult<String> result = GsonUtils.getInstance().gsonJson(jsonData, type);
                    if ("1".equals(result.getState())) {
                        // The server returns the stored path in data; it replaces coverImg and the
                        // round image reloads from the new URL.
                        coverImg = result.getData();
                        String url = Constants.SERVERIP + coverImg;
                        ImageLoadUtils.showImageViewCircle(ApplybusinessActivity.this, R.drawable.default_head,
                                url,
                                ivHead);
                        LogUtil.v("TAG=", url + "====");
                    } else {
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void UoloadFail(IOException e) {
                // Closes the loading indicator that compressImg opened.
                stopLoading();
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    /**
     * One handler for the back, date, logo and submit clicks, dispatched by view id.
     */
    @OnClick({R.id.btn_title_left, R.id.btn_time, R.id.iv_head,R.id.btn_title_right})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left://返回
                onBackPressed();
                break;
            case R.id.btn_time://选择成立时间
                showTime(tvTime);
                break;
            case R.id.iv_head://上传logo
                // Opens the picker for one image with the shared callBack; the config is switched
                // to single selection and a square 300x300 crop before opening.
                GalleryConfig config = SelectPicUtils.getInstance(this).initSelectPic(new ArrayList<String>(), 1, callBack);
                config.getBuilder().multiSelect(false).build();//单选
                config.getBuilder().crop(true, 1,1, 300, 300).build();//这个是是否开启裁剪功能;
                GalleryPick.getInstance().setGalleryConfig(config).open(this);
                break;

            case R.id.btn_title_right://提交
                // Appending "" turns each field's text into a String. The checks below run in
                // order and the first empty value stops submission with its toast; whitespace-only
                // text passes, since TextUtils.isEmpty checks only length.
                String commName = etCommName.getText() + "";//企业名
                String job = etJob.getText() + "";//申请人职务
                String userName = etUserName.getText() + "";//申请人
                String tel = etTel.getText() + "";//联系电话
                String address = etAddress.getText() + "";//所在地址
                String time = tvTime.getText() + "";//成立时间
                String goodness = etGoodness.getText() + "";//商会优势
                if (TextUtils.isEmpty(coverImg)) {
                    ToastUtils.showToast("请上传企业logo", 100);
                    return;
                }
                if (TextUtils.isEmpty(commName)) {
                    ToastUtils.showToast("请输入企业名称", 100);
                    return;
                }
                if (TextUtils.isEmpty(job)) {
                    ToastUtils.showToast("申请人职务", 100);
                    return;
                }
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showToast("申请人名称", 100);
                    return;
                }
                if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast("请填写联系电话", 100);
                    return;
                }
                if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToast("请填写所在地址", 100);
                    return;
                }
                if (TextUtils.isEmpty(time)) {
                    ToastUtils.showToast("请选择成立时间", 100);
                    return;
                }
                if (TextUtils.isEmpty(goodness)) {
                    ToastUtils.showToast("请填写商会优势", 100);
                    return;
                }
                // Parameter names mirror the ShopData getters used to prefill the form in
                // initData.
                HashMap<String, String> map = new HashMap<>();
                map.put("id",id);
                map.put("coverImg", coverImg);
                map.put("name", commName);
                map.put("applyPosition", job);
                map.put("applyName", userName);
                map.put("contactPhone", tel);
                map.put("address", address);
                map.put("foundTime", time);
                map.put("advantage", goodness);
                //上传参数
                mode.sendPost(PersonalMode.DO_SHOP_SAVE, InterfaceData.DO_SHOP_SAVE, map);
                break;
        }
    }


    /**
     * 显示日期选择
     *
     * @param lable
     */
    private void showTime(final TextView lable) {
        /**
         * 选择时间至今天之前
         * */
        Calendar startcalendar = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 January 1900, the earliest selectable date.
        startcalendar.set(1900, 0, 1);//设置最小时间

        // The picker's range runs from that date to the current moment.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The choice is formatted as yyyy-MM-dd and compared with today in the same
                // format; only a date DateUtils.compareDate accepts is written to the label,
                // otherwise a toast says it cannot be later than today.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String nowDate = format.format(System.currentTimeMillis());
                String time = format.format(date);
                if (DateUtils.compareDate(time, nowDate, "yyyy-MM-dd")) {
                    lable.setText(time);
                } else {
                    ToastUtils.showToast("选择的日期不能大于当前日期", 100);
                }
            }
        })
                .setRangDate(startcalendar, Calendar.getInstance())//起始终止年月日设定
                .build();

        pvTime.setTitleText("选择时间");

        // The picker opens on the label's date when it parses as yyyy-MM-dd and on today
        // otherwise; a parse failure is only logged, so today is kept.
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(lable.getText() + "")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date curdata = null;
            try {
                curdata = format.parse(lable.getText() + "");
                calendar.setTime(curdata);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        pvTime.setDate(calendar);
        pvTime.show();
    }

    /**
     * ##########################################################
     * #####图片选取
     * ##########################################################
     **/
    IHandlerCallBack callBack = new IHandlerCallBack() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(List<String> photoList) {

            // Picked paths go straight to compression; the other picker callbacks do nothing.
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

    /**
     * 图片压缩
     *
     * @param paths
     */
    private void compressImg(final List<String> paths) {
        // This indicator is closed by either upload callback or by a compression error.
        startLoading();
        final List<String> comppaths = new ArrayList<>();
        // Compresses each picked path into getFilePath(); ignoreBy(100) sets the size threshold
        // under which Luban leaves an image as it is.
        Luban.with(this)
                .load(paths)                                   // 传人要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getFilePath())                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and .gif files, matched case-insensitively, are excluded
                        // from compression.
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
                        // onSuccess fires once per compressed file, so results accumulate here
                        // across calls.
                        comppaths.add(file.getAbsolutePath());
                        // 全部压缩完成后一起上传
                        if (comppaths.size() == paths.size()) {
                            uploadMultiFile.MultiUploadfile(InterfaceData.UPLOAD_FILE, null, "file", comppaths);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure on any image closes the indicator and shows a toast; paths
                        // already compressed stay in comppaths and are not uploaded.
                        stopLoading();
                        ToastUtils.showToast("图片压缩失败！", 100);
                    }
                }).launch();    //启动压缩
    }


    /**
     * 得到压缩图片保存路径
     *
     * @return
     */
    private static String getFilePath() {
        // Builds the upload folder under the external storage root and creates it if absent; mkdir
        // makes only that last level. The same folder is Luban's target and is deleted after each
        // upload reply.
        File sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        String file_dir = sdDir.getAbsolutePath() + "/upload/";

        File file = new File(file_dir);
        if (!file.exists()) {
            file.mkdir();
        }

        // Returned with a trailing slash, so callers can append file names directly.
        return file_dir;
    }
}
