package com.evteria.quwen.ui.live.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The chat send button: checked (there is text to send) shows it selected, in the accent colour.
 */
public class MyRadioButton extends AppCompatTextView {

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void doChecked(boolean checked) {
        setSelected(checked);
    }
}
