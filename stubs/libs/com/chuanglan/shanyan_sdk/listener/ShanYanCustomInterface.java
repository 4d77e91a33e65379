// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): hears a tap on a view the app adds to the sign-in page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {

    void onClick(Context context, View view);
}
