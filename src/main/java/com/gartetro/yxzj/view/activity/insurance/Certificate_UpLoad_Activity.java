/*
 * Collects five document photos (the driving licence, the front and back of the vehicle
 * registration, and the front and back of the identity card) and submits them for insurance
 * review. On create it reads the company extras, wires the five image slots and the submit button,
 * and then loads any saved credentials through GetInsuranceCredentialsTask to set the status views
 * and the existing images. Tapping a slot records its key in imageName and opens Pop_CardPhoto.
 * The camera or gallery result arrives in onActivityResult, which shows the picture in that slot's
 * view and stores its File in the matching field. Submitting asks for confirmation, checks every
 * slot with valid(), then sends the files through SaveCredentialsTask.
 */
package com.gartetro.yxzj.view.activity.insurance;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.util.PixelUtil;
import com.gartetro.core.widget.HeaderLayout;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.insurance.CertifiCate_UpLoad_Bean;
import com.gartetro.yxzj.business.asyntask.insurance.GetInsuranceCredentialsTask;
import com.gartetro.yxzj.business.asyntask.insurance.SaveCredentialsTask;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.ImageLoderUtil;
import com.gartetro.yxzj.view.activity.BigPhoto_Single_Activity;
import com.gartetro.yxzj.view.activity.CaptureActivity;
import com.gartetro.yxzj.widget.DialogPopupWindow;
import com.gartetro.yxzj.widget.DialogPopupWindowB;
import com.gartetro.yxzj.widget.Insurance_Main_PopupWindow;
import com.gartetro.yxzj.widget.Pop_CardPhoto;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 懒人上传证件资料页面
 */
public class Certificate_UpLoad_Activity extends CaptureActivity {


    /**
     * Submit button; its clicks go through ViewClick, which refuses them while credentials_status
     * equals CHECKING.
     */
    private Button btn_add;

    /**
     * Credentials loaded from the server; it stays null when the load fails or returns no bean,
     * and then valid() requires five new files and yulan() can preview only locally picked images.
     */
    private CertifiCate_UpLoad_Bean cate_upLoad_info;

    private ImageView iv_driving, drive_card_front_iv, drive_card_side_iv, iv_identify_a, iv_identify_b;

    /**
     * Key of the slot the user last tapped, always one of the five key constants once set;
     * onActivityResult and yulan() read it to decide which view and file field to update or
     * preview.
     */
    private String imageName = "";//证件照名称

    /**
     * Per-slot files picked in this session, null until a camera or gallery result arrives; a
     * non-null file takes precedence over the server image in both yulan() and valid().
     */
    private File driving_file;                 //驾驶证
    private File identify_a_file, identify_b_file;   //身份证正面,反面
    private File drive_card_front_iv_file;           //行驶证正面
    private File drive_card_side_iv_file;           //行驶证反面

    /**
     * Maps each slot key to its ImageView so onActivityResult can display a new picture from
     * imageName alone, without a switch on view ids.
     */
    private Map<String, ImageView> iv_maps;

    private TextView tv_des, tv_status;

    /**
     * Server status code; while it equals CHECKING, image taps and submission are refused. It
     * starts empty, so edits are allowed until a load says otherwise.
     */
    private String credentials_status = "";   //证件状态
    /**
     * Record id passed to SaveCredentialsTask; it stays null when no saved credentials were
     * loaded.
     */
    private String owner_credentials_id; //用户资料ID

    /**
     * Read from the launching intent and forwarded unchanged to InsurancePreviewActivity after a
     * successful upload.
     */
    private String company_id;
    private String company_name;
    private String company_phone;       //联系方式


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.certificate_upload);

        // The map must exist before initView runs, because initView puts the five views into it.
        iv_maps = new HashMap<>();

        company_id = getIntent().getStringExtra("company_id");
        company_name = getIntent().getStringExtra("company_name");
        company_phone = getIntent().getStringExtra("company_phone");

        initView();
        // initData runs after initView because its callback writes into tv_status, tv_des and the
        // image views found there.
        initData();

    }


    /**
     * 初始化控件
     */
    @Override
    protected void initView() {

        // 初始化头部,右边设置按钮
        initTopBarForBoth("懒人上传", R.mipmap.ic_shezhi, new HeaderLayout.onRightImageButtonClickListener() {

            @Override
            public void onClick() {
                // The settings popup is built on the first tap and reused afterwards; it drops
                // below the header's right container, shifted up by 10 dp.
                if (insurancePopupWindow == null) {
                    insurancePopupWindow = new Insurance_Main_PopupWindow(Certificate_UpLoad_Activity.this, true);
                }
                insurancePopupWindow.showAsDropDown(findViewById(R.id.header_layout_rightview_container), 0, -PixelUtil.dp2px(10.0F));

            }
        });

        iv_driving = (ImageView) findViewById(R.id.iv_driving);
        drive_card_front_iv = (ImageView) findViewById(R.id.drive_card_front_iv);
        drive_card_side_iv = (ImageView) findViewById(R.id.drive_card_side_iv);
        iv_identify_a = (ImageView) findViewById(R.id.iv_identify_a);
        iv_identify_b = (ImageView) findViewById(R.id.iv_identify_b);

        // Each view is registered under the same key string that ViewClick assigns to imageName,
        // so a camera or gallery result lands in the slot that was tapped.
        iv_maps.put(IV_DRIVING, iv_driving);
        iv_maps.put(DRIVE_CARD_FRONT_IV, drive_card_front_iv);
        iv_maps.put(DRIVE_CARD_SIDE_IV, drive_card_side_iv);
        iv_maps.put(IV_IDENTIFY_A, iv_identify_a);
        iv_maps.put(IV_IDENTIFY_B, iv_identify_b);

        // Each view gets its own ViewClick instance; the class has no fields, so a single shared
        // instance would behave the same.
        iv_driving.setOnClickListener(new ViewClick());
        drive_card_front_iv.setOnClickListener(new ViewClick());
        drive_card_side_iv.setOnClickListener(new ViewClick());
        iv_identify_a.setOnClickListener(new ViewClick());
        iv_identify_b.setOnClickListener(new ViewClick());

        btn_add = (Button) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(new ViewClick());

        tv_des = (TextView) findViewById(R.id.tv_des);
        tv_status = (TextView) findViewById(R.id.tv_status);

    }


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

        //获取证件资料
        new GetInsuranceCredentialsTask(this, "正在获取信息...", AppConfig.getInstance().getAccount_id(), new GetInsuranceCredentialsTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                // On success with a bean, the status code and record id are kept for later taps
                // and saving, the status views are set by code, and each slot shows its server
                // image, or the add_photo placeholder while it loads or if none exists.
                if (result.getBoolean("success")) {
                    cate_upLoad_info = (CertifiCate_UpLoad_Bean) result.getSerializable("certifiCate_upLoad_bean");
                    //有数据
                    if (cate_upLoad_info != null) {
                        credentials_status = cate_upLoad_info.getCredentials_status();
                        owner_credentials_id = cate_upLoad_info.getOwner_credentials_id();

                        // The null check is required because a Java switch on a null String throws
                        // NullPointerException.
                        if (credentials_status != null) {

                            switch (credentials_status) {
                                // "1001" and "1002" show only the status line; "1003" also shows
                                // the bean's description in tv_des. Any other code leaves both
                                // views as the layout set them, though the status name text is
                                // still applied below.
                                case CHECKING:
                                    tv_status.setVisibility(View.VISIBLE);
                                    tv_des.setVisibility(View.GONE);
                                    break;
                                case "1002":
                                    tv_status.setVisibility(View.VISIBLE);
                                    tv_des.setVisibility(View.GONE);
                                    break;
                                case "1003":
                                    tv_status.setVisibility(View.VISIBLE);
                                    tv_des.setText(cate_upLoad_info.getCredentials_desc());
                                    tv_des.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }

                        tv_status.setText(cate_upLoad_info.getCredentials_status_name());

                        ImageLoderUtil.getInstance(Certificate_UpLoad_Activity.this).displayImage(iv_driving, cate_upLoad_info.getDriving_license(), R.mipmap.add_photo);
                        ImageLoderUtil.getInstance(Certificate_UpLoad_Activity.this).displayImage(drive_card_front_iv, cate_upLoad_info.getCar_registration_direct(), R.mipmap.add_photo);
                        ImageLoderUtil.getInstance(Certificate_UpLoad_Activity.this).displayImage(drive_card_side_iv, cate_upLoad_info.getCar_registration_reverse(), R.mipmap.add_photo);

                        ImageLoderUtil.getInstance(Certificate_UpLoad_Activity.this).displayImage(iv_identify_a, cate_upLoad_info.getIdentity_card_direct(), R.mipmap.add_photo);
                        ImageLoderUtil.getInstance(Certificate_UpLoad_Activity.this).displayImage(iv_identify_b, cate_upLoad_info.getIdentity_card_reverse(), R.mipmap.add_photo);

                    } else {
                        // No saved credentials: both status views are hidden, and valid() will
                        // require all five new files.
                        tv_des.setVisibility(View.GONE);
                        tv_status.setVisibility(View.GONE);
                    }
                } else {
                    tv_des.setVisibility(View.GONE);
                    tv_status.setVisibility(View.GONE);
                    // Concatenating with "" means a missing message shows as the text "null"
                    // instead of passing null to the toast.
                    Toast.makeText(Certificate_UpLoad_Activity.this, "" + result.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    /**
     * 点击事件
     */
    private class ViewClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Every image case follows the same pattern: refuse with a toast while the status is
            // CHECKING, otherwise record the slot key in imageName and open the photo popup.
            // CHECKING.equals is written constant-first, so a null status from the bean does not
            // throw.
            switch (v.getId()) {
                case R.id.btn_add:
                    if (CHECKING.equals(credentials_status)) {
                        Toast.makeText(Certificate_UpLoad_Activity.this, "信息正在审核中...",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        showUploadDialog("提示", "是否提交证书信息?");
                    }
                    break;

                case R.id.iv_driving:
                    if (CHECKING.equals(credentials_status)) {
                        Toast.makeText(Certificate_UpLoad_Activity.this, "信息正在审核中...",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        imageName = IV_DRIVING;
                        showPop();
                    }
                    break;
                case R.id.drive_card_front_iv:
                    if (CHECKING.equals(credentials_status)) {
                        Toast.makeText(Certificate_UpLoad_Activity.this, "信息正在审核中...",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        imageName = DRIVE_CARD_FRONT_IV;
                        showPop();
                    }

                    break;
                case R.id.drive_card_side_iv:
                    if (CHECKING.equals(credentials_status)) {
                        Toast.makeText(Certificate_UpLoad_Activity.this, "信息正在审核中...",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        imageName = DRIVE_CARD_SIDE_IV;
                        showPop();
                    }
                    break;
                case R.id.iv_identify_a:
                    if (CHECKING.equals(credentials_status)) {
                        Toast.makeText(Certificate_UpLoad_Activity.this, "信息正在审核中...",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        imageName = IV_IDENTIFY_A;
                        showPop();
                    }
                    break;
                case R.id.iv_identify_b:
                    if (CHECKING.equals(credentials_status)) {
                        Toast.makeText(Certificate_UpLoad_Activity.this, "信息正在审核中...",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        imageName = IV_IDENTIFY_B;
                        showPop();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Slot keys; the values must match the literal case labels in yulan()'s switch, so renaming
     * one means changing both places.
     */
    private final String IV_DRIVING = "iv_driving";
    private final String DRIVE_CARD_FRONT_IV = "drive_card_front_iv";
    private final String DRIVE_CARD_SIDE_IV = "drive_card_side_iv";
    private final String IV_IDENTIFY_A = "iv_identify_a";
    private final String IV_IDENTIFY_B = "iv_identify_b";

    /**
     * The review-in-progress status code; it is compared against credentials_status and is also
     * assigned to it locally after a successful save.
     */
    private final String CHECKING = "1001";  //"1001"      信息审核中

    /**
     * onActivityResult tells the camera result (8) apart from the gallery result (9) by these
     * request codes.
     */
    public static final int PHOTO_REQUEST_TAKEPHOTO = 8;
    public static final int PHOTO_REQUEST_GALLERY = 9;

    private Insurance_Main_PopupWindow insurancePopupWindow;

    /**
     * 上传信息弹窗
     *
     * @param title   弹窗题目
     * @param message 弹窗内容
     */
    private void showUploadDialog(String title, String message) {
        // Confirming runs valid() and saves only when every slot passes; cancel just closes the
        // dialog.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View mMenuView = inflater.inflate(R.layout.my_dialog_layout, null);
        DialogPopupWindow dialogPopupWindow = new DialogPopupWindow(mMenuView, this, message, "取消", "确定", new DialogPopupWindow.OnButtonClick() {
            @Override
            public void onSureClick() {
                if (valid()) {
                    saveCredentials();
                }
            }

            @Override
            public void onCancleClick() {

            }
        });

        dialogPopupWindow.show(findViewById(R.id.ll_main));

    }

    //保存证件信息
    private void saveCredentials() {
        // All five file fields are sent even when some are null, which valid() allows when the
        // server already holds that slot's image.
        new SaveCredentialsTask(this, "正在保存信息...", AppConfig.getInstance().getAccount_id(), owner_credentials_id,
                identify_a_file, identify_b_file, drive_card_front_iv_file, drive_card_side_iv_file, driving_file, new SaveCredentialsTask.onFinishListener() {
            @Override
            public void onFinished(Bundle result) {
                if (result.getBoolean("success")) {
                    // The status is set locally, so further taps are blocked at once without
                    // reloading; on failure the status is left as it was, so the user can retry.
                    credentials_status = CHECKING;
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("审核中");
                    showMessage("上传成功", "请耐心等待客服录入信息!待录入信息成功可获取保险报价,继续购买保险～", R.mipmap.upload_success);
                } else {
                    showMessage("上传失败", "网络开小差了,请重新上传!待信息录入成功可获取保险报价,继续购买保险～", R.mipmap.upload_error);
                }

            }
        }).execute();
    }

    /**
     * 完成提示框
     *
     * @param title     弹窗题目
     * @param message   弹窗内容
     * @param imgSource 弹窗上半部分图标
     */
    private void showMessage(String title, String message, int imgSource) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View mMenuView = inflater.inflate(R.layout.my_dialog_layout_b, null);

        // The cancel text is empty and its view hidden below, so confirm is the only button. The
        // success and failure dialogs share this handler, which sends the LAZY_UPLOAD_SUCCESS
        // broadcast and opens the preview screen only for the success dialog.
        final boolean uploaded = imgSource == R.mipmap.upload_success;
        DialogPopupWindowB dialogPopupWindow = new DialogPopupWindowB(mMenuView, this, title, message, imgSource, "", "确定", new DialogPopupWindowB.OnButtonClick() {
            @Override
            public void onSureClick() {
                if (!uploaded) {
                    return;
                }
                // The activity is not finished here, so pressing back from the preview returns to
                // this screen.
                Intent broadCast = new Intent("LAZY_UPLOAD_SUCCESS");
                sendBroadcast(broadCast);

                Intent intent = new Intent(Certificate_UpLoad_Activity.this, InsurancePreviewActivity.class);

                intent.putExtra("company_name", company_name);
                intent.putExtra("company_id", company_id);
                intent.putExtra("company_phone", company_phone);
                startActivity(intent);

            }

            @Override
            public void onCancleClick() {

            }
        });

        dialogPopupWindow.getTv_cancle().setVisibility(View.GONE);

        dialogPopupWindow.show(findViewById(R.id.ll_main));

    }

    /**
     * Built on the first showPop call with the imageName current at that moment, then reused;
     * onActivityResult asks it for the camera file name and dismisses it.
     */
    private Pop_CardPhoto pop_cardPhoto = null;

    private void showPop() {
        if (pop_cardPhoto == null) {
            pop_cardPhoto = new Pop_CardPhoto(this, imageName,
                    new Pop_CardPhoto.VeiwClick() {

                        @Override
                        public void onYulan() {
                            yulan();
                        }
                    });
        }
        // The same popup instance is shown again on later taps, anchored at the top-left of the
        // main layout.
        pop_cardPhoto.showAtLocation((View) findViewById(R.id.ll_main), Gravity.NO_GRAVITY, 0, 0);
    }

    private void yulan() {
        String img_url = "";
        switch (imageName) {
            case "iv_driving":
                if (cate_upLoad_info == null) {
                    if (driving_file != null) {
                        img_url = Uri.fromFile(driving_file).toString();
                    }
                } else {
                    if (driving_file != null) {
                        img_url = Uri.fromFile(driving_file).toString();
                    } else {
                        img_url = cate_upLoad_info.getDriving_license();
                    }
                }
                break;
            case "drive_card_front_iv":
                if (cate_upLoad_info == null) {
                    if (drive_card_front_iv_file != null) {
                        img_url = Uri.fromFile(drive_card_front_iv_file).toString();
                    }
                } else {
                    if (drive_card_front_iv_file != null) {
                        img_url = Uri.fromFile(drive_card_front_iv_file).toString();
                    } else {
                        img_url = cate_upLoad_info.getCar_registration_direct();
                    }
                }
                break;
            case "drive_card_side_iv":
                if (cate_upLoad_info == null) {
                    if (drive_card_side_iv_file != null) {
                        img_url = Uri.fromFile(drive_card_side_iv_file).toString();
                    }
                } else {
                    if (drive_card_side_iv_file != null) {
                        img_url = Uri.fromFile(drive_card_side_iv_file).toString();
                    } else {
                        img_url = cate_upLoad_info.getCar_registration_reverse();
                    }
                }
                break;
            case "iv_identify_a":
                if (cate_upLoad_info == null) {
                    if (identify_a_file != null) {
                        img_url = Uri.fromFile(identify_a_file).toString();
                    }
                } else {
                    if (identify_a_file != null) {
                        img_url = Uri.fromFile(identify_a_file).toString();
                    } else {
                        img_url = cate_upLoad_info.getIdentity_card_direct();
                    }
                }
                break;
            case "iv_identify_b":
                if (cate_upLoad_info == null) {
                    if (identify_b_file != null) {
                        img_url = Uri.fromFile(identify_b_file).toString();
                    }
                } else {
                    if (identify_b_file != null) {
                        img_url = Uri.fromFile(identify_b_file).toString();
                    } else {
                        img_url = cate_upLoad_info.getIdentity_card_reverse();
                    }
                }
                break;
        }
        // An empty source, including an empty or null server URL, opens nothing, so tapping
        // preview on an unfilled slot does nothing.
        if (!TextUtils.isEmpty(img_url)) {
            Intent intent = new Intent(this, BigPhoto_Single_Activity.class);
            intent.putExtra("img_url", img_url);
            startActivity(intent);
        }

    }

    /**
     * Checks the slots in a fixed order (driving licence, registration front, registration back,
     * identity front, identity back) and stops at the first missing one, so only one toast
     * appears. Without a bean, each slot needs a new file. With a bean, a slot passes if it has a
     * new file or a non-empty server URL. For example, a bean holding all five URLs and no new
     * files returns true.
     */
    private boolean valid() {
        boolean result = true;
        if (cate_upLoad_info == null) {
            if (driving_file == null) {
                Toast.makeText(this, "请上传驾驶证照片", Toast.LENGTH_SHORT).show();
                result = false;
            } else if (drive_card_front_iv_file == null) {
                Toast.makeText(this, "请上传行驶证正面照", Toast.LENGTH_SHORT).show();
                result = false;
            } else if (drive_card_side_iv_file == null) {
                Toast.makeText(this, "请上传行驶证反面照", Toast.LENGTH_SHORT).show();
                result = false;
            } else if (identify_a_file == null) {
                Toast.makeText(this, "请上传身份证正面照", Toast.LENGTH_SHORT).show();
                result = false;
            } else if (identify_b_file == null) {
                Toast.makeText(this, "请上传身份证反面照", Toast.LENGTH_SHORT).show();
                result = false;
            }
        } else {
            if (driving_file == null && TextUtils.isEmpty(cate_upLoad_info.getDriving_license())) {
                Toast.makeText(this, "请上传驾驶证照片", Toast.LENGTH_SHORT).show();
                result = false;
            } else if (drive_card_front_iv_file == null && TextUtils.isEmpty(cate_upLoad_info.getCar_registration_direct())) {
                Toast.makeText(this, "请上传行驶证正面照", Toast.LENGTH_SHORT).show();
                result = false;
            } else if (drive_card_side_iv_file == null && TextUtils.isEmpty(cate_upLoad_info.getCar_registration_reverse())) {
                Toast.makeText(this, "请上传行驶证反面照", Toast.LENGTH_SHORT).show();
                result = false;
            } else if (identify_a_file == null && TextUtils.isEmpty(cate_upLoad_info.getIdentity_card_direct())) {
                Toast.makeText(this, "请上传身份证正面照", Toast.LENGTH_SHORT).show();
                result = false;
            } else if (identify_b_file == null && TextUtils.isEmpty(cate_upLoad_info.getIdentity_card_reverse())) {
                Toast.makeText(this, "请上传身份证反面照", Toast.LENGTH_SHORT).show();
                result = false;
            }
        }

        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A camera result is rebuilt as a File from the image cache directory and the name
            // Pop_CardPhoto reports. It is passed to the inherited compressImage, shown in the
            // tapped slot and stored in that slot's field. Exceptions are only logged, and the
            // popup is dismissed either way when the result is OK.
            case PHOTO_REQUEST_TAKEPHOTO:
                if (resultCode == RESULT_OK) {
                    try {
                        // 保存拍摄的照片,并且缩放
                        String fileName = pop_cardPhoto.getFileName();
                        File picture = new File(FoldManager.getInstance(this).getImageCacheDirctory(), fileName);

                        compressImage(picture);
                        if (imageName != null) {

                            // iv_maps supplies the view for the current key, so the displayed slot
                            // and the assigned file field below always agree.
                            ImageLoderUtil.getInstance(this).displayImage(iv_maps.get(imageName), Uri.fromFile(picture).toString(), R.mipmap.add_photo);

                            if (imageName.equals(DRIVE_CARD_FRONT_IV)) {
                                drive_card_front_iv_file = picture;
                            } else if (imageName.equals(DRIVE_CARD_SIDE_IV)) {
                                drive_card_side_iv_file = picture;
                            } else if (imageName.equals(IV_DRIVING)) {
                                driving_file = picture;
                            } else if (imageName.equals(IV_IDENTIFY_A)) {
                                identify_a_file = picture;
                            } else if (imageName.equals(IV_IDENTIFY_B)) {
                                identify_b_file = picture;
                            }

                        }

                    } catch (Exception e) {
                        GartetroLogger.e(TAG, e);
                    }
                    if (pop_cardPhoto != null) {
                        pop_cardPhoto.dismiss();
                    }
                }
                break;

            case PHOTO_REQUEST_GALLERY:
                // A gallery result is normalised to a media content URI, copied via the inherited
                // createImageFile and saveImage, and then shown and stored in the tapped slot the
                // same way as a camera photo.
                if (resultCode == RESULT_OK && data != null) {

                    try {
                        Uri uri = AndroidUtil.geturi(data, this);
                        String picture_uri;
                        String str1 = "content://media/external/images/media/";
                        String str2 = uri.toString();
                        GartetroLogger.d(TAG, "uriStr: " + str2);
                        if (str2.contains("%3A")) {
                            String str3 = str2.substring(str2.indexOf("%3A") + "%3A".length(), str2.length());
                            picture_uri = str1 + str3;
                        } else {
                            picture_uri = str2;
                        }
                        // imageFile is replaced on every gallery pick; the slot fields keep the
                        // reference assigned at that time, so an earlier pick is not overwritten
                        // by a later one in a different slot.
                        imageFile = createImageFile();
                        Uri dst_uri = Uri.parse(picture_uri);
                        saveImage(dst_uri);
                        GartetroLogger.d(TAG, "picture: " + imageFile.getAbsolutePath());

                        if (imageName != null) {

                            ImageLoderUtil.getInstance(this).displayImage(iv_maps.get(imageName), Uri.fromFile(imageFile).toString(), R.mipmap.add_photo);

                            if (imageName.equals(DRIVE_CARD_FRONT_IV)) {
                                drive_card_front_iv_file = imageFile;
                            } else if (imageName.equals(DRIVE_CARD_SIDE_IV)) {
                                drive_card_side_iv_file = imageFile;
                            } else if (imageName.equals(IV_DRIVING)) {
                                driving_file = imageFile;
                            } else if (imageName.equals(IV_IDENTIFY_A)) {
                                identify_a_file = imageFile;
                            } else if (imageName.equals(IV_IDENTIFY_B)) {
                                identify_b_file = imageFile;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Unlike the camera branch, this dismissal also runs when the gallery pick was
                // cancelled, because it sits outside the result check.
                if (pop_cardPhoto != null && pop_cardPhoto.isShowing()) {
                    pop_cardPhoto.dismiss();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes an open photo popup and consumes the key; otherwise it gets the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && pop_cardPhoto != null && pop_cardPhoto.isShowing()) {
            pop_cardPhoto.dismiss();
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

}
