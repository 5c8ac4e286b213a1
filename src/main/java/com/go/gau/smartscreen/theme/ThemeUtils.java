/*
 * Static helpers that send the user to other apps: the SMS app, a web page, a Play Store page, a
 * named component or a package's launch activity. Several entry points check installation with
 * isPackageInstalled, then launch through launchPackage or fall back to a browser link or
 * DialogActivity. startFirstAvailableApp walks LaunchTarget entries and has three ways to start
 * the first installed one. The Futura typeface is loaded from assets once and kept in a static
 * field.
 */
package com.go.gau.smartscreen.theme;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.go.gau.smartscreen.theme.item.DialogActivity;
import com.go.gau.smartscreen.theme.launch.LaunchTarget;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ThemeUtils {
    /**
     * Cached typeface shared across callers; it is null until getFuturaTypeface first runs with a
     * non-null context.
     */
    public static Typeface futuraFont;

    public static final boolean isKitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    // 跳转到短信应用
    public static void gotoSmsApp(Context context) {
        try {
            // First attempt uses a MAIN intent typed with the SMS MIME type. Any exception, not
            // only a missing activity, drops to the fallback below.
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            // NEW_TASK lets this start from a context that is not an Activity.
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            sendIntent.setType("vnd.android-dir/mms-sms");
            context.startActivity(sendIntent);
        } catch (Exception e) {
            // The fallback uses only the first package with an SMS_DELIVER receiver. It launches
            // that package if installed and otherwise opens its Play Store page in a browser. With
            // no such package nothing happens.
            final String[] packages = getSmsReceiverPackages(context);
            if (packages != null && packages.length > 0) {
                final String pkg = packages[0];
                if (pkg != null) {
                    if (isPackageInstalled(context, pkg)) {
                        launchPackage(context, pkg);
                    } else {
                        gotoBrowser(context,
                                "https://play.google.com/store/apps/details?id=" + pkg);
                    }

                }
            }
        }
    }

    /**
     * 获取默认短信应用
     */
    public static String[] getSmsReceiverPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent smsQuery = new Intent();
        smsQuery.setAction("android.provider.Telephony.SMS_DELIVER");
        List<ResolveInfo> receivers = pm.queryBroadcastReceivers(smsQuery,
                PackageManager.GET_INTENT_FILTERS);
        // There is one entry per receiver, so a package declaring several receivers appears more
        // than once. No receivers gives an empty array, not null.
        String[] packages = new String[receivers.size()];
        for (int i = 0; i < receivers.size(); i++) {
            packages[i] = receivers.get(i).activityInfo.packageName;
        }
        return packages;
    }

    // 跳转到浏览器
    public static void gotoBrowser(final Context context, String url) {
        Log.i("aremo", "gotoBrowser pkg 1" + url);
        // A null context, a null URL or a whitespace-only URL returns without starting anything.
        if (context == null || url == null || "".equals(url.trim())) {
            Log.i("aremo", "gotoBrowser pkg 2");
            return;
        }

        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app can view the URI, the ActivityNotFoundException is printed and the call
            // returns normally.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跳转至GP
     */
    public static boolean gotoMarket(final Context context, String uri) {
        // Returns true only when startActivity returns without throwing; blank input gives false.
        if (context == null || uri == null || "".equals(uri.trim())) {
            return false;
        }

        boolean result = false;

        Intent goIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Restricts the intent to the Play Store app, so without that app the start throws and the
        // method returns false.
        goIntent.setPackage("com.android.vending");
        goIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            context.startActivity(goIntent);
            result = true;
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 判断应用是否已安装
     */
    public static boolean isPackageInstalled(final Context context, String pkg) {
        // Unlike gotoBrowser, this does not trim the name, so a whitespace-only name is passed on
        // and fails the lookup.
        if (context == null || pkg == null || "".equals(pkg)) {
            return false;
        }
        try {
            PackageManager pm = context.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept, so true
            // does not promise a launchable app.
            ApplicationInfo info = pm.getApplicationInfo(pkg,
                    PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    public static Typeface getFuturaTypeface(Context context) {
        Typeface tf = null;
        // A null context returns null even when the font is already cached; otherwise the asset is
        // loaded once and reused.
        if (context != null) {
            if (futuraFont == null) {
                futuraFont = Typeface.createFromAsset(
                        context.getAssets(), "Futura LT Book.ttf");
            }
            tf = futuraFont;
        }

        return tf;
    }

    /**
     * Tries targets in list order and stops at the first installed one, whether or not it starts.
     * It tries the explicit class first, then the fallback class if one is set, then the package's
     * first launcher activity. Example: A, not installed, is skipped; B, installed with a failing
     * class and no fallback, goes to startLauncherActivity; C is never tried.
     */
    public static void startFirstAvailableApp(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            PackageManager packageManager = context.getPackageManager();
            // A fresh LaunchTarget is built only to reach its list of targets.
            LaunchTarget launchTarget = new LaunchTarget();
            for (LaunchTarget target : (ArrayList<LaunchTarget>) launchTarget.targets) {
                try {
                    // Any lookup failure, including a missing package, skips to the next target.
                    packageManager.getPackageInfo(target.getPackageName(),
                            PackageManager.GET_UNINSTALLED_PACKAGES);
                } catch (Exception e) {
                    Log.i("aremo", "Exception a ");
                    continue;
                }
                ComponentName component = new ComponentName(target.getPackageName(),
                        target.getClassName());
                intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(component);
                if (target.hasLauncherCategory())
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                    return;
                } catch (Exception e) {
                    // The fallback reuses the same intent, keeping its action, category and flags,
                    // and swaps only the component.
                    if (target.getFallbackClassName() != null) {
                        component = new ComponentName(target.getPackageName(),
                                target.getFallbackClassName());
                        intent.setComponent(component);
                        try {
                            context.startActivity(intent);
                            return;
                        } catch (Exception ignore) {
                            startLauncherActivity(context, packageManager, target);
                            return;
                        }
                    } else {
                        startLauncherActivity(context, packageManager, target);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Resolves the package's launcher activities and starts the first one listed. No match or a
     * failed start does nothing.
     */
    private static void startLauncherActivity(Context context,
                                              PackageManager packageManager, LaunchTarget target) {
        if (context != null && packageManager != null) {
            Intent intent = new Intent();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            mainIntent.setPackage(target.getPackageName());
            List<ResolveInfo> list = packageManager.queryIntentActivities(
                    mainIntent, 0);
            if (list != null && list.size() > 0) {
                ResolveInfo resolveActivity = list.get(0);
                intent.setClassName(target.getPackageName(),
                        resolveActivity.activityInfo.name);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);
                } catch (Exception ignore) {
                    // ignore
                }
            }
        }
    }

    /**
     * Compares whole locales, language and country: zh_CN and zh_TW match, while zh_HK or a bare
     * zh do not. The context must be non-null.
     */
    public static boolean isChineseLocale(Context context) {
        return context.getResources().getConfiguration().locale.equals(Locale.SIMPLIFIED_CHINESE)
                || context.getResources().getConfiguration().locale.equals(Locale.TRADITIONAL_CHINESE);
    }

    public static void openAppOrDialog(Context context, String packageName) {
        if (context == null) {
            return;
        }

        // A null or empty name counts as not installed and shows the dialog.
        if (isPackageInstalled(context, packageName)) {
            launchPackage(context, packageName);
        } else {
            DialogActivity.showDialog(context, packageName);
        }
    }

    public static void openComponent(Context context, String packageName, String className) {
        if (context == null) {
            return;
        }

        // The dialog also covers an installed package whose component fails to start, for example
        // because of a wrong class name.
        if (isPackageInstalled(context, packageName)) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(packageName, className));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_MAIN);
                context.startActivity(intent);
            } catch (Exception e) {
                DialogActivity.showDialog(context, packageName);
            }
        } else {
            DialogActivity.showDialog(context, packageName);
        }
    }

    public static void launchPackage(Context context, String pkgName) {
        // The context must be non-null. Exceptions from startActivity are not caught here.
        PackageManager pm = context.getPackageManager();
        Intent launchIntent = pm.getLaunchIntentForPackage(pkgName);
        if (launchIntent != null) {
            context.startActivity(launchIntent);//null pointer check in case package name was not found
        }
    }
}
