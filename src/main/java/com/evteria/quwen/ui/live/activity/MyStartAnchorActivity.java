/*
 * Screen where a user sets up a live room before starting a broadcast: they pick a live type,
 * enter a room name, upload a background image, and their location is attached. initData binds the
 * views and observes the view model's LiveData streams. It requests upload credentials, which
 * produce the upload listener that loadPhoto needs, and it pre-fills the form from any existing
 * room info. The type button fetches types into a selection dialog that sets id. The create button
 * validates the form and sends fileName, id, the name and lng/lat to loadLiveCreateRoom. Its
 * result either opens flow management or opens the anchor room and finishes this screen.
 */
package com.evteria.quwen.ui.live.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.hjq.base.BaseDialog;
import com.hjq.permissions.Permission;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.CheckNet;
import com.evteria.quwen.aop.Permissions;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.common.MyMvvmActivity;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.http.response.CreateRoomBean;
import com.evteria.quwen.http.response.LiveTypeBean;
import com.evteria.quwen.ui.activity.ImageSelectActivity;
import com.evteria.quwen.ui.dialog.MenuDialog;
import com.evteria.quwen.ui.live.ViewModel.MyStartAnchorViewModel;
import com.evteria.quwen.ui.my.Utils.GPSUtils;
import com.evteria.quwen.ui.my.activity.FlowManagementActivity;
import com.evteria.quwen.ui.user.activity.UserProtocolActivity;
import com.evteria.quwen.upload.UploadListener;
import com.evteria.quwen.upload.UploadTxImpl;

import java.util.ArrayList;
import java.util.List;

public class MyStartAnchorActivity extends MyMvvmActivity<MyStartAnchorViewModel> {
    private RelativeLayout liveType;
    private RelativeLayout liveName;
    private EditText edLiveName;
    private LinearLayout linePhoto;
    private UploadListener listener;
    private TextView liveTypeRight;

    private TextView tv_photo;
    private ImageView live_add;
    /**
     * Type id of the chosen live type, set either by the selection dialog or by pre-filled room
     * info; it is sent as a string when the room is created.
     */
    private int id;
    /**
     * Image shown by the preview screen: a local path after a new pick, or the remote background
     * URL when the form is pre-filled.
     */
    private String path;
    /**
     * Name returned by the upload (or the existing room's bg); null means no background yet, which
     * blocks both creating the room and previewing.
     */
    private String fileName = null;
    private CreateRoomBean item;
    private static final String TAG = "MyStartAnchorActivity";
    // 位置管理器
    private LocationManager lm;
    private static final int LOCATION_CODE = 1;
    /**
     * Coordinates are kept as strings and stay "0" unless initView reads a location; they are
     * passed unchanged to the create request.
     */
    private String lng = "0";
    private String lat = "0";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_anchor;
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, MyStartAnchorActivity.class);
        context.startActivity(intent);
    }

    @Override
    @Permissions({Permission.ACCESS_COARSE_LOCATION,Permission.ACCESS_FINE_LOCATION})
    protected void initView() {
        super.initView();
        setOnClickListener(
                R.id.button, R.id.live_add, R.id.live_type, R.id.live_name, R.id.live_rule, R.id.preview_photo, R.id.line_photo,R.id.live_add);
        // The location is read right after this check, so if permission or the GPS provider is not
        // yet available it may be null and lng/lat keep "0".
        GPSQunaxian();
        GPSUtils gpsUtils = GPSUtils.getInstance(this);
        Location location = gpsUtils.showLocation();

        if(location != null){
            lng = location.getLongitude()+"";
            lat = location.getLatitude()+"";
            Log.d("kly", "纬度："+location.getLatitude()+"经度："+location.getLongitude());
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels any upload still running through the listener, so it does not report back after
        // the screen is gone.
        if (listener!=null) {
            listener.cancel();
        }
        GPSUtils gpsUtils = GPSUtils.getInstance(this);
        // GPSUtils is obtained through getInstance, so its location listener is removed here as
        // the activity is destroyed.
        gpsUtils.removeLocationUpdatesListener();
        super.onDestroy();
    }



    @SingleClick
    @Override
    @CheckNet
    @Permissions({Permission.WRITE_EXTERNAL_STORAGE, Permission.READ_EXTERNAL_STORAGE, Permission.RECORD_AUDIO, Permission.CAMERA, Permission.READ_PHONE_STATE})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.button:
                // Checks run in order: type, name, background, then name length. The first failure
                // shows a toast and returns. A 33-character name passes the first three checks and
                // is rejected by the length limit of 32.
                if (TextUtils.isEmpty(liveTypeRight.getText().toString())) {
                    ToastUtils.show("请选择直播类型");
                    return;
                } else if (TextUtils.isEmpty(edLiveName.getText().toString())) {
                    ToastUtils.show("请输入直播间名称");
                    return;
                } else if (fileName == null) {
                    ToastUtils.show("请上传背景图");
                    return;
                } else if (edLiveName.getText().toString().length() > 32) {
                    ToastUtils.show("直播间名称过长");
                    return;
                }else {
                    // Sends the uploaded file name, not the local path; the response arrives
                    // through the create-room observer set up in initData.
                    mViewModel.loadLiveCreateRoom(this, fileName, String.valueOf(id), edLiveName.getText().toString(),lng,lat);
                }
                break;
            case R.id.live_add:
            case R.id.line_photo:
                // Both the add icon and the photo area open the picker; only the first selected
                // image is kept and uploaded.
                ImageSelectActivity.start(MyStartAnchorActivity.this, list -> {
                    path = list.get(0);
                    loadPhoto(list.get(0));
                });
                break;
            case R.id.live_type:
                mViewModel.loadLiveType(this);
                break;
            case R.id.live_name:
                break;
            case R.id.live_rule:
                UserProtocolActivity.start(getContext(), 5);
                break;
            case R.id.preview_photo:
                if (fileName == null) {
                    ToastUtils.show("请上传背景图");
                    return;
                } else {
                    PreviewPhotoActivity.start(this, path);
                }
                break;


        }

    }

    /**
     * Does nothing until the credential observer has built listener. The progress dialog is hidden
     * on any result, but fileName and the image change only when a non-empty uploaded name comes
     * back; otherwise the earlier background stays.
     */
    private void loadPhoto(String localPath) {
        if (listener !=null) {
            showDialog();
            mViewModel.submit(this, localPath, listener).observe(this, uploadedName -> {
                hideDialog();
                if (uploadedName!=null&&uploadedName.length()>0) {
                    fileName = uploadedName;
                    live_add.setVisibility(View.GONE);
                    tv_photo.setVisibility(View.INVISIBLE);
                    GlideApp.with(getContext())
                            .load(localPath).into((ImageView) findViewById(R.id.photo));
                }
            });
        }
    }

    /**
     * Shows the type names in a centered menu and maps the chosen name back to its id by comparing
     * names. The loop does not stop at the first match, so with duplicate names the last matching
     * entry's id wins.
     */
    private void CenterDialog(List<LiveTypeBean> liveTypeBean) {
        List<String> nameList = new ArrayList<>();
        for (int i = 0; i < liveTypeBean.size(); i++) {
            nameList.add(liveTypeBean.get(i).name);
        }
        new MenuDialog.Builder(this)
                .setGravity(Gravity.CENTER)
                .setList(nameList)
                .setListener(new MenuDialog.OnListener<String>() {

                    @Override
                    public void onSelected(BaseDialog dialog, int position, String item) {
                        liveTypeRight.setText(item);
                        for (int i = 0; i < liveTypeBean.size(); i++) {
                            if (liveTypeBean.get(i).name.equals(item)) {
                                id = liveTypeBean.get(i).id;
                            }

                        }

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                        // Cancelling only shows a toast and leaves the previous type and id
                        // unchanged.
                        toast("取消了");
                    }
                })
                .show();
    }

    @Override
    @CheckNet
    protected void initData() {
        tv_photo = findViewById(R.id.tv_photo);
        liveType = findViewById(R.id.live_type);
        live_add = findViewById(R.id.live_add);
        linePhoto = findViewById(R.id.line_photo);
        edLiveName = findViewById(R.id.ed_live_name);
        liveName = findViewById(R.id.live_name);
        liveTypeRight = findViewById(R.id.live_type_right);

        // mViewModel is fetched from a ViewModelProvider scoped to this activity, so it survives
        // configuration changes.
        mViewModel = new ViewModelProvider(this).get(MyStartAnchorViewModel.class);
        mViewModel.getTxCosLiveBean().observe(this, txCosLiveBean -> {
            if (txCosLiveBean != null) {
                // Each credential result replaces the upload listener; a null result keeps the
                // previous one, and loadPhoto stays inactive if none has arrived.
                listener = new UploadTxImpl(getContext(), txCosLiveBean);
            }
        });
        loadTxCos();
        mViewModel.getLiveDataLiveType().observe(this, liveTypeBean -> {
            // A null or empty type list shows no dialog.
            if (liveTypeBean != null&&liveTypeBean.size()>0) {
                CenterDialog(liveTypeBean);
            }
        });
        mViewModel.getLiveDataLiveCreateRoom().observe(this, createRoomBean -> {
            if (createRoomBean != null) {
                // Code 402 shows the server message and opens flow management while this screen
                // stays open. Any other code is treated as success: the room data starts the
                // anchor room and this activity finishes.
                if (createRoomBean.code == 402) {
                    ToastUtils.show(createRoomBean.msg);
                    FlowManagementActivity.start(this);
                } else {
                    item = createRoomBean;
                    LiveAnchorRoomActivity.Start(this, item.data);
                    finish();

                }

            }
        });
        mViewModel.getLiveDataLiveCreateRoomLiveInfo().observe(this, liveMyLiveBean -> {
            hideDialog();
            // Pre-fills only when the existing room has a non-empty bg. Setting fileName to bg
            // lets the user create the room without uploading again, and path takes the background
            // URL so preview works.
            if (liveMyLiveBean != null&&liveMyLiveBean.bg!=null&&liveMyLiveBean.bg.length()>0) {
                GlideApp.with(getContext())
                        .load(liveMyLiveBean.background).into((ImageView) findViewById(R.id.photo));
                Log.d("TAG", "onChanged: "+liveMyLiveBean.title);
                edLiveName.setText(""+liveMyLiveBean.title);
                path = liveMyLiveBean.background;
                fileName = liveMyLiveBean.bg;
                id = liveMyLiveBean.type_id;
                liveTypeRight.setText(liveMyLiveBean.t_name);
                live_add.setVisibility(View.GONE);
                tv_photo.setVisibility(View.INVISIBLE);
            }
        });
        // This dialog is hidden by the room-info observer above whatever the result.
        showDialog();
        mViewModel.loadLiveCreateRoomLiveInfo(this);
    }

    private void loadTxCos() {
        mViewModel.loadTxCos(this);
    }

    //开始使用位置前检测是否开启系统设置中的隐私－》定位服务
    public void GPSQunaxian(){
        //判断GPS模块是否开启，如果没有则开启
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        if (lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
            ) {
                Log.d("kly", "没有权限");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_CODE);

            }

        }else{
            //没有打开系统定位服务
            Log.d("kly", "d系统检测到未开启GPS定位服务");
            Toast.makeText(this, "系统检测到未开启GPS定位服务", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent,1315);  //此为设置完成后返回到获取界面
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only LOCATION_CODE is handled. An empty result array, as when the request is
        // interrupted, or a denial shows a long toast, and no further request is made.
        if (requestCode == LOCATION_CODE) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(MyStartAnchorActivity.this, "定位权限被禁止，相关地图功能无法使用！",
                        Toast.LENGTH_LONG).show();
            }
        }

    }

}
