/*
 * Around-advice for methods marked with Permissions, shared through one instance from aspectOf. It
 * checks each listed permission against the top activity and proceeds at once when none are
 * missing. Otherwise it adds a view-less PermissionFragment to that FragmentActivity, and the
 * fragment requests the missing permissions and proceeds only when all are granted. With no top
 * activity, or one that is not a FragmentActivity, the method does not run.
 */
package com.evteria.quwen.aop;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evteria.quwen.helper.ActivityStackManager;
import com.hjq.toast.ToastUtils;

import org.aspectj.lang.ProceedingJoinPoint;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 权限申请切面：缺少的权限先向用户申请，全部授予后才执行方法
 */
public class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, Permissions permissions) throws Throwable {
        Activity activity = ActivityStackManager.getInstance().getTopActivity();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions.value()) {
            // With no activity, every permission counts as missing.
            if (activity == null || ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            joinPoint.proceed();
        } else if (activity instanceof FragmentActivity) {
            PermissionFragment fragment = new PermissionFragment();
            // The outer class can set these private fields because the fragment is a nested class.
            fragment.mPermissions = denied.toArray(new String[0]);
            fragment.mJoinPoint = joinPoint;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitAllowingStateLoss();
        }
    }

    /** Asks for the permissions and goes on with the method once all are granted. */
    public static final class PermissionFragment extends Fragment {

        private String[] mPermissions;
        private ProceedingJoinPoint mJoinPoint;

        @Override
        public void onAttach(@NonNull android.content.Context context) {
            super.onAttach(context);
            if (mPermissions == null) {
                // recreated by the system without its request: nothing to do
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // The answer comes back to this fragment's onRequestPermissionsResult.
            requestPermissions(mPermissions, 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The fragment removes itself before checking the answer, so it never stays attached,
            // whether or not permission is granted.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    ToastUtils.show("权限获取失败，请手动授予权限");
                    return;
                }
            }
            try {
                mJoinPoint.proceed();
            } catch (Throwable throwable) {
                // proceed throws Throwable, which this callback cannot declare, so it is rethrown
                // unchecked.
                throw new RuntimeException(throwable);
            }
        }
    }
}
