package com.evteria.quwen;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evteria.quwen.common.MyActivity;
import com.evteria.quwen.ui.home.activity.HomeActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Steps the home and question tests share: signing in and tapping list rows. */
final class HomeTests {

    /** Signs in by SMS code (seed anchors: 13800000001 is 1001, LV5; 13800000002 is 1002, LV3) and lands on the home screen. */
    static void home(AppDriver driver, String phone) {
        System.setProperty("standin.code", SignInTest.CODE);
        SignInTest.signIn(driver, phone);
        assertEquals(HomeActivity.class, driver.top().getClass());
    }

    /** Taps the row of the list that shows the text. */
    static void tapRow(AppDriver driver, String list, String text) {
        RecyclerView recycler = (RecyclerView) driver.view(list);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (shows(recycler.getChildAt(i), text)) {
                recycler.getChildAt(i).performClick();
                driver.settle();
                return;
            }
        }
        throw new AssertionError("no row with " + text + " in " + driver.screen());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Puts pictures into the album and picks the first `count` through the picker opened from the first tile of the list. */
    static void pick(AppDriver driver, String list, int count) throws IOException {
        File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        album.mkdirs();
        for (int i = 0; i < count; i++) {
            Files.write(new File(album, "p" + i + ".png").toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ((RecyclerView) driver.view(list)).getChildAt(0).performClick();
        driver.settle();
        RecyclerView pictures = (RecyclerView) driver.view("rv_image_select_list");
        for (int i = 0; i < count; i++) {
            pictures.getChildAt(i).performClick();
        }
        ((MyActivity) driver.top()).getRightView().performClick();
        driver.settle();
    }
}
