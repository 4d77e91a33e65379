/*
 * Builds a non-cancellable consent dialog and routes each tap through a single-click guard.
 * onClick wraps the view in a join point, and onClickAdvice drops quick repeats on the same view
 * before passing the tap to onClickBody, which acts on the tapped view. Agreeing stores the
 * choice, calls UmengClient.init and then startLogin, whose permission aspect runs startLoginBody
 * through PrivacyPolicy$Builder$AjcClosure3. The join point descriptors are built once in a static
 * initializer, and the annotations are cached on first use.
 */
package com.evteria.quwen.ui.dialog;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.hjq.base.BaseDialog;
import com.evteria.quwen.R;
import com.evteria.quwen.aop.Permissions;
import com.evteria.quwen.aop.PermissionsAspect;
import com.evteria.quwen.aop.SingleClick;
import com.evteria.quwen.aop.SingleClickAspect;
import com.evteria.quwen.common.MyApplication;
import com.evteria.quwen.helper.ActivityStackManager;
import com.evteria.quwen.ui.user.activity.LoginActivity;
import com.evteria.quwen.ui.user.activity.UserProtocolActivity;
import com.evteria.umeng.UmengClient;
import com.tencent.mmkv.MMKV;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public final class PrivacyPolicy {

    /**
     * 隐私政策对话框
     */
    public final static class Builder
            extends BaseDialog.Builder<Builder> {

        /**
         * Filled on the first onClick or startLogin and reused afterwards, so the
         * getDeclaredMethod lookup runs once per process.
         */
        private static Annotation singleClickAnnotation;
        private static Annotation permissionsAnnotation;
        /**
         * Set by initStaticParts in the static block, before any instance exists.
         */
        private static JoinPoint.StaticPart onClickStaticPart = null;
        private static JoinPoint.StaticPart startLoginStaticPart = null;

        private final TextView tvYinsi;
        private Button tvYse;
        private Button tvNo;

        private TextView tvAccept;

        static {
            initStaticParts();
        }

        /** 切面所需的连接点信息 */
        private static void initStaticParts() {
            // Describes onClick(View) and startLogin() by their signatures so each aspect receives
            // matching join point information.
            Factory factory = new Factory("PrivacyPolicy.java", Builder.class);
            onClickStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onClick", "com.evteria.quwen.ui.dialog.PrivacyPolicy$Builder",
                            "android.view.View", "v", "", "void"), 85);
            startLoginStaticPart = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "startLogin", "com.evteria.quwen.ui.dialog.PrivacyPolicy$Builder",
                            "", "", "", "void"), 103);
        }

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.privacy_policy);

            tvAccept = findViewById(R.id.service_xy);
            tvYinsi = findViewById(R.id.priacy_zc);
            tvYse = findViewById(R.id.tv_yes);
            tvNo = findViewById(R.id.tv_no);



            setAnimStyle(BaseDialog.ANIM_IOS);
            // The back key and outside taps cannot close it; only the buttons can.
            setCancelable(false);

            // These four views send their taps to onClick below; any other view is ignored there.
            setOnClickListener(tvYse, tvNo,  tvAccept,  tvYinsi);
        }

        /**
         * page picks the protocol: 0 opens page 1, 1 opens page 2, and any other value makes
         * the span inert. end is exclusive.
         */
        private void setAcceptText(int start, int end, SpannableString ss, int page, Context context) {
            ss.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Keeps the parent's draw state, then removes the underline and overrides the
                    // colour.
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    ds.setColor(ContextCompat.getColor(context, R.color.colorButtonPressedStart));  //设置文字颜色
                }
                @Override
                public void onClick(@NonNull View view) {
                    if (page == 0) {
                        UserProtocolActivity.start(context,1);
                    } else if (page == 1) {
                        UserProtocolActivity.start(context,2);
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        @SingleClick
        @Override
        public void onClick(View v) {
            try {
                // The join point carries this builder and the tapped view as its arguments, and
                // onClickAdvice reads the view from there rather than from v.
                JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
                SingleClickAspect aspect = SingleClickAspect.aspectOf();
                ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
                Annotation annotation = singleClickAnnotation;
                // Lazy cache: a concurrent first call just repeats the lookup and stores an equal
                // annotation.
                if (annotation == null) {
                    annotation = Builder.class.getDeclaredMethod("onClick", View.class).getAnnotation(SingleClick.class);
                    singleClickAnnotation = annotation;
                }
                onClickAdvice(this, v, joinPoint, aspect, proceedingJoinPoint, (SingleClick) annotation);
            } catch (Throwable throwable) {
                // rethrow never returns; the throw keyword is there only to satisfy the compiler.
                throw rethrow(throwable);
            }
        }

        /**
         * 防止快速重复点击
         */
        private static void onClickAdvice(Builder builder, View v, JoinPoint joinPoint, SingleClickAspect aspect,
                                          ProceedingJoinPoint proceedingJoinPoint, SingleClick singleClick) {
            Object[] args = proceedingJoinPoint.getArgs();
            View view = null;
            // The last View among the arguments wins; onClick passes exactly one.
            for (Object arg : args) {
                if (arg instanceof View) {
                    view = (View) arg;
                }
            }
            // If no View is found, the tap is dropped without any action.
            if (view != null) {
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // A tap is dropped only when both conditions hold: less than value() ms since the
                // last accepted tap, and the same view id. For example, with value() at 1000 and
                // the last accepted tap on id X at 5000 ms, a tap on X at 5600 is dropped, one at
                // 6100 runs, and a tap on another id at 5600 runs.
                if (currentTime
                        - SingleClickAspect.ajc$inlineAccessFieldGet$com_evteria_quwen_aop_SingleClickAspect$com_evteria_quwen_aop_SingleClickAspect$mLastTime(aspect)
                        < singleClick.value() && view.getId()
                        == SingleClickAspect.ajc$inlineAccessFieldGet$com_evteria_quwen_aop_SingleClickAspect$com_evteria_quwen_aop_SingleClickAspect$mLastId(aspect)) {
                    Log.i("SingleClick", "发生快速点击");
                    return;
                }
                // The time and id are stored on the aspect object, not the builder, and only for
                // accepted taps, so dropped taps do not extend the window.
                SingleClickAspect.ajc$inlineAccessFieldSet$com_evteria_quwen_aop_SingleClickAspect$com_evteria_quwen_aop_SingleClickAspect$mLastTime(aspect,
                        currentTime);
                SingleClickAspect.ajc$inlineAccessFieldSet$com_evteria_quwen_aop_SingleClickAspect$com_evteria_quwen_aop_SingleClickAspect$mLastId(aspect,
                        view.getId());
                onClickBody(builder, v, proceedingJoinPoint);
            }
        }

        private static void onClickBody(Builder builder, View v, JoinPoint joinPoint) {
            // Compared by reference against the four views bound in the constructor; any other
            // view does nothing.
            if (v == builder.tvYse) {
                MMKV.defaultMMKV().putBoolean("first_launcher", false);
                UmengClient.init(MyApplication.getInstance());
                //执行登录流程
                builder.startLogin();
                builder.dismiss();
            } else if (v == builder.tvNo) {
                // Ends the whole process.
                System.exit(0);
            } else if (v == builder.tvAccept) {
                UserProtocolActivity.start(builder.getContext(), 1);

            } else if (v == builder.tvYinsi) {
                UserProtocolActivity.start(builder.getContext(), 2);
            }
        }

        static void startLoginBody(Builder builder, JoinPoint joinPoint) {
            builder.startActivity(LoginActivity.class);
            // Runs after the login screen has been started, passing LoginActivity.class.
            ActivityStackManager.getInstance().finishAllActivities(LoginActivity.class);
        }

        @Permissions({"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO", "android.permission.CAMERA"})
        public void startLogin(){
            try {
                // The join point has no arguments beyond this builder, matching the startLogin
                // signature.
                JoinPoint joinPoint = Factory.makeJP(startLoginStaticPart, this, this);
                PermissionsAspect aspect = PermissionsAspect.aspectOf();
                // The closure reads this array as the builder followed by the join point, in that
                // order.
                Object[] state = {this, joinPoint};
                // 申请权限后再执行登录流程
                ProceedingJoinPoint proceedingJoinPoint =
                        new PrivacyPolicy$Builder$AjcClosure3(state).linkClosureAndJoinPoint(69648);
                Annotation annotation = permissionsAnnotation;
                if (annotation == null) {
                    annotation = Builder.class.getDeclaredMethod("startLogin").getAnnotation(Permissions.class);
                    permissionsAnnotation = annotation;
                }
                // The login body runs only if the aspect proceeds into the closure, which is the
                // only path to startLoginBody here.
                aspect.aroundJoinPoint(proceedingJoinPoint, (Permissions) annotation);
            } catch (Throwable throwable) {
                throw rethrow(throwable);
            }
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
            // The unchecked cast to T is erased, so any Throwable, checked or not, is thrown as-is
            // without being wrapped or declared.
            throw (T) throwable;
        }
    }
}
