/*
 * Static helpers that start other apps by launch intent, by explicit component, from a priority
 * list, or as the SMS app. They fall back to another class, the package's launcher activity, an
 * install dialog or the app store. Most paths check isPackageInstalled first. The store helpers
 * prefer the store app and fall back to a browser page. The class also caches a font loaded from
 * assets and checks for a Chinese locale.
 */
package com.go.gau.smartscreen.theme;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.go.gau.smartscreen.Launcher;
import com.go.gau.smartscreen.R;
import com.go.gau.smartscreen.theme.item.CameraActionActivity;
import com.go.gau.smartscreen.theme.item.DialogActivity;
import com.go.gau.smartscreen.theme.util.AppLaunchInfo;

import java.util.List;
import java.util.Locale;

public class LaunchUtils {

	public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

	/**
	 * Tries the generic SMS/MMS activity first. If starting it throws, it launches the first
	 * package with an SMS_DELIVER receiver, or opens that package's store web page when it is not
	 * installed. Nothing happens when no receiver is found.
	 */
	public static void openSmsApp(final Context context) {
		try {
			Intent defaultSmsAppIntent = new Intent(Intent.ACTION_MAIN);
			defaultSmsAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			defaultSmsAppIntent.setType("vnd.android-dir/mms-sms");
			context.startActivity(defaultSmsAppIntent);
		} catch (Exception ex) {
			String[] packages = LaunchUtils.getSmsReceiverPackages(context);
			if (packages != null && packages.length > 0) {
				if (packages[0] != null) {
					String packageName = packages[0];
					if (LaunchUtils.isPackageInstalled(context, packageName)) {
						startLaunchIntent(context, packageName);
					} else {
						LaunchUtils
								.openUrl(context,
										"https://play.google.com/store/apps/details?id="
												+ packageName);
					}
				}
			}
		}
	}

	/**
	 * One entry per matching receiver, so a package with several receivers appears more than once;
	 * with no match the array is empty, not null.
	 */
	public static String[] getSmsReceiverPackages(Context context) {
		final PackageManager pm = context.getPackageManager();
		final Intent intent = new Intent();
		intent.setAction("android.provider.Telephony.SMS_DELIVER");
		final List<ResolveInfo> resInfos = pm.queryBroadcastReceivers(intent,
				PackageManager.GET_INTENT_FILTERS);
		final String[] receiverPackages = new String[resInfos.size()];
		for (int i = 0; i < resInfos.size(); i++) {
			receiverPackages[i] = resInfos.get(i).activityInfo.packageName;
		}
		return receiverPackages;
	}

	/**
	 * Null or blank input returns quietly; when no app can view the URI, the failure is only
	 * logged.
	 */
	public static void openUrl(Context context, String url) {
		Log.i("aremo", "gotoBrowser pkg 1" + url);
		if (context == null || url == null || "".equals(url.trim())) {
			Log.i("aremo", "gotoBrowser pkg 2");
			return;
		}

		Uri uri = Uri.parse(url);
		if (uri != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * pkg must be a complete URI, not a bare package name, because it is parsed as is and pinned
	 * to the store app package; returns false on blank input or when starting fails.
	 */
	public static boolean openInMarket(Context context, String pkg) {
		if (context == null || pkg == null || "".equals(pkg.trim())) {
			return false;
		}

		Intent marketIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(pkg));
		marketIntent.setPackage("com.android.vending");
		marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			context.startActivity(marketIntent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * A package counts as installed when its application info is found, and
	 * GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept; a null or empty
	 * name returns false.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
		if (context == null || packageName == null
				|| "".equals(packageName)) {
			return false;
		}
		boolean installed = true;

		try {
			PackageManager pm = context.getPackageManager();
			pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}
	
	public static Typeface cachedTypeface;
	
	/**
	 * Loaded from assets on the first call with a context and shared afterwards; a null context
	 * returns null without loading.
	 */
	public static Typeface getTypeface(Context context){
		if(context == null){
			return null;
		}
		if (cachedTypeface == null) {
			cachedTypeface = Typeface.createFromAsset(context.getAssets(), "Futura LT Book.ttf");
		}
		return cachedTypeface;
	}

	/**
	 * Walks the AppLaunchInfo entries in order and skips those whose package is missing. For the
	 * first entry whose package exists, it tries the main class, then the fallback class, then the
	 * package's first launcher activity. The loop ends after that entry even if every attempt
	 * failed, so later entries are not tried.
	 */
	public static void launchFirstAvailableApp(Context context) {
        if (context != null) {
            Intent i = new Intent();
            AppLaunchInfo launchList = new AppLaunchInfo();

            PackageManager pm = context.getPackageManager();

            for (AppLaunchInfo info : launchList.infos) {
                try {
                    pm.getPackageInfo(info.getPackageName(), PackageManager.GET_UNINSTALLED_PACKAGES);
                } catch (Exception ex) {
                	Log.i("aremo", "Exception a ");
                    continue;
                }

                ComponentName cn = new ComponentName(info.getPackageName(), info.getClassName());

                i = new Intent(Intent.ACTION_MAIN);
                i.setComponent(cn);

                if (info.isLauncherCategory()) {
                    i.addCategory(Intent.CATEGORY_LAUNCHER);
                }

                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                try {
                    context.startActivity(i);
                    break;
                } catch (Exception ignored) {
                    // if fallback class name exists, try that
                    if (info.getFallbackClassName() != null) {
                        ComponentName fallback = new ComponentName(info.getPackageName(),
                                info.getFallbackClassName());
                        i.setComponent(fallback);

                        try {
                            context.startActivity(i);
                            break;
                        } catch (Exception ignore) {
                            // at this point, try to get the launcher activity
                            launchLauncherActivity(context, pm, info);
                        }

                    } else {
                        // at this point, try to get the launcher activity
                        launchLauncherActivity(context, pm, info);
                    }
                    break;
                }
            }
        }
    }
	
	/**
	 * Queries the package's launcher activities and starts the first one returned; no match or a
	 * failed start does nothing.
	 */
	private static void launchLauncherActivity(Context context, PackageManager pm,
            AppLaunchInfo info) {
        if (context == null || pm == null) {
            return;
        }

        Intent i = new Intent();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setPackage(info.getPackageName());

        List<ResolveInfo> resolveInfos =
                pm.queryIntentActivities(mainIntent, 0);
        if (resolveInfos != null && resolveInfos.size() > 0) {
            ResolveInfo resolveInfo = resolveInfos.get(0);
            i.setClassName(info.getPackageName(), resolveInfo.activityInfo.name);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(i);
            } catch (Exception ignored) {
                // nothing to do here
            }
        }
	}
	
	/**
	 * True only for exact zh_CN or zh_TW locales; zh alone or other regions do not match.
	 */
	public static boolean isChineseLocale (Context context) {
		return context.getResources().getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE) || 
			   context.getResources().getConfiguration().locale.equals(Locale.TRADITIONAL_CHINESE);
	}
	
	/**
	 * An installed package is started through its launch intent, and exceptions from startActivity
	 * propagate to the caller. A missing package shows the install dialog.
	 */
	public static void launchPackage(Context context, String packageName) {
		if (context == null) {
			return;
		}
    	
		if (isPackageInstalled(context, packageName)) {
			
			startLaunchIntent(context, packageName);
		}else {
			showInstallDialog(packageName);
		}
	}
	
	/**
	 * An installed package whose component fails to start gets DialogActivity with the package
	 * name; a missing package gets the install dialog.
	 */
	public static void launchComponent(Context context, String packageName, String classname) {
		if (context == null) {
			return;
		}
		
		if (isPackageInstalled(context, packageName)) {
			
			try {
				
				Intent intent = new Intent();
		        intent.setComponent(new ComponentName(packageName, classname));
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        intent.setAction(Intent.ACTION_MAIN);
		        context.startActivity(intent);
		        
			} catch (Exception e) {
				DialogActivity.launch(context, packageName);
			} 
		}else {
			showInstallDialog(packageName);
		}
	}
	
	/**
	 * Built on Launcher.instance rather than a caller's context. The yes button opens the store
	 * details for the package, and the no button only closes the dialog.
	 */
	private static void showInstallDialog (final String packageName) {
		
			final Context context = Launcher.instance;
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(context.getString(R.string.dialog_title));
			builder.setMessage(context.getString(R.string.dialog_content));
			builder.setPositiveButton(context.getString(R.string.dialog_yes), new MarketClickListener(context, packageName));
			builder.setNegativeButton(context.getString(R.string.dialog_no), new EmptyClickListener());
			builder.create().show();
	}
	
	/**
	 * Uses the store app when its package is installed, otherwise the store's web details page; a
	 * null package name does nothing.
	 */
	static void openPlayStoreDetails(final Context context, final String packageName) {
		if (packageName != null) {
			if (isPackageInstalled(context, "com.android.vending")) {
				openInMarket(context, "market://details?id=" + packageName);
			} else {
				openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
			}
		}
	}
	
	/**
	 * If starting the component throws, CameraActionActivity opens instead; unlike
	 * launchComponent, a missing package does nothing.
	 */
	public static void launchComponentOrCamera(Context context, String packageName, String classname) {
		if (context == null) {
			return;
		}
		
		Intent intent = new Intent();
		if (isPackageInstalled(context, packageName)) {
			
			try {
				
		        intent.setComponent(new ComponentName(packageName, classname));
		        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        intent.setAction(Intent.ACTION_MAIN);
		        context.startActivity(intent);
		        
			} catch (Exception e) {
				intent = new Intent();
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, CameraActionActivity.class);
				if (context != null) {
					context.startActivity(intent);
				}
				return;
			} 
		}
	}
	
	/**
	 * Does nothing when the package manager has no launch intent for the package.
	 */
	public static void startLaunchIntent(Context context, String packageName){
		Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		 if (launchIntent != null) {
		        context.startActivity(launchIntent);
		 }
	}
}
