/*
 * Runs one scripted session and records it. Each line of target/start-args.txt is a preference
 * override, an intent extra, the activity class, or a step prefixed with +. Steps run in order
 * against the top of a hand-kept activity stack. After each step, a finishing activity is popped
 * and its result handed down, and a newly started activity is opened and pushed.
 */
package com.ralsarex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start (./start): the stub server, the sign-in stand-in, then the launcher or the
 * activity named in target/start-args.txt with its extras, and the steps after it. Prints the texts
 * on screen after each step and saves target/screen-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * The toast count already reported, kept static so show names each new toast once instead of
     * repeating the latest toast on later steps.
     */
    private static int toasts;

    @Test
    public void start() throws Exception {
        File argsFile = new File("target/start-args.txt");
        // A missing file means no arguments: the launcher opens with no extras and no steps.
        List<String> args = argsFile.exists() ? Files.readAllLines(argsFile.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
        Screen.signIn();
        Intent intent = new Intent();
        List<String> steps = new ArrayList<String>();
        // The checks run in this order because sp: lines and + steps also contain '=' and would
        // otherwise be taken as extras.
        for (String arg : args) {
            if (arg.isEmpty()) {
                continue;
            } else if (arg.startsWith("sp:")) {
                // a preference changed after sign-in: sp:<file>/<key>=<text>
                String name = arg.substring(3, arg.indexOf('='));
                // For example, sp:settings/user=abc writes user=abc into the settings file. The
                // first '=' ends the key, so the value may itself contain '='.
                RuntimeEnvironment.getApplication().getSharedPreferences(name.substring(0, name.indexOf('/')), 0).edit()
                        .putString(name.substring(name.indexOf('/') + 1), arg.substring(arg.indexOf('=') + 1)).commit();
            } else if (arg.startsWith("+")) {
                steps.add(arg.substring(1));
            } else if (arg.contains("=")) {
                putExtra(intent, arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else {
                // A bare line names the activity class; a later such line replaces an earlier one.
                intent.setClassName(RuntimeEnvironment.getApplication(), arg);
            }
        }
        if (intent.getComponent() == null) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, PackageManager.MATCH_ALL);
            // the last launcher in the manifest's order (the query answers in another order)
            for (ActivityInfo activity : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(main.getPackage(), PackageManager.GET_ACTIVITIES).activities) {
                for (ResolveInfo launcher : launchers) {
                    if (launcher.activityInfo.name.equals(activity.name)) {
                        intent.setClassName(RuntimeEnvironment.getApplication(), activity.name);
                    }
                }
            }
        }
        // The stack is kept here by hand; back, result and the finishing check below always act on
        // its last entry.
        List<Activity> stack = new ArrayList<Activity>();
        stack.add(Screen.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
        // Three seconds of simulated time let timers and stub replies arrive before the first
        // picture is taken.
        Screen.run(3000);
        show(stack, 0, "open " + intent.getComponent().getClassName());
        for (int i = 0; i < steps.size(); i++) {
            String step = steps.get(i);
            // Everything after the first '=' is the value, so tap=send gives send; steps without
            // '=' get an empty value.
            String value = step.contains("=") ? step.substring(step.indexOf('=') + 1) : "";
            if (step.startsWith("tap=")) {
                Screen.tap(Screen.find(value));
            } else if (step.startsWith("drag=")) {
                String[] parts = value.split(",");
                // For example, drag=recordList,0,-300 pulls the view with that name 300 px up. A
                // name containing a comma cannot be dragged.
                Screen.drag(Screen.find(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
            } else if (step.startsWith("type=")) {
                Screen.type(value);
            } else if (step.startsWith("wait=")) {
                Screen.run(Long.parseLong(value) * 1000);
            } else if (step.equals("back")) {
                stack.get(stack.size() - 1).onBackPressed();
            } else if (step.startsWith("result=")) {
                answer(stack.get(stack.size() - 1), new File(value).getAbsoluteFile());
            } else if (step.startsWith("post=")) {
                post(value.split(","));
            } else {
                throw new IllegalArgumentException("unknown step " + step);
            }
            Activity top = stack.get(stack.size() - 1);
            // A finishing activity is popped only when another lies under it; the first screen
            // stays on the stack and is still pictured.
            if (top.isFinishing() && stack.size() > 1) {
                step += " (result " + shadowOf(top).getResultCode() + " " + extras(shadowOf(top).getResultIntent()) + ")";
                // The window is removed at once so that windows() no longer sees it above the
                // previous screen.
                top.getWindowManager().removeViewImmediate(top.getWindow().getDecorView());
                stack.remove(top);
                Activity previous = stack.get(stack.size() - 1);
                try {
                    shadowOf(previous).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                } catch (RuntimeException notForResult) {
                    // started without startActivityForResult: no result to hand back
                }
                // The previous screen is resumed by hand so its onResume runs as after a real
                // return.
                new Instrumentation().callActivityOnResume(previous);
            }
            Screen.run(1000);
            // One simulated second lets a start be recorded first; at most one newly started
            // screen is opened per step.
            Activity started = Screen.openStarted();
            if (started != null) {
                stack.add(started);
                Screen.run(3000);
            }
            show(stack, i + 1, step);
        }
    }

    /**
     * Answers the last startActivityForResult (a system app's: gallery, camera) with RESULT_OK and
     * the file's Uri; where it asks for EXTRA_OUTPUT, the file is first copied there, as a camera does.
     */
    private static void answer(Activity top, File file) throws Exception {
        // The request is taken out of the shadow's record, so each result= step answers a
        // different request.
        ShadowActivity.IntentForResult request = shadowOf(top).getNextStartedActivityForResult();
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            // The file is copied to the output path first, so the activity finds the picture where
            // it asked for it, and it also gets the source Uri as data.
            Files.copy(file.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(top).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Posts an EventBus event: its class, then the ints its constructor takes. */
    private static void post(String[] parts) throws Exception {
        // For example, post=SomeEvent,1,2 builds SomeEvent(1, 2). Every public constructor with
        // that many parameters is used, and each one posts its own event.
        Object[] ints = new Object[parts.length - 1];
        for (int i = 0; i < ints.length; i++) {
            ints[i] = Integer.parseInt(parts[i + 1]);
        }
        for (Constructor<?> constructor : Class.forName(parts[0]).getConstructors()) {
            if (constructor.getParameterTypes().length == ints.length) {
                EventBus.getDefault().post(constructor.newInstance(ints));
            }
        }
    }

    private static void putExtra(Intent intent, String key, String value) {
        // A type suffix is cut off the key: remoteId:long=3002 puts the long 3002 under remoteId.
        // Without a suffix, the value stays a String.
        if (key.endsWith(":int")) {
            intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
        } else if (key.endsWith(":long")) {
            intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
        } else if (key.endsWith(":boolean")) {
            intent.putExtra(key.substring(0, key.length() - 8), Boolean.parseBoolean(value));
        } else {
            intent.putExtra(key, value);
        }
    }

    private static String extras(Intent intent) {
        return intent == null || intent.getExtras() == null ? "" : intent.getExtras().toString();
    }

    private static void show(List<Activity> stack, int n, String step) throws Exception {
        String png = "target/screen-" + n + ".png";
        Screen.savePng(png);
        String text = "== " + n + ": " + step + " -> " + stack.get(stack.size() - 1).getClass().getName() + " (" + png + ")\n" + Screen.texts();
        // The latest toast is reported only when the total count has grown since the last step.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            text += "(toast) " + ShadowToast.getTextOfLatestToast() + "\n";
        }
        System.out.print(text);
        // Appends from step 1 on, so step 0 starts a new screen.txt on each run.
        FileOutputStream out = new FileOutputStream("target/screen.txt", n > 0);
        out.write(text.getBytes(StandardCharsets.UTF_8));
        out.close();
    }
}
