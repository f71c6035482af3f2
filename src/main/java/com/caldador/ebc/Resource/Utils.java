/*
 * Static helpers shared by the screens: a connectivity check, dialog and toast shortcuts, opening
 * a link with ACTION_VIEW, and grid sizing with dp-to-pixel conversion. None of them keeps state;
 * each takes a Context for system services or resources.
 */
package com.caldador.ebc.Resource;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.Toast;

public class Utils {
    /**
     * The width in dp that one grid column takes.
     */
    private static final int COLUMN_WIDTH_DP = 180;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no default network, which counts as offline;
        // LiveFragmentTest clears it to reach the no-connection dialog.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void showDialog(String message, Context context) {
        // The OK button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToastMessageLong(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void installApp(Context context, String link) {
        // Any URI an installed app can handle opens here; if none can, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    }

    /**
     * How many grid columns fit the screen width, at least 1.
     */
    public static int getNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Screen width in dp divided by 180, rounded down. A 1080 px screen at density 3.0 is 360
        // dp, which gives 2 columns. A 300 dp screen gives 1, and max keeps anything narrower than
        // 180 dp at 1 instead of 0.
        return Math.max(1, (int) (displayMetrics.widthPixels / displayMetrics.density) / COLUMN_WIDTH_DP);
    }

    public static int dpToPx(int dp, Context context) {
        // At density 2.0, 8 dp is 16 px. Rounding instead of truncating keeps fractional results
        // nearest: 5 dp at density 1.5 is 7.5, which becomes 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
