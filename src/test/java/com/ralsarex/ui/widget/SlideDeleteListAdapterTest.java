/*
 * Puts a SlideDeleteListAdapter subclass over three strings in a ListView and checks its gestures.
 * A leftward drag shows a row's delete button. Tapping that button asks for confirmation, and only
 * a confirmed dialog calls onItemDelete, which removes the item and shows a toast. A plain tap
 * calls onChildClick, but a tap that follows a rightward drag counts as no click and leaves the
 * button hidden.
 */
package com.ralsarex.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsarex.Screen;
import com.ralsarex.xzs.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SlideDeleteListAdapterTest {

    /**
     * Kept mutable because onItemDelete removes from it; JUnit builds a new instance for each
     * test, so every test starts with all three items.
     */
    private final List<String> items = new ArrayList<String>(Arrays.asList("一年级", "二年级", "三年级"));
    /**
     * Records the adapter callbacks in order, so tests can check which ones ran and how often.
     */
    private final List<String> calls = new ArrayList<String>();
    private ListView list;

    @Before
    public void showAList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ListView(activity);
        list.setAdapter(new SlideDeleteListAdapter(activity) {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public void onChildClick(int position) {
                calls.add("click " + items.get(position));
            }

            @Override
            public View getChildView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled view when the list passes one, so rows rebound after a
                // delete show their new item.
                TextView text = convertView == null ? new TextView(parent.getContext()) : (TextView) convertView;
                text.setText(items.get(position));
                return text;
            }

            @Override
            public void onItemDelete(int position) {
                // remove returns the deleted string, which goes into the record; notifying the
                // adapter makes the list rebind, so the rows below move up.
                calls.add("delete " + items.remove(position));
                notifyDataSetChanged();
            }
        });
        activity.setContentView(list);
        // Lets layout run so that getChildAt returns the three rows.
        Screen.run(100);
    }

    @Test
    public void aSwipeShowsDeleteAndAConfirmedDialogDeletes() throws Exception {
        View row = list.getChildAt(1);
        Screen.drag(row, -120, 0);
        View delete = row.findViewById(R.id.chat_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());

        Screen.tap(delete);
        assertTrue(Screen.texts().contains("确定要删除吗?"));
        // Cancelling closes the dialog without calling onItemDelete.
        Screen.tap(Screen.find("取消"));
        assertEquals(3, items.size());

        Screen.tap(delete);
        Screen.tap(Screen.find("确定"));
        assertEquals(Arrays.asList("delete 二年级"), calls);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Gives the list time to rebind after the data change.
        Screen.run(100);
        // the row now shows 三年级, its delete button hidden
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.chat_delete).getVisibility());
    }

    @Test
    public void aTapClicksTheRowUnlessTheButtonShowsThenHidesIt() throws Exception {
        View row = list.getChildAt(2);
        Screen.tap(row);
        assertEquals(Arrays.asList("click 三年级"), calls);

        // A rightward drag on the same row; the tap that follows must not count as a second click.
        Screen.drag(row, 120, 0);
        Screen.tap(row);
        assertEquals(1, calls.size());
        assertEquals(View.GONE, row.findViewById(R.id.chat_delete).getVisibility());
    }
}
