/*
 * Drives ExamineChartPanel on a Robolectric activity. It gives the panel three scored bars, then
 * inspects what one draw puts on a shadow canvas: the texts drawn, and each bar's pixel height and
 * colour. A touch down on a bar adds that bar's score text and recolours the bar. A touch up takes
 * the score away again.
 */
package com.ralsarex.mobile72.sxhjy.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExamineChartPanelTest {

    @Test
    public void drawsTheBarsAndAPressedBarShowsItsScore() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExamineChartPanel panel = new ExamineChartPanel(activity, Robolectric.buildAttributeSet().build());
        panel.setSeries(new DataSeries(new String[] {"50米", "跳远", "跳绳"},
                Arrays.asList(new DataElement(85, Color.RED), new DataElement(70, Color.BLUE), new DataElement(92, Color.GREEN))));
        // Setting the panel as the content view lays it out, and both the bar heights and the hit
        // areas checked below depend on that layout.
        activity.setContentView(panel);

        assertEquals(Arrays.asList("50米", "跳远", "跳绳"), drawnTexts(panel));
        // a tick of 10 points is (159 - 100 - 31) / 10 = 2 px on the 470 px high display
        assertEquals(Arrays.asList("17 " + Color.RED, "14 " + Color.BLUE, "18 " + Color.GREEN), bars(panel));
        // bars 0 to 2 are hit 30 to 80 px right of (320 - 100) / 2 * i
        press(panel, MotionEvent.ACTION_DOWN, 160);
        // x = 160 lies in bar 1's hit range of 110 + 30 to 110 + 80, so the score of 跳远 is drawn
        // after the three labels, written as 70.0 with the 分 suffix.
        assertEquals(Arrays.asList("50米", "跳远", "跳绳", "70.0分"), drawnTexts(panel));
        // The pressed bar keeps its 14 px height but is drawn in the yellow resource colour.
        assertEquals("14 " + activity.getResources().getColor(com.ralsarex.mobile72.sxhjy.R.color.yellow), bars(panel).get(1));
        press(panel, MotionEvent.ACTION_UP, 160);
        // Releasing over the same bar leaves only the three labels.
        assertEquals(3, drawnTexts(panel).size());
    }

    /**
     * Sends one event with equal down and event times, at y = 100 and with no meta state; because
     * y never changes, only x decides which bar is hit.
     */
    private static void press(ExamineChartPanel panel, int action, float x) {
        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 100, 0));
    }

    /** Each bar's height in pixels and its colour. */
    private static List<String> bars(ExamineChartPanel panel) {
        // Each call draws onto a fresh 320 by 200 canvas, so the shadow history holds only this
        // one draw; heights are cast to int, which drops any fraction.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888));
        panel.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> bars = new ArrayList<String>();
        for (int i = 0; i < shadow.getRectPaintHistoryCount(); i++) {
            ShadowCanvas.RectPaintHistoryEvent bar = shadow.getDrawnRect(i);
            bars.add((int) (bar.rect.bottom - bar.rect.top) + " " + bar.paint.getColor());
        }
        return bars;
    }

    /**
     * Lists the drawn strings in draw order, and the assertions compare that order exactly.
     */
    private static List<String> drawnTexts(ExamineChartPanel panel) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888));
        panel.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            texts.add(shadow.getDrawnTextEvent(i).text);
        }
        return texts;
    }
}
