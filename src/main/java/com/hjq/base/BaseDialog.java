/*
 * Dialog whose show and cancel events are passed to lists of listeners, built through a chaining
 * Builder. The Builder collects layout, animation, gravity, height, cancelability, dimming and
 * listeners. On first create it makes the dialog, copies the listener lists and writes the window
 * attributes. Builder methods that touch views need a content view set first. Click wiring sends
 * the chosen views to the Builder's own onClick, for subclasses to handle.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : Dialog 基类，由 Builder 构建
 */
public class BaseDialog extends AppCompatDialog {

    /** 缩放动画（iOS 风格） */
    public static final int ANIM_IOS = android.R.style.Animation_Dialog;

    private final List<OnShowListener> mShowListeners = new ArrayList<>();
    private final List<OnCancelListener> mCancelListeners = new ArrayList<>();

    public BaseDialog(Context context) {
        super(context);
        // The dialog's single show and cancel listener slots are used here to drive the lists;
        // calling setOnShowListener or setOnCancelListener directly would replace this.
        setOnShowListener(dialog -> {
            for (OnShowListener listener : mShowListeners) {
                // Each listener gets this BaseDialog rather than the DialogInterface argument.
                listener.onShow(this);
            }
        });
        setOnCancelListener(dialog -> {
            for (OnCancelListener listener : mCancelListeners) {
                listener.onCancel(this);
            }
        });
    }

    public interface OnShowListener {
        void onShow(BaseDialog dialog);
    }

    public interface OnCancelListener {
        void onCancel(BaseDialog dialog);
    }

    public interface OnKeyListener {
        boolean onKey(BaseDialog dialog, KeyEvent event);
    }

    /**
     * B is the concrete subclass, so the unchecked cast in each setter lets chained calls keep the
     * subclass type.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> implements View.OnClickListener {

        private final Context mContext;
        private BaseDialog mDialog;
        private View mContentView;

        /**
         * -1 means no animation was chosen, and the window keeps its default.
         */
        private int mAnimStyle = -1;
        private int mGravity = Gravity.CENTER;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean mCancelable = true;
        private boolean mBackgroundDimEnabled = true;
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnCancelListener> mCancelListeners = new ArrayList<>();
        private OnKeyListener mKeyListener;

        public Builder(Activity activity) {
            this((Context) activity);
        }

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout without attaching gives the root view its
            // layout params from the XML.
            mContentView = LayoutInflater.from(mContext).inflate(id, new android.widget.FrameLayout(mContext), false);
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int id) {
            mAnimStyle = id;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            // The only setter passed on to a dialog already created; all others, listener adds
            // included, affect only a dialog not yet created.
            if (mDialog != null) {
                mDialog.setCancelable(cancelable);
            }
            return (B) this;
        }

        public B setGravity(int gravity) {
            mGravity = gravity;
            return (B) this;
        }

        public B setBackgroundDimEnabled(boolean enabled) {
            mBackgroundDimEnabled = enabled;
            return (B) this;
        }

        public B setHeight(int height) {
            mHeight = height;
            return (B) this;
        }

        public B addOnShowListener(@NonNull OnShowListener listener) {
            mShowListeners.add(listener);
            return (B) this;
        }

        public B addOnCancelListener(@NonNull OnCancelListener listener) {
            mCancelListeners.add(listener);
            return (B) this;
        }

        public B setOnKeyListener(@NonNull OnKeyListener listener) {
            mKeyListener = listener;
            return (B) this;
        }

        /** Makes the dialog from the settings above; later calls return the same one. */
        public BaseDialog create() {
            // Settings changed after the first create are not applied here.
            if (mDialog != null) {
                return mDialog;
            }
            if (mContentView == null) {
                // Without a content view, create throws instead of making an empty dialog.
                throw new IllegalArgumentException("are you ok?");
            }
            mDialog = new BaseDialog(mContext);
            mDialog.setContentView(mContentView);
            mDialog.setCancelable(mCancelable);
            // One flag controls both cancelling by the back key and cancelling by a touch outside.
            mDialog.setCanceledOnTouchOutside(mCancelable);
            mDialog.mShowListeners.addAll(mShowListeners);
            mDialog.mCancelListeners.addAll(mCancelListeners);
            if (mKeyListener != null) {
                // keyCode is dropped because the event carries it; the listener's return value
                // decides whether the key is consumed.
                mDialog.setOnKeyListener((dialog, keyCode, event) -> mKeyListener.onKey(mDialog, event));
            }
            Window window = mDialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Width always fills the screen; only height and gravity come from the settings,
                // so Gravity.BOTTOM with WRAP_CONTENT gives a full-width panel at the bottom.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = mHeight;
                params.gravity = mGravity;
                if (mAnimStyle != -1) {
                    params.windowAnimations = mAnimStyle;
                }
                window.setAttributes(params);
                // A transparent window background lets the content view's own background and shape
                // show.
                window.setBackgroundDrawableResource(android.R.color.transparent);
                if (!mBackgroundDimEnabled) {
                    // Dim is cleared only when turned off; otherwise the window keeps whatever dim
                    // it has.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
            }
            return mDialog;
        }

        public BaseDialog show() {
            // Creates the dialog on the first call; after that, shows the existing one again.
            BaseDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            // Does nothing before create.
            if (mDialog != null) {
                mDialog.dismiss();
            }
        }

        public void cancel() {
            if (mDialog != null) {
                mDialog.cancel();
            }
        }

        public boolean isShowing() {
            return mDialog != null && mDialog.isShowing();
        }

        public BaseDialog getDialog() {
            return mDialog;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            // Searches the content view, so setContentView must be called first.
            return mContentView.findViewById(id);
        }

        public void setOnClickListener(@IdRes int... ids) {
            for (int id : ids) {
                findViewById(id).setOnClickListener(this);
            }
        }

        public void setOnClickListener(View... views) {
            for (View view : views) {
                view.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {}

        public Context getContext() {
            return mContext;
        }

        public Resources getResources() {
            return mContext.getResources();
        }

        public String getString(@StringRes int id) {
            return mContext.getString(id);
        }

        public boolean post(Runnable r) {
            // Queues onto the content view, so one must be set before posting.
            return mContentView.post(r);
        }

        public boolean postDelayed(Runnable r, long delayMillis) {
            return mContentView.postDelayed(r, delayMillis);
        }

        /** The activity behind the context, or null when there is none. */
        public Activity getActivity() {
            Context context = mContext;
            // Unwraps contexts, such as a theme wrapper around an activity, until an Activity is
            // found or a context that is not a wrapper ends the chain.
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            return context instanceof Activity ? (Activity) context : null;
        }

        public void startActivity(Class<? extends Activity> clazz) {
            Intent intent = new Intent(mContext, clazz);
            if (!(mContext instanceof Activity)) {
                // Android requires a new task when an activity is started from a context that is
                // not an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }
}
