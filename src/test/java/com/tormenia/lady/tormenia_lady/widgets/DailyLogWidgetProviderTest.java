package com.tormenia.lady.tormenia_lady.widgets;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.tormenia.lady.tormenia_lady.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyLogWidgetProviderTest {
    @Test
    public void showsTitleSubAndDoneMark() {
        WidgetTestSupport.prefs().edit().putString("log.state", "ok").putString("log.title", "Today")
                .putString("log.sub", "3 entries").putString("log.done", "1").commit();
        View v = WidgetTestSupport.place(DailyLogWidgetProvider.class, 0);
        assertEquals("Today", ((TextView) v.findViewById(R.id.log_title)).getText().toString());
        assertEquals("✓", ((TextView) v.findViewById(R.id.log_mark)).getText().toString());
    }
}
