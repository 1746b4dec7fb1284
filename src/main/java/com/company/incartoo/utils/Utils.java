/*
 * Gathers helpers, nearly all static, for starting and finishing activities with the keyboard
 * hidden, showing info and error dialogs, picking dates, styling badges, checking input, opening
 * the store and sizing layouts. Each country-list call re-reads the country_codes raw resource
 * through AssetsReader and sorts it by Country's natural order. The error and no-connection
 * dialogs are built on infoDialog, whose finish flag ends the calling activity when ok is tapped.
 * No state is kept between calls apart from the public FilterCode field.
 */
package com.company.incartoo.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.transition.TransitionManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenliu.badgeview.BadgeView;
import com.company.incartoo.R;
import com.company.incartoo.listeners.DateListener;
import com.company.incartoo.listeners.InterfaceDialog;
import com.company.incartoo.model.Country;
import com.company.incartoo.model.ProductsModel;
import com.company.incartoo.model.StatusMessageModel;
import com.company.incartoo.view.HomeActivity;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
    public static int FilterCode = 102;
    private static final String TAG = "InCartoo-Utils";

    /**
     * Logs a Base64 SHA-1 digest of each signing certificate at error level; Base64.DEFAULT
     * appends a line break to each value. Any failure is logged and swallowed.
     */
    public static void printHashKey(Context pContext) {
        try {
            PackageInfo info = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                String hashKey = new String(Base64.encode(md.digest(), Base64.DEFAULT));
                Log.e("Hash Key", hashKey);
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "printHashKey()", e);
        } catch (Exception e) {
            Log.e(TAG, "printHashKey()", e);
        }

    }

    /**
     * Sorts and returns the parsed list itself; when the resource parses, that list is fixed-size,
     * so callers cannot add or remove entries.
     */
    public static List<Country> getCountryList(Context context) {
        List<Country> list = AssetsReader.read(context, "country_codes", Country[].class);
        Collections.sort(list);
        return list;
    }

    /**
     * Copies the sorted countries into a new ArrayList, so the caller gets a resizable list.
     */
    public static ArrayList<Country> getCountryArrayList(Context context) {
        List<Country> list = AssetsReader.read(context, "country_codes", Country[].class);
        Collections.sort(list);
        ArrayList<Country> countryArrayList = new ArrayList<>();
        countryArrayList.addAll(list);
        return countryArrayList;
    }

    /**
     * Maps each sorted country to its dial code in the same order; duplicate codes remain as
     * separate entries.
     */
    public static ArrayList<String> getCountryListString(Context context) {
        List<Country> list = AssetsReader.read(context, "country_codes", Country[].class);
        Collections.sort(list);
        ArrayList<String> countryList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            countryList.add(list.get(i).getDial_code());
        }
        return countryList;
    }

    /**
     * Hides the keyboard, then copies each JSON key into an intent extra as a string, so a numeric
     * productId of 42 arrives as "42". If reading a key throws, the remaining keys are skipped but
     * the activity still starts.
     */
    public static <T> void startActivity(Activity context, Class<T> destinationClass, View root, String title, JSONObject jsonObject) {
        hideKeyboard(context);
        Intent intent = new Intent(context, destinationClass);
        if (jsonObject != null) {
            try {
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    intent.putExtra(key, jsonObject.getString(key));
                }
            } catch (Exception e) {
                Log.e("startActivity", e.getMessage());
            }
        }
        context.startActivity(intent);
    }


    /**
     * finishAfterTransition lets a pending exit transition play before the activity closes; older
     * versions finish at once.
     */
    public static void finishActivity(Activity context) {
        hideKeyboard(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            context.finishAfterTransition();
        } else {
            context.finish();
        }
    }

    /**
     * With no focused view, it asks a new View for a token, so the hide call is made in every
     * case.
     */
    private static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow((view == null ? new View(activity) : view).getWindowToken(), 0);
    }

    /**
     * A count of zero or less hides the badge. Otherwise the badge is styled, then scaled from
     * double size to normal around its centre over 300 ms, and the overshoot interpolator makes it
     * pass normal size briefly before it settles.
     */
    public static void badgeView(BadgeView view, int count) {
        if (count <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            ScaleAnimation scaleAnimation = new ScaleAnimation(2f, 1f, 2f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            scaleAnimation.setInterpolator(new OvershootInterpolator());

            view.setTextColor(Color.WHITE);
            view.setBadgeBackground(Color.BLACK);
            view.setTextSize(10);
            view.setShape(1);
            view.setSpace(10, 10);
            view.setBadgeCount(count);
            view.startAnimation(scaleAnimation);
        }
    }

    /**
     * Opens on today's date. DatePicker months start at 0, so day 5 with month index 2 builds
     * 5/3/YYYY; this is parsed day-first and reformatted month-first, and the listener receives
     * "3", "5" and 03/05/YYYY. If parsing throws, the listener is not called.
     */
    public static void datePickerDialog(Context context, boolean past, DateListener dateListener) {
        Calendar mCalendar = Calendar.getInstance();
        int yearF = mCalendar.get(Calendar.YEAR);
        int monthF = mCalendar.get(Calendar.MONTH);
        int dateOfMonth = mCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
                String date_str = day + "/" + (month + 1) + "/" + year;
                String us_date_str = "";
                SimpleDateFormat usDateFormat = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    Date date = sdf.parse(date_str);
                    us_date_str = usDateFormat.format(date);
                    dateListener.onDatePick(String.valueOf(year), String.valueOf((month + 1)), String.valueOf(day), us_date_str);
                } catch (Exception e) {
                }


            }
        }, yearF, monthF, dateOfMonth);
        // Without past dates allowed, only today onwards can be picked
        if (!past) {
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        }

        datePickerDialog.show();
    }

    /**
     * Formats the current time in the default locale as abbreviated weekday, comma, abbreviated
     * month and four-digit year, with no day-of-month number.
     */
    public static String getCurrentDayDate() {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, MMM yyyy");
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * Does nothing when no view has focus, unlike the private hideKeyboard.
     */
    public static void hideKeyBoard(Activity context) {
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * ORs the flag in, so any paint flags already set stay on.
     */
    public static void strikeThroughTextView(TextView tv) {
        //if you want to strike through text
        tv.setPaintFlags(tv.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /**
     * Builds a one-key object of the kind startActivity copies into extras; if put throws, the
     * empty object is returned.
     */
    public static JSONObject getProductJSON(ProductsModel product) {
        JSONObject productJson = new JSONObject();
        try {
            productJson.put("productId", product.getProductID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productJson;
    }


    /**
     * Instance method, so it needs a Utils object. The visibility change made right after
     * beginDelayedTransition is animated at the container's next layout.
     */
    public void setVGTransition(ViewGroup container, View view, boolean hide) {
        TransitionManager.beginDelayedTransition(container);
        view.setVisibility(hide ? View.GONE : View.VISIBLE);
    }


    /**
     * Shows a non-cancelable dialog, so back presses and outside touches do not close it. title
     * must be non-null, and an empty title keeps the app name. Ok dismisses, then either finishes
     * the context, which must be an Activity, or calls okResponse; when finish is set, the
     * listener is not called. When cancel is false the cancel icon is hidden, though its handler
     * stays set.
     */
    public static void infoDialog(Context context, String title, String msg, final boolean finish, final boolean cancel, final InterfaceDialog interfaceDialog) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);

        final View dialogView = LayoutInflater.from(context).inflate(R.layout.info_dialog_layout, null, false);
        builder.setView(dialogView);
        final Dialog dialog = builder.create();

        TextView title_tv = dialogView.findViewById(R.id.title_tv);
        title_tv.setText(context.getString(R.string.app_name));
        if (!title.isEmpty()) {
            title_tv.setText(title);
        }

        TextView message = dialogView.findViewById(R.id.message_tv);
        message.setText(msg);
        message.setMovementMethod(new ScrollingMovementMethod());

        ImageView ok_iv = dialogView.findViewById(R.id.ok_iv);
        ok_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (finish) {
                    ((Activity) context).finish();
                } else if (interfaceDialog != null) {
                    interfaceDialog.okResponse();
                }
            }
        });

        ImageView cancelIV = dialogView.findViewById(R.id.cancel_iv);
        if (!cancel) {
            cancelIV.setVisibility(View.GONE);
        }
        cancelIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (interfaceDialog != null)
                    interfaceDialog.cancelResponse();

            }
        });

        dialog.show();
    }

    /**
     * Returns the Settings.Secure ANDROID_ID string for this device.
     */
    public static String getDeviceID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Empty or null input is rejected first; after that, both the platform email pattern and the
     * stricter local pattern must match the whole input. A top-level domain longer than four
     * letters passes the platform pattern but fails the local one.
     */
    public static boolean isValidEmail(CharSequence target) {
        final Pattern pattern = Pattern.compile("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}");

        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches())
                && pattern.matcher(target).matches();
    }

    /**
     * Returns true once at least one digit and one non-digit have been seen, and stops early at
     * that point: "abc1" gives true, while "1234" and an empty string give false. Null input
     * throws NullPointerException.
     */
    public static boolean checkPassword(String input) {
        boolean hasDigit = false;
        boolean hasNonDigit = false;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (Character.isDigit(c)) {
                hasDigit = true;
            } else if (!Character.isDigit(c)) {
                hasNonDigit = true;
            }

            if (hasDigit && hasNonDigit)
                break;
        }

        return hasDigit && hasNonDigit;
    }

    /**
     * Fixed-text notice without a cancel icon or listener; finish decides whether ok also closes
     * the activity.
     */
    public static void NoInternetDialog(Context context, boolean finish) {
        infoDialog(context, "No Internet!", "Please check your internet connection.", finish, false, null);
    }

    /**
     * Nothing is shown when errorBody or context is null. A JSON object with both status and
     * message shows only the message field; one that lacks either key is shown raw.
     */
    public static void FailDialog(Context context, String errorBody, boolean finish) {
        if (errorBody != null && context != null) {
            try {
                JSONObject jsonObject = new JSONObject(errorBody);
                if (jsonObject.has("status") && jsonObject.has("message")) {
                    StatusMessageModel model = new Gson().fromJson(errorBody, StatusMessageModel.class);
                    infoDialog(context, "Error!", model.getMessage(), finish, false, null);
                } else {
                    infoDialog(context, "Error!", errorBody, finish, false, null);
                }
            } catch (JSONException e) {
                // A body that is not a JSON object (plain text or HTML) is shown raw as well.
                e.printStackTrace();
                infoDialog(context, "Error!", errorBody, finish, false, null);
            }
        }
    }

    /**
     * Opens the store app through the market scheme and, when no app handles that, retries with
     * the web store page. NEW_TASK lets a non-Activity context start it, and a failure on the
     * retry is not caught.
     */
    public static void openAppInStore(Context context) {
        Intent storeIntent = new Intent();
        storeIntent.setAction(Intent.ACTION_VIEW);

        final String appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
        storeIntent.setData(Uri.parse("market://details?id=" + appPackageName));

        storeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        storeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        try {
            context.startActivity(storeIntent);
        } catch (ActivityNotFoundException e) {
            storeIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
            context.startActivity(storeIntent);
        }
    }

   /**
    * Converts the screen width to dp and truncates its division by 180: 1080 px at density 3 is
    * 360 dp, giving 2 columns. Screens narrower than 180 dp give 0.
    */
   public static int calculateNoOfColumns(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        float dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        float scalingFactor = 180;
        int noOfColumns = (int) (dpWidth / scalingFactor);
        return noOfColumns;
    }

   /**
    * True only for the large and xlarge screen size classes.
    */
   public static boolean isTablet(Context context) {
        boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
        boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
        return (xlarge || large);
    }

    /**
     * Starts HomeActivity with CLEAR_TOP, which clears activities above an existing instance in
     * the task, and passes the MoveFragment flag and the cart_menu id as extras.
     */
    public static void goToCart(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("MoveFragment", true);
        intent.putExtra("MoveFragmentPosition", R.id.cart_menu);
        context.startActivity(intent);
    }
}
