/* Stand-in for the Bmob SDK (not served): a date column, kept as "yyyy-MM-dd HH:mm:ss". */
package cn.bmob.v3.datatype;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BmobDate {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private final String iso;

    public BmobDate(Date date) {
        iso = new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }

    public String getDate() {
        return iso;
    }

    /** Milliseconds of a date given as "yyyy-MM-dd HH:mm:ss"; 0 when it doesn't parse. */
    public static long getTimeStamp(String date) {
        try {
            return new SimpleDateFormat(PATTERN, Locale.US).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
