package checkin;

import android.content.SharedPreferences;

import java.util.LinkedHashMap;

import kotlin.Pair;
import kotlin.text.StringsKt;

/** Reads the check-in inbox that the widget's taps write: "date:row:score;...". */
public final class CheckinInbox {
    private CheckinInbox() {}

    /** (date, row) to score, in stored order; entries that are not date:row:number are skipped. */
    public static LinkedHashMap<Pair, Integer> parse(SharedPreferences prefs) {
        LinkedHashMap<Pair, Integer> map = new LinkedHashMap<>();
        String inbox = prefs.getString("ci.inbox", "");
        for (String entry : (inbox != null ? inbox : "").split(";")) {
            String[] parts = entry.split(":");
            Integer score = parts.length == 3 ? StringsKt.toIntOrNull(parts[2]) : null;
            if (score != null) map.put(new Pair(parts[0], parts[1]), score);
        }
        return map;
    }
}
