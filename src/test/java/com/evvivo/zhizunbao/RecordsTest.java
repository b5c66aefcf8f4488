/*
 * Robolectric tests that fill the bracelet data store with timed slots and run records, then open
 * the heart, sleep and sport screens and check the figures they compute. Slots use a yyyyMMddHHmm
 * key built from day() plus a time. runs() stores runs one day apart and continues after the
 * records already stored, so calls can be stacked. Values are read from views or, through
 * HomeTest.field, from private view fields. tearDown resets the band link and the event bus so no
 * test sees another's subscribers.
 */
package com.evvivo.zhizunbao;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvivo.zhizunbao.ui.activity.MainActivity;
import com.evvivo.zhizunbao.ui.activity.SleepActivity;
import com.evvivo.zhizunbao.ui.activity.SportDetailActivity;
import com.evvivo.zhizunbao.ui.activity.SportRecordActivity;
import com.evvivo.zhizunbao.ui.widget.SleepRoundView;
import com.vise.baseble.db.BraceletDataStore;
import com.vise.baseble.model.BraceletData;
import com.vise.baseble.model.RunRecord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.evvivo.zhizunbao.HomeTest.click;
import static com.evvivo.zhizunbao.HomeTest.field;
import static com.evvivo.zhizunbao.HomeTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Heart history, sleep and sport records. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {
    /**
     * Milliseconds in one day (24 × 60 × 60 × 1000). Because it is a long, daysAgo * DAY and i *
     * DAY are computed as long and never overflow int.
     */
    static final long DAY = 86400000L;

    @After
    public void tearDown() throws Exception {
        // Runs after every test, failed ones included, so the next activity starts with no band
        // link and a fresh default EventBus.
        TestSupport.reset();
    }

    @Test
    public void heartHistoryShowsDayAndMonthCharts() throws Exception {
        String today = day(0);
        slot(today + "0800", 0, 70);
        slot(today + "0810", 0, 80);
        // This slot's heart value is 0. The expected average 70 is (70 + 80 + 60) / 3 and the
        // expected minimum is 60, so a zero reading is left out of both.
        slot(today + "0820", 0, 0);
        slot(today + "0830", 0, 60);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opening the record tab on the main screen shows today's day chart first.
        click(main, R.id.linear_record);
        assertHeart(main, "70", "80", "60");
        int[] values = (int[]) field(main.findViewById(R.id.chartView), "mValues");
        assertEquals(80, values[4]);
        assertEquals(60, values[12]);
        // The previous day has no slots, so every figure falls back to "0". Moving right returns
        // to today and the same three values.
        click(main, R.id.iv_left);
        assertHeart(main, "0", "0", "0");
        click(main, R.id.iv_right);
        assertHeart(main, "70", "80", "60");

        // Picks another day of the current month that can never be today: the 2nd when today is
        // the 1st, otherwise the 1st. For a today ending in "01", other is 2 and the key becomes
        // yyyyMM + "02" + "2350".
        int other = today.endsWith("01") ? 2 : 1;
        // This slot is stored after the screen is already open, so the month chart can only show
        // 55 if selecting the month tab reads the store again.
        slot(today.substring(0, 6) + "0" + other + "2350", 0, 55);
        ((ViewGroup) main.findViewById(R.id.record_container).findViewById(R.id.stl)).getChildAt(1).performClick();
        // Child 1 of the tab strip is the month tab. Selecting it hides the day chart and shows
        // the month chart.
        assertEquals(View.GONE, main.findViewById(R.id.chartView).getVisibility());
        View month = main.findViewById(R.id.chartView2);
        assertEquals(View.VISIBLE, month.getVisibility());
        values = (int[]) field(month, "mValues");
        // Month values are indexed by day of month minus one, so the 1st is index 0 and the 2nd is
        // index 1.
        assertEquals(55, values[other - 1]);
        // Today's entry is 60, which is both the lowest non-zero reading and the last of today's
        // readings.
        assertEquals(60, values[Integer.parseInt(today.substring(6)) - 1]);
    }

    @Test
    public void sleepShowsLastNightFromStoredSlots() throws Exception {
        // Seven slots run from yesterday 17:50 to today 12:00, with the type codes passed as
        // stored and no heart value. Only four of them reach the ring's list below.
        String yesterday = day(1), today = day(0);
        slot(yesterday + "1750", 20, 0);
        slot(yesterday + "1800", 19, 0);
        slot(yesterday + "2300", 20, 0);
        slot(today + "0000", 20, 0);
        slot(today + "0100", 5, 0);
        slot(today + "1150", 17, 0);
        slot(today + "1200", 20, 0);
        SleepActivity sleep = Robolectric.buildActivity(SleepActivity.class).setup().get();
        // Deep 20 min, light 10 min and wake 10 min add up to the 0h40min that the ring keeps in
        // SleepTimeCount.
        assertEquals("0h20min", text(sleep, R.id.tv_deep_time));
        assertEquals("0h10min", text(sleep, R.id.tv_light_time));
        assertEquals("0h10min", text(sleep, R.id.tv_wake_time));
        View ring = sleep.findViewById(R.id.SleepRoundView);
        assertEquals("0h40min", field(ring, "SleepTimeCount"));
        List<SleepRoundView.SleepData> slots = (List<SleepRoundView.SleepData>) field(ring, "SleepDataList");
        assertEquals(4, slots.size());
        // The third slot reports hour 24, not a 0 to 23 clock hour.
        assertEquals(24, slots.get(2).getH());
        // Shown again, the arcs are drawn anew; 13:30 starts half an hour past 13:00 (105°).
        int arcs = ((List<?>) field(ring, "RadianList")).size();
        ((SleepRoundView) ring).setSleepData(slots, "0h40min");
        // Passing the same list again leaves the arc count unchanged, so setSleepData replaces
        // RadianList instead of appending to it.
        assertEquals(arcs, ((List<?>) field(ring, "RadianList")).size());
        ((SleepRoundView) ring).setSleepData(Arrays.asList(new SleepRoundView.SleepData(1330, 13, 30, 20)), "0h10min");
        // A single slot yields one arc, and its start angle must equal 112.5 exactly because the
        // delta is 0.
        assertEquals(112.5f, ((SleepRoundView.Radian) ((List<?>) field(ring, "RadianList")).get(0)).getStartRadian(), 0);
    }

    @Test
    public void sportRecordsShowProfileHeaderAndOpenDetail() throws Exception {
        // Sex, height and weight are set before the screen opens because the header's calories are
        // computed from them.
        TestSupport.set("sex", "1");
        TestSupport.set("height", "160");
        TestSupport.set("weight", "50");
        // Three runs of 1000 m each, on three consecutive days.
        runs(3, 1000);
        SportRecordActivity records = Robolectric.buildActivity(SportRecordActivity.class).setup().get();
        // Row 0 of the list is a summary header, not a run. It holds the run count, the total
        // distance and the calories.
        assertEquals("3", header(records, R.id.tv_sum));
        assertEquals("3.00", header(records, R.id.tv_dis));
        assertEquals("距离(公里)", header(records, R.id.tv_unit));
        // 3000 m / (1.60 m * 0.413) = 4539 steps at (50 - 15) * 6.93 / 10000 + 0.005895 kcal
        assertEquals("136.85", header(records, R.id.tv_cal));

        // Adapter position 2 is the second run, since position 0 is the header. The detail screen
        // numbers it 2.
        row(records, 2).performClick();
        // The click only records the intent in the shadow, so the detail activity is then built by
        // hand from that intent.
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(SportDetailActivity.class.getName(), detail.getComponent().getClassName());
        Activity shown = Robolectric.buildActivity(SportDetailActivity.class, detail).setup().get();
        assertEquals(shown.getString(R.string.sport_number, 2), text(shown, R.id.tv_number));
        assertEquals("1.00", text(shown, R.id.tv_dis));
        // 2.00 is the speed stored with the run, not 1000 m over 600 s. 00:10:00 is the stored 600
        // s.
        assertEquals("2.00", text(shown, R.id.tv_speed));
        assertEquals("00:10:00", text(shown, R.id.tv_time));
    }

    @Test
    public void sportRecordsKeepLast30InTheProfilesUnit() throws Exception {
        // With metric units off, the header switches to miles and the matching unit label.
        TestSupport.set("unit_is_metric", "false");
        // The two 99 km runs are stored first, on the earliest days, so they are the oldest of 32.
        // A header of 30 runs and 18.64 miles shows both were left out.
        runs(2, 99000);
        runs(30, 1000);
        SportRecordActivity records = Robolectric.buildActivity(SportRecordActivity.class).setup().get();
        assertEquals("30", header(records, R.id.tv_sum));
        // 30000 m in miles
        assertEquals("18.64", header(records, R.id.tv_dis));
        assertEquals("距离(英里)", header(records, R.id.tv_unit));

        RecyclerView list = (RecyclerView) records.findViewById(R.id.rlv);
        // Positions run from 0 (the header) to 30. findViewHolderForAdapterPosition only returns
        // holders that are laid out, so the list scrolls to the end and the looper is idled before
        // the last row is read.
        list.scrollToPosition(30);
        FakeBand.idle();
        row(records, 30).performClick();
        // The extra is the adapter position minus the header, so row 30 is run index 29.
        assertEquals(29, shadowOf(records).getNextStartedActivity().getIntExtra("position", -1));
    }

    /** Stores runs of 10 minutes at 2 m/s, one a day. */
    private static void runs(int count, float distance) {
        // Starting from the count already stored keeps a second call from reusing days, so each
        // batch lands after the last one. With 2 stored, runs(30, …) fills days 2 to 31.
        int stored = BraceletDataStore.instance.findRecords(TestSupport.uid()).size();
        for (int i = stored; i < stored + count; i++) {
            // Each run starts i days after a fixed instant and ends 600000 ms (10 minutes) later,
            // matching the 600 s passed as its duration.
            Date start = new Date(1700000000000L + i * DAY);
            BraceletDataStore.instance.saveRecord(new RunRecord(TestSupport.uid(), start, new Date(start.getTime() + 600000), 600, 2, distance));
        }
    }

    private static View row(Activity a, int position) {
        // Throws NullPointerException when the row at that position is not laid out.
        return ((RecyclerView) a.findViewById(R.id.rlv)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String header(Activity a, int id) {
        // Reads a summary figure from the header row at position 0.
        return ((TextView) row(a, 0).findViewById(id)).getText().toString();
    }

    private static void assertHeart(Activity a, String average, String max, String min) {
        assertEquals(average, text(a, R.id.tv_average_heart));
        assertEquals(max, text(a, R.id.tv_max_heart));
        assertEquals(min, text(a, R.id.tv_min_heart));
    }

    private static void slot(String date, int type, int heart) {
        // Stores one slot with the given key, the test user, the given type and heart byte, and
        // fixed values for the remaining fields.
        BraceletDataStore.instance.save(new BraceletData(date, TestSupport.uid(), 0, (byte) type, (byte) heart, (byte) 120, (byte) 80,
                (byte) 98, (byte) 10, (byte) 0, (byte) 0));
    }

    private static String day(int daysAgo) {
        // Formats the device clock minus whole days as yyyyMMdd in the JVM's default time zone,
        // which decides what counts as today.
        return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - daysAgo * DAY));
    }
}
