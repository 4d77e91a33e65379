/*
 * Shows a draggable floating avatar bubble over other apps, added to the window manager when the
 * service is created and removed when it is destroyed. A client binds with intent extras for role,
 * avatar URL and the room bean; onBind stores them, loads the avatar and starts an endless spin.
 * The touch listener moves the window by raw-coordinate deltas and decides at release whether the
 * gesture was a drag, which swallows the click. A tap brings back the top activity and then opens
 * the anchor or viewer room with the bean. The static MyApplication.isExistFloatWindow flag is set
 * on bind and cleared on destroy.
 */
package com.evteria.quwen.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.io.Serializable;

import com.evteria.quwen.R;
import com.evteria.quwen.common.MyApplication;
import com.evteria.quwen.helper.ActivityStackManager;
import com.evteria.quwen.http.glide.GlideApp;
import com.evteria.quwen.ui.live.activity.LiveAnchorRoomActivity;
import com.evteria.quwen.ui.live.activity.LiveUserRoomActivity;

import de.hdodenhof.circleimageview.CircleImageView;

public class FloatWindowServices extends Service {

    private CircleImageView mIvAvatar;
    private ConstraintLayout constraintLayout;
    private View mFloatingLayout;
    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;
    private LayoutInflater inflater;
    private int role=0 ;
    private String logo;
    /** the room's bean, handed on to the room the bubble opens */
    private Serializable item;
    //判断移动还是点击
    private Boolean isMove = false;
    //移动起点坐标
    private int mTouchStartX = 0;
    private int mTouchStartY = 0;
    //移动中坐标
    private int mTouchCurrentX = 0;
    private int mTouchCurrentY = 0;
    //移动起点坐标-点击
    private int mStartX = 0;
    private int mStartY = 0;
    //抬起坐标-点击
    private int mStopX = 0;
    private int mStopY = 0;
    private boolean isShrink = true;
    //当Service被创建的时候调用
    @Override
    public void onCreate() {
        // initWindow must run first because initFloating looks up its views inside
        // mFloatingLayout, which initWindow inflates and adds.
        initWindow();
        initFloating();
        super.onCreate();
    }

    //初始化悬浮窗口
    private void initWindow() {
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        initLayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.format = PixelFormat.RGBA_8888;
        // Places the bubble 200 px left of the right edge and four fifths down, for example a
        // 1080x1920 display gives x=880 and y=1920/5*4=1536, with integer division done before the
        // multiply.
        layoutParams.x = windowManager.getDefaultDisplay().getWidth()-200;//初始位置
        layoutParams.y = windowManager.getDefaultDisplay().getHeight() / 5 * 4;//初始位置
        //加载与之对应的Layout
        inflater = LayoutInflater.from(MyApplication.getInstance());
        mFloatingLayout = inflater.inflate(R.layout.floating_window, null);
        // Adding an overlay window of these types needs the draw-over-other-apps permission to be
        // granted.
        windowManager.addView(mFloatingLayout, layoutParams);
    }

    //初始化悬浮窗口点击监听
    @SuppressLint("ClickableViewAccessibility")
    private void initFloating() {
        constraintLayout = mFloatingLayout.findViewById(R.id.mFloating);
        mIvAvatar = mFloatingLayout.findViewById(R.id.mIvAvatar);
        // Starts a new instance of the top activity's class and then the room, both with
        // FLAG_ACTIVITY_NEW_TASK because they are launched from a Service context rather than an
        // activity.
        constraintLayout.setOnClickListener((view)->{
            Activity activity = ActivityStackManager.getInstance().getTopActivity();
            Intent intent = new Intent(this, activity.getClass());
            intent .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            Intent roomIntent = new Intent();
            // role 为 1 时进入主播直播间，否则进入观众直播间
            roomIntent.setClass(this,role==1?LiveAnchorRoomActivity.class: LiveUserRoomActivity.class);
            roomIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // item is whatever the binding intent carried and is null if it had no "item" extra.
            roomIntent.putExtra("item", item);
            startActivity(roomIntent);
        });
        constraintLayout.setOnTouchListener(new FloatingListener());
    }

    //设置LayoutPamams为全局变量
    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // From API 26 on, overlays must use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // NOT_FOCUSABLE leaves key input with the app underneath, and NOT_TOUCH_MODAL passes
        // touches outside the bubble through to it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations =android.R.style.Animation_Translucent ;

    }

    /*******************************************************************
     *关于悬浮窗口View的拖动事件
     */
    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The return value decides the click: DOWN and MOVE return false so the view still
            // tracks the press, and UP returns true only after a drag, which consumes the release
            // so the click listener does not fire.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    //获取起点位置
                    mTouchStartX = (int) event.getRawX()  ;
                    mTouchStartY = (int) event.getRawY();
                    //按下的位置
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Moves by the step since the last event, not since DOWN: with start 500 and
                    // current 512 the window shifts 12 px, and start becomes 512 so the next move
                    // adds only the new step.
                    layoutParams.x += mTouchCurrentX - mTouchStartX;
                    layoutParams.y += mTouchCurrentY - mTouchStartY;
                    windowManager.updateViewLayout(mFloatingLayout, layoutParams);
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    //抬起时的位置
                    mStopX = (int) event.getRawX();
                    mStopY = (int) event.getRawY();
                    //抬起位置与按下位置的距离在1px以外才算拖动
                    if( Math.abs(mStartX-mStopX)  >= 1
                            || Math.abs(mStartY -mStopY)>= 1
                    ){
                            isMove = true;
                    }
                    break;
            }
            return isMove;
        }
    }

    //当从Service获得绑定的时候调用该方法。
    @Override
    public IBinder onBind(Intent intent) {
        // onCreate has already run, so mIvAvatar exists when updateFloatingData reads it.
        MyApplication.isExistFloatWindow = true;
        role =intent.getIntExtra("role",0);
        logo=intent.getStringExtra("logo");
        item = intent.getSerializableExtra("item");
        updateFloatingData();
        return new MyBinder();
    }
    //当Service销毁的时候调用
    @Override
    public void onDestroy() {
        // The infinite rotation is started only while isShrink is true, so it is cleared under the
        // same condition.
        if(null!=mIvAvatar&&isShrink){
            mIvAvatar.clearAnimation();
        }
        // Removes the overlay added in initWindow, and the flag is reset so other code sees that
        // no bubble is showing.
        windowManager.removeView(mFloatingLayout);
        MyApplication.isExistFloatWindow = false;
        super.onDestroy();
    }

    private void updateFloatingData(){
        // 更换悬浮头像
        if (null != mIvAvatar){
            // A null or empty logo leaves the image the layout already shows.
            if (null != logo && !logo.isEmpty()){
                GlideApp.with(getApplicationContext())
                        .load(logo)
                        .placeholder(R.drawable.avatar_placeholder_ic)
                        .error(R.drawable.avatar_placeholder_ic)
                        .circleCrop()
                        .into(mIvAvatar);
            }
        }
        // 缩小时开启旋转动画
        if (isShrink) {
            // Pivots at half the view's own width and height, so the avatar spins about its centre
            // once every 2 seconds, forever, at constant speed because of the linear interpolator.
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            //设置动画执行的时间
            rotateAnimation.setDuration(2*1000);
            //设置动画时间的循环次数
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            //设置View保持动画后的状态
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            mIvAvatar.startAnimation(rotateAnimation);
        }
    }
    //在具体实现Service的时候可以扩展自己的Binder实现一些功能。
    public class MyBinder extends Binder {
        //返回当前的FloatWindowServices
        public FloatWindowServices getService() {
            // Hands out the service instance itself, so a client in the same process can call it
            // directly.
            return FloatWindowServices.this;
        }
    }
}
