package org.obtavex.android.common.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;

import org.obtavex.android.common.R;

public class Utils {
    private Utils() {}
    
    /**
     * Also true when the calling process holds the permission, not only this app.
     */
    public static boolean hasPermission(Context context, String permission) {
        return PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission(permission);
    }
    
	public static Point getDisplaySize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
	}
    
	/**
	 * The app name is used as the title.
	 */
	public static void showAlertDialog(Context context, int messageId) {
		Utils.showAlertDialog(context, messageId, R.string.app_name);
	}
	
	public static void showAlertDialog(Context context, int messageId, int titleId) {
        // Set title, message and icon; OK just dismisses the dialog
        new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, null)
                .show();
	}

    public static void showAlertDialog(Context context, String messageString, int titleId) {
        // Set title, message and icon; OK just dismisses the dialog
        new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageString)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showAlertDialog(Context context, String messageString) {
        // Set message and icon; OK just dismisses the dialog
        new AlertDialog.Builder(context)
                .setMessage(messageString)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    // Returns the test mode and toggles it with each call
	public static boolean toggleTestMode(Context context) {
		// A null context returns false without touching the stored flag.
		if(context == null) {
			return false;
		}
		// File name and key must match isTestModeEnabled. apply() writes in the background, but
		// later reads see the new value at once.
		SharedPreferences prefs = context.getSharedPreferences("ObtaVex", Context.MODE_PRIVATE);
		boolean isTestMode = prefs.getBoolean("TestMode", false);
		isTestMode = !isTestMode;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("TestMode", isTestMode);
		editor.apply();
        if(isTestMode) {
            showAlertDialog(context, "You are now running in test mode. The app may become unstable.");
        } else {
            showAlertDialog(context, "Test mode disabled.");
        }
		return isTestMode;
	}
	
	public static boolean isTestModeEnabled(Context context) {
		if(context == null) {
			return false;
		}
		SharedPreferences prefs = context.getSharedPreferences("ObtaVex", Context.MODE_PRIVATE);
		boolean isTestMode = prefs.getBoolean("TestMode", false);
        return isTestMode;
	}
	
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
	
	public static void showToast(Context context, int stringId) {
		Toast.makeText(context, context.getString(stringId), Toast.LENGTH_LONG).show();
	}
	
	public static int convertDpToPixel(Context context, int dp){
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Rounded to the nearest pixel: 16 dp at density 1.5 gives 24 px.
		int px = Math.round(dp * metrics.density);
		return px;
	}
	
	/**
	 * Hours are unpadded and shown only when non-zero: 3,725,000 gives "1:02:05", and 65,000 gives
	 * "01:05".
	 */
	public static String formatMillis(int millis) {
		int seconds = (millis / 1000) % 60;
		int minutes = ((millis / (1000 * 60)) % 60);
		int hours = millis / (1000 * 60 * 60);
		String timeString = "";
		if(hours > 0) {
			timeString += hours + ":";
		}
		if(minutes >= 0) {
			if(minutes > 9) {
				timeString += minutes + ":";
			} else {
				timeString += "0" + minutes + ":";
			}
		}
		if(seconds > 9) {
			timeString += seconds;
		} else {
			timeString += "0" + seconds;
		}
		return timeString;
	}
	
	/**
	 * Accepts "h:m:s" or plain seconds: "01:02:05" gives 3,725,000 and "1.5" gives 1,500. Empty
	 * text, unparsable text or fewer than three colon parts give 0, and parts after the third are
	 * ignored.
	 */
	public static double getMillisFromTimestamp(String key) {
		double millis = 0.0;
    	if(TextUtils.isEmpty(key)) {
    		return millis;
    	}
		try {
			if(key.contains(":")) {
				String[] parts = key.split(":");
				if(parts.length >= 3) {
					int hms = Integer.parseInt(parts[0]) * 3600;
					int ms = Integer.parseInt(parts[1]) * 60;
					int s = Integer.parseInt(parts[2]);
					int secs = hms + ms + s;
					millis = secs * 1000;
				}
			} else if (!TextUtils.isEmpty(key)) {
				double secs = Double.parseDouble(key);
				millis = secs * 1000;
			}
		} catch(Exception e) {
			// Malformed timestamps yield 0
		}
		return millis;
	}
	
	public static boolean isNetworkConnected(Context context) {
        NetworkInfo networkInfo = getActiveNetwork(context);
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
    
    public static boolean isNetworkWiFi(Context context) {
        NetworkInfo networkInfo = getActiveNetwork(context);
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }
    
    private static NetworkInfo getActiveNetwork(Context context) {
        // A null context yields null, so both network checks report false.
        if (context == null) {
            return null;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo();
    }
	
	/**
	 * Gets the amount of storage available for monitoring.
     * 
	 * @param fileSystem The file system to monitor.
     * @param calcAvailable Whether to calculate the available storage or the total storage.
	 * @return amount available or total in bytes. 
	 */
	private static long getStorage(File fileSystem, boolean calcAvailable) {
        // Block count times block size gives bytes; the available count covers only the blocks
        // usable by apps.
        long result = -1;
        
		StatFs statfs = new StatFs(fileSystem.getAbsolutePath());
		if (calcAvailable) {
			result = statfs.getAvailableBlocksLong();
		} else {
			result = statfs.getBlockCountLong();
		}
		result = result * statfs.getBlockSizeLong();
        
        return result;
	}

	/**
	 * Gets the amount of storage available for monitoring.
     * 
     * @param calcAvailable Whether to calculate the available storage or the total storage.
	 * @return amount available or total in bytes. 
	 */
	public static long getInternalStorage(boolean calcAvailable) {
		return Utils.getStorage(Environment.getDataDirectory(), calcAvailable);
	}

	/**
	 * Gets the amount of storage available for monitoring.
     * 
     * @param calcAvailable Whether to calculate the available storage or the total storage.
	 * @return amount available or total in bytes. 
	 */
	public static long getExternalStorage(boolean calcAvailable) {
		return Utils.getStorage(Environment.getExternalStorageDirectory(), calcAvailable);
	}

	/**
	 * Gets the amount of storage available for monitoring.
     * 
     * @param calcAvailable Whether to calculate the available storage or the total storage.
	 * @return amount available or total in bytes. 
	 */
	public static long getSystemStorage(boolean calcAvailable) {
		return Utils.getStorage(Environment.getRootDirectory(), calcAvailable);
	}

	/**
	 * Gets the amount of storage in use by this app.
     * 
     * @param context The context used to locate the app directory.
	 * @return amount in use in bytes. 
	 */
	public static long getAppStorage(Context context) {
        // The parent of the files directory is the app's data root; its top-level files and
        // folders are summed.
        long result = 0;
        
		// Get the root app directory (get a folder which is a part of the app, then go back to the root)
		File[] files = context.getFilesDir().getParentFile().listFiles();
		for (File f : files) {
			if(f.isDirectory()) {
				result += getDirectorySize(f);
			} else {
				result += f.length();
			}
		}
		
		return result;
	}

	/**
	 * Recursively looks through all directories to sum their length. 
     * 
     * @param directory The directory to tabulate the size of.
	 * @return size of the directory in bytes. 
	 */
	private static long getDirectorySize(File directory) {
        long result = 0;
        
		File[] files = directory.listFiles();
		// Each entry's own length is added, and directories are then walked recursively.
		for (File f : files) {
			result += f.length();
			if(f.isDirectory()) {
				result += getDirectorySize(f);
			}
		}

		return result;
	}
}
