/*
 * The single filter checks the text as it would read after each edit and refuses the whole edit
 * when that text breaks the amount pattern.
 */
package com.evteria.quwen.ui.my.Utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 金额输入框：只能输入数字和小数点，最多两位小数
 */
public class AmountEditText extends AppCompatEditText {

    public AmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            // e.g. "12.3" plus "4" gives "12.34" and passes (null keeps the edit); "12.34" plus
            // "5" gives "12.345", and "" drops the typed text.
            return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        }});
    }
}
