/*
 * A LinearLayout that inflates the button_feedback layout into itself in every constructor, so it
 * works the same whether built in code or from XML.
 */
package com.evteria.quwen.ui.home.wyz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evteria.quwen.R;

public class FeedbackBtn extends LinearLayout {

    private View inflate;

    public FeedbackBtn(Context context) {
        super(context);
        initView(context);
    }

    public FeedbackBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FeedbackBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated views as children, and the returned view
        // is this layout itself.
        inflate = View.inflate(context, R.layout.button_feedback, this);
    }

}
