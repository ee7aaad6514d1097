package solvavex.qianshi.com.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {

    /**
     * Two decimals with a '.' and no grouping in every locale, e.g. 1234.5 gives "1234.50", so
     * the text parses back with Double.valueOf.
     */
    public static String decimaFormat(double value) {
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** The app's versionName, "" when it has none. */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
