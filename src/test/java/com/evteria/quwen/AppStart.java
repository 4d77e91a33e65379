package com.evteria.quwen;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.evteria.quwen.ui.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The app's start under Robolectric (the README's start command runs it): launches SplashActivity
 * against the stand-in server and prints the screen, then runs the steps given in the "steps"
 * setting, separated by ";", printing the screen after each:
 * tap ID | type ID TEXT | enter ID | pull ID | scroll ID | open CLASS [KEY=VALUE ...] |
 * push KEY=VALUE ... | notification ID | back | wait SECONDS.
 * enter presses the keyboard's action key in the field; pull drags a finger down across the view
 * (a pull to refresh); scroll scrolls the list that shows the view to its end (which loads more);
 * wait lets the seconds pass in real time (the room sockets answer in it), then on the app's
 * clock. CLASS is a class name under com.evteria.quwen; a VALUE of digits goes as an int extra,
 * one in single quotes as a string. push sends the push service's broadcast (see AppDriver.push:
 * content=@ID is the server's latest push to ID); notification taps a view of the newest
 * notification.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppDriver driver = new AppDriver();
        driver.start(SplashActivity.class);
        show(driver, "start");
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            String[] words = step.trim().split("\\s+", 3);
            switch (words[0]) {
                case "":
                    continue;
                case "tap":
                    driver.tap(words[1]);
                    break;
                case "type":
                    driver.type(words[1], words.length > 2 ? words[2] : "");
                    break;
                case "enter":
                    driver.enter(words[1]);
                    break;
                case "pull":
                    driver.pull(words[1]);
                    break;
                case "scroll":
                    driver.scroll(words[1]);
                    break;
                case "back":
                    driver.back();
                    break;
                case "wait":
                    for (long end = System.currentTimeMillis() + 1000 * Long.parseLong(words[1]); System.currentTimeMillis() < end; ) {
                        driver.settle();
                    }
                    driver.advance(Duration.ofSeconds(Long.parseLong(words[1])));
                    break;
                case "push":
                    driver.push(step.trim().substring(4).trim().split("\\s+"));
                    break;
                case "notification":
                    driver.tapNotification(words[1]);
                    break;
                case "open":
                    driver.start(intent(step.trim().split("\\s+")));
                    break;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            show(driver, step.trim());
        }
    }

    private static Intent intent(String[] words) throws ClassNotFoundException {
        String name = words[1].startsWith("com.") ? words[1] : "com.evteria.quwen." + words[1];
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        for (int i = 2; i < words.length; i++) {
            String[] pair = words[i].split("=", 2);
            if (pair[1].matches("'.*'")) {
                intent.putExtra(pair[0], pair[1].substring(1, pair[1].length() - 1));
            } else if (pair[1].matches("\\d{1,9}")) {
                intent.putExtra(pair[0], Integer.parseInt(pair[1]));
            } else {
                intent.putExtra(pair[0], pair[1]);
            }
        }
        return intent;
    }

    private static void show(AppDriver driver, String step) {
        System.out.println("\n>>> " + step);
        System.out.print(driver.screen());
        if (driver.toast() != null) {
            System.out.println("  toast: " + driver.toast());
        }
    }
}
