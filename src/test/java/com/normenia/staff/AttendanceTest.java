/*
 * Opens SectionActivity on its attendance section as staff user T201 and checks the three student
 * rows the server returns. Each row is checked, in order, for its name and for the drawable
 * resource its status icon was made from.
 */
package com.normenia.staff;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garladex.futuristicschools.R;
import com.normenia.AppRunner;
import com.normenia.main.SectionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AttendanceTest {

    @Test
    public void eachStudentShowsTheIconOfAbsentPresentOrLeave() throws Exception {
        AppRunner.startServer();
        AppRunner.signIn("T201", "3");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SectionActivity.class)
                .putExtra("section", SectionActivity.ATTENDANCE);
        final RecyclerView list = (RecyclerView) Robolectric.buildActivity(SectionActivity.class, intent).setup().get()
                .findViewById(R.id.section_list);
        // Waits for all three rows, so getChildAt(i) in the loop finds each one.
        AppRunner.waitFor(() -> AppRunner.layOut(list).getChildCount() == 3);

        String[] names = {"Asha", "Ravi", "Kiran"};
        int[] icons = {R.drawable.ic_ok, R.drawable.ic_error, R.drawable.leave_icon};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
            ImageView status = (ImageView) list.getChildAt(i).findViewById(R.id.iv_status);
            // getCreatedFromResId names the resource the drawable was loaded from, so the icon is
            // matched by id, not by comparing images.
            assertEquals(icons[i], shadowOf(status.getDrawable()).getCreatedFromResId());
        }
    }
}
