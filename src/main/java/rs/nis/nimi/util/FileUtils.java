/*
 * Builds a .jpg file name from the current time, formatted as day-month-year and
 * hour-minute-second with hyphens through one shared formatter.
 */
package rs.nis.nimi.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtils {

    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH-mm-ss", Locale.US);

    public static String getNameFromDate(){
        Date now = new Date();
        String fileName = dateFormat.format(now);
        return fileName + ".jpg";
    }


}
