/*
 * Edits per-user settings stored on the server. initData fetches the current values and puts them
 * on three switches and four time labels, and each later user change posts one setting request.
 * Switch values travel as "1" for on and "2" for off, and times travel and display as HH:mm:ss
 * strings. The mLoading flag keeps the loaded values from being posted back. The two
 * ConstraintLayout panels follow their switch only once the server accepts the change. Turning the
 * call switch on first checks that the app's notifications can appear, and turns the switch back
 * off if not.
 */
package com.evteria.quwen.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;

import com.hjq.base.BaseDialog;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.HttpCallback;
import com.hjq.toast.ToastUtils;
import com.evteria.quwen.R;
import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.http.model.HttpData;
import com.evteria.quwen.http.request.CallEndSettingApi;
import com.evteria.quwen.http.request.CallSettingApi;
import com.evteria.quwen.http.request.CallStartSettingApi;
import com.evteria.quwen.http.request.FreeEndSettingApi;
import com.evteria.quwen.http.request.FreeSettingApi;
import com.evteria.quwen.http.request.FreeStartSettingApi;
import com.evteria.quwen.http.request.VoiceSettingApi;
import com.evteria.quwen.http.response.UserInfoBean;
import com.evteria.quwen.service.CallService;
import com.evteria.quwen.ui.dialog.MessageDialog;
import com.evteria.quwen.ui.dialog.Time1Dialog;
import com.evteria.quwen.utils.NotificationUtils;

public class LiveSettingAct extends MyActivity {
    private Switch mVoiceSwitch;
    private Switch mCallSwitch;
    private Switch mFreeSwitch;
    TextView mTvEndTime;
    TextView mTvFreeEndTime;
    TextView mTvFreeStartTime;
    TextView mTvStartTime;
    /**
     * Panels toggled with mCallSwitch and mFreeSwitch respectively; their visibility follows the
     * loaded or last server-confirmed switch state, not the raw tap.
     */
    ConstraintLayout mClTimeSetting,mClFreeSetting;
    /** True while the loaded settings are put on the switches, which then post nothing. */
    private boolean mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.act_live_setting;
    }

    @Override
    protected void initView() {
        mVoiceSwitch = findViewById(R.id.mVoiceSwitch);
        mCallSwitch = findViewById(R.id.mCallSwitch);
        mFreeSwitch = findViewById(R.id.mFreeSwitch);
        mTvEndTime = findViewById(R.id.mTvEndTime);
        mTvStartTime = findViewById(R.id.mTvStartTime);
        mTvFreeStartTime = findViewById(R.id.mTvFreeStartTime);
        mTvFreeEndTime = findViewById(R.id.mTvFreeEndTime);
        mClTimeSetting = findViewById(R.id.mClTimeSetting);
        mClFreeSetting = findViewById(R.id.mClFreeSetting);

        // The voice switch posts its new state at once with no local rollback, so if the request
        // fails the toast appears but the switch keeps the position the user set.
        mVoiceSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mLoading) return;
                EasyHttp.post(this)
                        .api(new VoiceSettingApi(isChecked?"1":"2"))
                        .request(new HttpCallback<HttpData<UserInfoBean>>( null) {
                            @Override
                            public void onSucceed(HttpData<UserInfoBean> result) {
                            }

                            @Override
                            public void onFail(Exception e) {
                                ToastUtils.show(e.getMessage());
                            }
                        });
        });

        mFreeSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mLoading) return;
                EasyHttp.post(this)
                        .api(new FreeSettingApi(isChecked?"1":"2"))
                        .request(new HttpCallback<HttpData<UserInfoBean>>( null) {
                            @Override
                            public void onSucceed(HttpData<UserInfoBean> result) {
                                // The free panel is revealed or hidden only after the server
                                // accepts the change, so a failed request leaves the panel as it
                                // was while the switch has moved.
                                mClFreeSetting.setVisibility(isChecked?View.VISIBLE:View.GONE);
                            }

                            @Override
                            public void onFail(Exception e) {
                                ToastUtils.show(e.getMessage());
                            }
                        });
        });

        mCallSwitch.setOnCheckedChangeListener((buttonView, isChecked)-> {
            if (mLoading) return;
            // Only turning the call switch on is gated; turning it off always posts straight away.
            if(isChecked){

                Intent intent = new Intent();
                intent.setAction("android.settings.CHANNEL_NOTIFICATION_SETTINGS");
                // From Android O notifications are controlled per channel, so the check targets
                // the CallService channel; between Lollipop and O only the app-wide setting is
                // checked, and below Lollipop no check is made and the request is posted directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    NotificationUtils notificationUtils = new NotificationUtils(this, CallService.notificationChannelId,CallService.channelName);
                    // When isNoImportance reports true for the CallService channel, the user gets
                    // a dialog whose confirm button opens that channel's settings through
                    // openChannelSetting.
                    if(notificationUtils.isNoImportance(CallService.notificationChannelId)){
                        new MessageDialog.Builder(getContext())
                                .setTitle("温馨提示")
                                .setMessage("请打开通知，并开启横幅功能！")
                                .setListener(new MessageDialog.OnListener() {


                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        notificationUtils.openChannelSetting(CallService.notificationChannelId);
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {

                                    }
                                }).show();
                        // Reverting here re-enters this listener with isChecked false and mLoading
                        // false, so that nested call posts CallSettingApi("2") and hides the call
                        // panel on success; the return then stops the outer "1" request from being
                        // sent.
                        mCallSwitch.setChecked(false);
                        return;
                    }
                }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                    if(!checkNotificationsEnabled(this)){
                        new MessageDialog.Builder(getContext())
                                .setTitle("温馨提示")
                                .setMessage("请打开通知，并开启横幅功能！")
                                .setListener(new MessageDialog.OnListener() {


                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        // The action set when the intent was built is replaced
                                        // here so the app-level notification page opens; the
                                        // package and uid extras tell that page which app to show.
                                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                        intent.putExtra("app_package", getPackageName());
                                        intent.putExtra("app_uid", getApplicationInfo().uid);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {

                                    }
                                }).show();
                        // Same revert as in the channel branch: the nested listener call posts the
                        // off state, and the return skips the on request.
                        mCallSwitch.setChecked(false);
                        return;
                    }
                }
            }

            // Reached when the switch is turned off, or turned on with notifications usable or on
            // a release below Lollipop.
            EasyHttp.post(this)
            .api(new CallSettingApi(isChecked?"1":"2"))
                    .request(new HttpCallback<HttpData<UserInfoBean>>( null) {
                        @Override
                        public void onSucceed(HttpData<UserInfoBean> result) {
                            // Like the free panel, the call panel follows the server-confirmed
                            // state rather than the tap.
                            mClTimeSetting.setVisibility(isChecked?View.VISIBLE:View.GONE);
                        }

                        @Override
                        public void onFail(Exception e) {
                            ToastUtils.show(e.getMessage());
                        }
                    });

        });

        // Each of the four time labels opens a Time1Dialog. The picked time is posted through its
        // own request class and written to the label only on success, so a failed request keeps
        // the old text and shows the error as a toast.
        mTvStartTime.setOnClickListener(view -> new Time1Dialog.Builder(this)
                .setTitle(getString(R.string.time_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener((dialog, hour, minute, second) -> EasyHttp.post(this)
                        .api(new CallStartSettingApi(formatTime(hour,minute,second)))
                        .request(new HttpCallback<HttpData<UserInfoBean>>( null) {
                            @Override
                            public void onSucceed(HttpData<UserInfoBean> result) {
                                mTvStartTime.setText(formatTime(hour,minute,second));

                            }

                            @Override
                            public void onFail(Exception e) {
                                ToastUtils.show(e.getMessage());
                            }
                        }))
                .show());

        // Same flow as the start label, but posted with CallEndSettingApi.
        mTvEndTime.setOnClickListener(view -> new Time1Dialog.Builder(this)
                .setTitle(getString(R.string.time_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener((dialog, hour, minute, second) -> EasyHttp.post(this)
                        .api(new CallEndSettingApi(formatTime(hour,minute,second)))
                        .request(new HttpCallback<HttpData<UserInfoBean>>( null) {
                            @Override
                            public void onSucceed(HttpData<UserInfoBean> result) {
                                mTvEndTime.setText(formatTime(hour,minute,second));
                            }

                            @Override
                            public void onFail(Exception e) {
                                ToastUtils.show(e.getMessage());
                            }
                        }))
                .show());

        // Same flow for the free range start, posted with FreeStartSettingApi.
        mTvFreeStartTime.setOnClickListener(view -> new Time1Dialog.Builder(this)
                .setTitle(getString(R.string.time_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener((dialog, hour, minute, second) -> EasyHttp.post(this)
                        .api(new FreeStartSettingApi(formatTime(hour,minute,second)))
                        .request(new HttpCallback<HttpData<UserInfoBean>>( null) {
                            @Override
                            public void onSucceed(HttpData<UserInfoBean> result) {
                                mTvFreeStartTime.setText(formatTime(hour,minute,second));

                            }

                            @Override
                            public void onFail(Exception e) {
                                ToastUtils.show(e.getMessage());
                            }
                        }))
                .show());

        // Same flow for the free range end, posted with FreeEndSettingApi.
        mTvFreeEndTime.setOnClickListener(view -> new Time1Dialog.Builder(this)
                .setTitle(getString(R.string.time_title))
                .setConfirm(getString(R.string.common_confirm))
                .setCancel(getString(R.string.common_cancel))
                .setListener((dialog, hour, minute, second) -> EasyHttp.post(this)
                        .api(new FreeEndSettingApi(formatTime(hour,minute,second)))
                        .request(new HttpCallback<HttpData<UserInfoBean>>( null) {
                            @Override
                            public void onSucceed(HttpData<UserInfoBean> result) {
                                mTvFreeEndTime.setText(formatTime(hour,minute,second));
                            }

                            @Override
                            public void onFail(Exception e) {
                                ToastUtils.show(e.getMessage());
                            }
                        }))
                .show());
    }

    @Override
    protected void initData() {
        // The profile endpoint is given as a path string rather than a request class; its response
        // supplies every switch and time shown on this screen.
        EasyHttp.post(this)
                .api("User/myInfo")
                .request(new HttpCallback<HttpData<UserInfoBean>>(null) {
                    @Override
                    public void onSucceed(HttpData<UserInfoBean> result) {
                        // The loaded state is shown, not posted back.
                        mLoading = true;
                        // The server marks each enabled flag with "1"; any other value, including
                        // "2", leaves the switch off.
                        mVoiceSwitch.setChecked(result.getData().getIs_ring().equals("1"));
                        mCallSwitch.setChecked(result.getData().getIs_call().equals("1"));
                        mTvStartTime.setText(result.getData().getCall_time_start());
                        mTvEndTime.setText(result.getData().getCall_time_end());
                        // Panel visibility is set directly because the switch listeners, which
                        // would otherwise set it, return early while mLoading is true.
                        mClTimeSetting.setVisibility(result.getData().getIs_call().equals("1")?View.VISIBLE:View.GONE);
                        mFreeSwitch.setChecked(result.getData().getIs_free_mic().equals("1"));
                        mTvFreeStartTime.setText(result.getData().getFree_mic_start());
                        mTvFreeEndTime.setText(result.getData().getFree_mic_end());
                        mClFreeSetting.setVisibility(result.getData().getIs_free_mic().equals("1")?View.VISIBLE:View.GONE);
                        // Cleared so that later user taps post their changes again. If onFail runs
                        // instead, mLoading is never set and the switches keep their layout
                        // defaults.
                        mLoading = false;
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Builds an HH:mm:ss string by giving each part below 10 a leading zero, so 9, 5, 30 gives
     * "09:05:30" and 14, 0, 0 gives "14:00:00". Values of 10 or more are appended unchanged.
     */
    final String formatTime(int hour ,int minute,int second){
        return new StringBuilder().append(hour<10?"0"+hour:hour+"").append(":").append(minute<10?"0"+minute:minute+"").append(":").append(second<10?"0"+second:second+"").toString();
    }

    /**
     * Reports whether the app's notifications are enabled as a whole, not per channel; any Context
     * works, not only an activity.
     */
    public static boolean checkNotificationsEnabled(Context activity) {
        return NotificationManagerCompat.from(activity).areNotificationsEnabled();
    }
}
