package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 *    desc   : 正则输入框，附常用的校验规则
 */
public class RegexEditText extends AppCompatEditText {

    /** 邮箱 */
    public static final String REGEX_EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";
    /** 密码：6 至 18 位，字母与数字都要有 */
    public static final String REGEX_PSW = "^(?=.*[A-Za-z])(?=.*\\d)[A-Za-z\\d]{6,18}$";

    public RegexEditText(Context context) {
        super(context);
    }

    public RegexEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
