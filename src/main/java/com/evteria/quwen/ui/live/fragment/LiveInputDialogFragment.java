/*
 * Bottom-anchored chat input dialog for a live room. It forces the soft keyboard open on start and
 * checks or unchecks the send button as text appears or disappears. On the keyboard's send action
 * or a button tap, it hands the trimmed text to the hosting room activity. The is_anchor argument
 * picks the activity type the context is cast to, so the dialog must be shown from a
 * LiveAnchorRoomActivity when that argument is true and from a LiveUserRoomActivity otherwise. The
 * keyboard is hidden again on pause.
 */
package com.evteria.quwen.ui.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evteria.quwen.R;
import com.evteria.quwen.socket.SocketClient;
import com.evteria.quwen.ui.live.activity.LiveAnchorRoomActivity;
import com.evteria.quwen.ui.live.activity.LiveUserRoomActivity;
import com.evteria.quwen.ui.live.view.MyRadioButton;
import com.scwang.smartrefresh.layout.util.SmartUtil;

public class LiveInputDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    private EditText mInput;
    private InputMethodManager imm;
    private String mHint1;
    private String mHint2;
    private boolean is_anchor;
    private MyRadioButton mMyRadioButton;
    protected SocketClient mSocketClient;

    @Override
    protected void setWindowAttributes(Window window) {
        // The window is stretched across the screen and pinned 50 dp tall to the bottom edge,
        // sliding in with the bottom-to-top animation; on a 3x density screen the height comes to
        // 150 px.
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = SmartUtil.dp2px(50);
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        mInput = mRootView.findViewById(R.id.input);
        mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is consumed; returning false for any other action lets
                // the editor apply its default handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The send button is checked whenever the field holds any character, spaces
                // included, and unchecked when it is emptied, which also happens when a send
                // clears the text.
                if (s.length() == 0) {
                    mMyRadioButton.doChecked(false);
                } else {
                    mMyRadioButton.doChecked(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The keyboard is forced open 200 ms after setup rather than at once, and focus then moves
        // to the field.
        mInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(mInput, InputMethodManager.SHOW_FORCED);
                mInput.requestFocus();
            }
        }, 200);
        mMyRadioButton = mRootView.findViewById(R.id.btn_send);
        mMyRadioButton.setOnClickListener(this);
        Bundle bundle = getArguments();
        // Without arguments, is_anchor stays false, so sending goes through LiveUserRoomActivity,
        // and no hint is set.
        if (bundle == null) {
            return;
        }
        is_anchor = bundle.getBoolean("is_anchor");
        mHint2 = "想说点什么";
        mInput.setHint(mHint2);
    }

    @Override
    public void onClick(View v) {
        sendMessage();
    }


    private void sendMessage() {
        String content = mInput.getText().toString().trim();
        // Because of the trim, whitespace-only input is neither sent nor cleared; for example,
        // three spaces stay in the field.
        if (!TextUtils.isEmpty(content)) {

            if (is_anchor) {
                ((LiveAnchorRoomActivity) mContext).sendChatMessage(content);
            } else {
                ((LiveUserRoomActivity) mContext).sendChatMessage(content);
            }
            mInput.setText("");
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // imm is null if onActivityCreated never ran, so the keyboard is only hidden once setup
        // has happened.
        if (imm != null) {
            imm.hideSoftInputFromWindow(mInput.getWindowToken(), 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_chat_input;
    }
}
