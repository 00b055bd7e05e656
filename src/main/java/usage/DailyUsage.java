package usage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import preferences.PreferenceKey;

/** Usage counters kept per day: each counter holds the date keys it was used on. */
public final class DailyUsage {
    private DailyUsage() {}

    /** How many counters were used today. */
    public static final PreferenceKey COUNT_KEY = new PreferenceKey("count");

    /** The day of the given time, as yyyy-MM-dd. */
    public static String dateKey(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }
}
