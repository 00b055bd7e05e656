package checkin;

import android.content.SharedPreferences;

import java.util.LinkedHashMap;

import kc.f_2;

/** Reads the check-in inbox that the widget's taps write: "date:row:score;...". */
public final class CheckinInbox {
    private CheckinInbox() {}

    /** (date, row) to score, in stored order; entries that are not date:row:number are skipped. */
    public static LinkedHashMap<f_2, Integer> parse(SharedPreferences prefs) {
        LinkedHashMap<f_2, Integer> map = new LinkedHashMap<>();
        String inbox = prefs.getString("ci.inbox", "");
        for (String entry : (inbox != null ? inbox : "").split(";")) {
            String[] parts = entry.split(":");
            Integer score = parts.length == 3 ? hd.m_2.A0(parts[2]) : null;
            if (score != null) map.put(new f_2(parts[0], parts[1]), score);
        }
        return map;
    }
}
