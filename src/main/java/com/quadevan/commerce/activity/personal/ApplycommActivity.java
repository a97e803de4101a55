/*
 * Runs the screen for filling in and submitting a chamber-of-commerce application. initData
 * creates the PersonalMode and UploadMultiFile helpers and, when the launching intent carries a
 * CommerInfoEntity in state "2", refills the form from that earlier submission and shows the audit
 * message. addListener then sorts network replies by tag. The logo goes from a single gallery pick
 * with a square crop, through Luban compression into the upload folder, to a multi-file upload
 * whose reply sets the shared logo field. The area picker sets areaId, the date picker fills
 * tvTime, and submitting validates the form before posting it with id, logo and areaId.
 */
package com.quadevan.commerce.activity.personal;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.common.myapplibrary.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.itheima.roundedimageview.RoundedImageView;
import com.quadevan.commerce.R;
import com.quadevan.commerce.entity.ArealistEntity;
import com.quadevan.commerce.entity.CommerInfoEntity;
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
 * 申请商会
 */
public class ApplycommActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    BaseTitleBar titleBar;

    @BindView(R.id.iv_head)
    RoundedImageView ivHead;

    @BindView(R.id.et_CommName)
    EditText etCommName;
    @BindView(R.id.et_CommUserName)
    EditText etCommUserName;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.btn_area)
    LinearLayout btnArea;
    @BindView(R.id.et_tel)
    EditText etTel;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_goodness)
    EditText etGoodness;
    @BindView(R.id.et_intor)
    EditText etIntor;
    @BindView(R.id.layout_fail)
    LinearLayout layout_fail;
    @BindView(R.id.tv_auditContent)
    TextView tvAuditContent;

    /**
     * Created in initData; addListener registers a listener on it, so initData has to have run
     * before addListener.
     */
    private PersonalMode mode = null;
    private UploadMultiFile uploadMultiFile;//上传文件工具类
    private List<String> areas = new ArrayList<>();

    {
        areas.add("四川");
        areas.add("贵州");
        areas.add("云南");
    }
    /**
     * id stays empty unless a rejected application is reloaded, so it is posted empty for a new
     * one. logo is set by that reload or by the upload reply, and submit requires it. areaId is
     * set by the reload or the area picker, while submit checks only tvArea's text.
     */
    private String id = "",logo= "",areaId="";

    @Override
    protected int findViewByLayout() {
        return R.layout.activity_personal_applycomm;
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
            // The "data" extra is expected to hold the CommerInfoEntity describing the current
            // application.
            CommerInfoEntity entity = (CommerInfoEntity) bundle.getSerializable("data");
            CommerInfoEntity.CommerceData data = entity.getCommerce();
            String state = entity.getState();
            // The failure panel starts hidden and is shown only for state "2" below.
            layout_fail.setVisibility(View.GONE);
            //审核未通过
            if ("2".equals(state)) {
                layout_fail.setVisibility(View.VISIBLE);
                id = data.getId();
                logo = data.getLogo();
                tvAuditContent.setText(entity.getAuditContent());
                // The stored logo is a server-relative path, so Constants.SERVERIP is prefixed for
                // loading; default_head is the placeholder image.
                ImageLoadUtils.showImageViewCircle(this,  R.drawable.default_head, Constants.SERVERIP+logo, ivHead);

                etCommName.setText(data.getCommerceName());
                etCommUserName.setText(data.getPresidentName());
                tvArea.setText(data.getArea());
                etTel.setText(data.getContactPhone());
                etAddress.setText(data.getAddress());
                tvTime.setText(data.getFoundTime());
                etGoodness.setText(data.getAdvantage());
                etIntor.setText(data.getIntro());

                // Restoring areaId lets a resubmission keep its province without reopening the
                // picker, since tvArea holds only the name.
                areaId = data.getAreaId();
            }
        }
    }

    @Override
    protected void addListener() {
        mode.setBackDataLisener(new BaseModel.BackDataLisener() {
            @Override
            public void onSuccess(Object result, int tag) {
                // These tags must match the ones passed to sendPost and sendGet in
                // myClick.
                if (PersonalMode.DO_COMMER_SAVE == tag) {
                    // The cast relies on the model delivering an HttpResult<String> for this tag.
                    HttpResult<String> data = (HttpResult<String>) result;
                    // State "1" means success: the screen closes first, then the toast is shown.
                    if ("1".equals(data.getState())) {
                        ApplycommActivity.this.onBackPressed();
                        ToastUtils.showToast("提交成功！", 100);
                    }else{
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                }else if(PersonalMode.GET_ALL_AREA == tag){
                    HttpResult<List<ArealistEntity>> data = (HttpResult<List<ArealistEntity>>) result;
                    if ("1".equals(data.getState())) {
                        // The province list is fetched again on every tap of the area button and
                        // handed straight to the picker.
                        showPickerView("选择省份", data.getData(), tvArea);
                    }else{
                        ToastUtils.showToast(data.getMsg(), 100);
                    }
                }
            }

            @Override
            public void onError(Exception error, int tag) {
                // Both a request error and onNet show the same no-network message.
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }

            @Override
            public void onNet() {
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });

        uploadMultiFile.setOnResultLisener(new UploadMultiFile.OnResultLisener() {
            @Override
            public void UploadSuccess(String data) {
                stopLoading();
                // The whole upload folder of compressed copies is deleted as soon as a reply
                // arrives, before it is parsed.
                DataCleanManager.deleteDir(new File(getFilePath()));
                if (!TextUtils.isEmpty(data)) {
                    Type type = new TypeToken<HttpResult<String>>() {
                    }.getType();
                    HttpResult<String> result = GsonUtils.getInstance().gsonJson(data, type);
                    if ("1".equals(result.getState())) {
                        // Every comma is stripped from the returned path before it becomes logo
                        // and is displayed.
                        logo = result.getData().replace(",","");
                        ImageLoadUtils.showImageViewCircle(ApplycommActivity.this,  R.drawable.default_head,Constants.SERVERIP+logo, ivHead);
                        LogUtil.v("TAG=",Constants.SERVERIP+logo+"====");
                    }else{
                        ToastUtils.showToast(result.getMsg(), 100);
                    }
                }
            }

            @Override
            public void UoloadFail(IOException exception) {
                stopLoading();
                ToastUtils.showToast(getResources().getString(R.string.nonet), 100);
            }
        });
    }

    /**
     * One handler serves all five views; the binding class routes each of their clicks here.
     */
    @OnClick({R.id.btn_time, R.id.btn_area, R.id.btn_title_left, R.id.btn_title_right,R.id.iv_head})
    public void myClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                this.onBackPressed();
                break;
            case R.id.iv_head:
                // Opens the gallery with no preselected images and a limit of 1; the chosen paths
                // reach callBack.onSuccess.
                GalleryConfig config = SelectPicUtils.getInstance(this).initSelectPic(new ArrayList<String>(), 1, callBack);
                config.getBuilder().multiSelect(false).build();
                // Requests a 1:1 crop with a 300 by 300 output, so the logo is square.
                config.getBuilder().crop(true,1,1,300,300).build();
                GalleryPick.getInstance().setGalleryConfig(config).open(this);
                break;
            case R.id.btn_title_right:
                // Concatenating with "" turns each view's Editable or CharSequence into a String
                // for the empty checks and the request map.
                String commName = ""+etCommName.getText();
                String commUser = ""+etCommUserName.getText();
                String area = ""+tvArea.getText();
                String tel = ""+etTel.getText();
                String address = ""+etAddress.getText();
                String time = ""+tvTime.getText();
                String intro = ""+etIntor.getText();
                String goodness = ""+etGoodness.getText();

                // The checks run in form order, beginning with the logo; the first empty value
                // shows its toast and returns, so one tap reports at most one missing field.
                if (TextUtils.isEmpty(logo)) {
                    ToastUtils.showToast("请上传商会logo", 100);
                    return;
                }else if (TextUtils.isEmpty(commName)) {
                    ToastUtils.showToast("请输入商会名称", 100);
                    return;
                }else if (TextUtils.isEmpty(commUser)) {
                    ToastUtils.showToast("请输入会长名称", 100);
                    return;
                }else if (TextUtils.isEmpty(area)) {
                    ToastUtils.showToast("请选择所在省份", 100);
                    return;
                }else if (TextUtils.isEmpty(tel)) {
                    ToastUtils.showToast("请填写联系电话", 100);
                    return;
                }else if (TextUtils.isEmpty(address)) {
                    ToastUtils.showToast("请填写所在地址", 100);
                    return;
                }else if (TextUtils.isEmpty(time)) {
                    ToastUtils.showToast("请选择成立时间", 100);
                    return;
                }else if (TextUtils.isEmpty(goodness)) {
                    ToastUtils.showToast("请填写商会优势", 100);
                    return;
                }else if (TextUtils.isEmpty(intro)) {
                    ToastUtils.showToast("请填写商会简介", 100);
                    return;
                }

                HashMap<String, String> parms = new HashMap<>();
                // With an empty id the post stands for a new application; a reloaded rejected one
                // sends its existing id.
                parms.put("id", id);
                parms.put("logo", logo);
                parms.put("commerceName", commName);
                parms.put("presidentName", commUser);
                parms.put("areaId",areaId);
                parms.put("contactPhone", tel);
                parms.put("address", address);
                parms.put("foundTime",time);
                parms.put("intro",intro);
                parms.put("advantage",goodness);

                // The reply comes back through the model listener's onSuccess with the
                // DO_COMMER_SAVE tag.
                mode.sendPost(PersonalMode.DO_COMMER_SAVE, InterfaceData.DO_COMMER_SAVE, parms);
                break;
            case R.id.btn_time:
                showTime(tvTime);
                break;

            case R.id.btn_area:
                // Takes no parameters; the GET_ALL_AREA reply opens the province picker.
                mode.sendGet(PersonalMode.GET_ALL_AREA,InterfaceData.GET_ALL_AREA,null);
                break;
        }
    }

    /**
     * Builds a one-level picker over the server's province list and writes the choice into both
     * the label and areaId.
     */
    private void showPickerView(String title, final List<ArealistEntity> datas, final TextView lable) {
        //按名称查找当前已选省份的位置
        int postion = -1;
        // The scan compares names, so postion stays -1 when the label is empty or matches no
        // entry; if it matches the third entry's name, postion becomes 2.
        String current = ""+lable.getText();
        for (int i = 0; i < datas.size(); i++) {
            if (current.equals(datas.get(i).getName())) {
                postion = i;
                break;
            }
        }
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                areaId = datas.get(options1).getId();
                String content = datas.get(options1).getName();
                lable.setText(content);
            }
        })
                .setTitleText(title)
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(18)
                .build();
        //条件数据
        pvOptions.setPicker(datas);
        //设置初始位置
        pvOptions.setSelectOptions(postion);
        pvOptions.show();
    }
    /**
     * 显示时间控件
     */
    private void showTime(final TextView lable) {
        Calendar startcalendar = Calendar.getInstance();
        // Month 0 is January, so the earliest selectable date is 1 January 1900, and the upper
        // bound set below is the present moment.
        startcalendar.set(1900, 0, 1);
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String nowTime = format.format(System.currentTimeMillis());
                String chooesTime = format.format(date);
                // The chosen day, formatted as yyyy-MM-dd, is written to the label only when
                // DateUtils.compareDate accepts it against today's date; otherwise a toast is
                // shown and the label keeps its old value.
                if (DateUtils.compareDate(chooesTime, nowTime, "yyyy-MM-dd")) {
                    lable.setText(chooesTime);
                } else {
                    ToastUtils.showToast("选择的日期不能大于当前日期", 100);
                }
            }
        })
                .setRangDate(startcalendar, Calendar.getInstance()) //设置最小与最大可选日期
                .build();
        pvTime.setTitleText("选择时间");
        Calendar calendar = Calendar.getInstance();
        //当传来的时间不为空时
        if (!TextUtils.isEmpty("" + lable.getText())) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            //将时间转换为日期格式
            //并设置默认的选中时间
            Date curdata = null;
            try {
                curdata = format.parse("" + lable.getText());
                calendar.setTime(curdata);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        pvTime.setDate(calendar);//设置当前显示的时间
        pvTime.show();//弹出时间控件
    }

    /**
     * 图片压缩
     */
    private void compressImg(final List<String> mImagePaths) {
        // Loading stays visible until an upload callback or a compression error calls stopLoading.
        startLoading();
        // Collects the compressed paths; the upload starts only once the count equals the number
        // of input paths, so one picked image means one upload.
        final List<String> comppaths = new ArrayList<>();
        Luban.with(this)
                .load(mImagePaths)                                   // 传人要压缩的图片列表
                .ignoreBy(100)                                  // 忽略不压缩图片的大小
                .setTargetDir(getFilePath())                        // 设置压缩后文件存储位置
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Paths that are empty or end in .gif, in any letter case, are excluded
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
                        comppaths.add(file.getAbsolutePath());
                        if (comppaths.size() == mImagePaths.size()) {
                            // Sends the compressed files under the form field name "file"; the
                            // result comes back through the UploadMultiFile listener set in
                            // addListener.
                            uploadMultiFile.MultiUploadfile(InterfaceData.UPLOAD_FILE, null, "file", comppaths);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A compression error ends the loading state itself, because no upload
                        // callback will follow.
                        stopLoading();
                        ToastUtils.showToast("图片压缩失败！", 100);
                    }
                }).launch();    //启动压缩
    }

    /**
     * 获取存储的文件夹路径
     */
    private static String getFilePath() {
        // Resolves an "upload" folder under the external storage root and creates it with mkdir if
        // absent (one level only). The same path is Luban's target and is deleted after an upload
        // reply.
        File sd = Environment.getExternalStorageDirectory();
        String path = sd.getAbsolutePath() + "/upload/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path;
    }

    /**
     * Only onSuccess acts, handing the picked photo paths to compressImg; the other gallery
     * callbacks do nothing.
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
