/*
 * Loads a JSON array from a raw resource found by name and turns it into a list with Gson.
 * readAsset joins the resource's lines into one string, and read parses that string.
 */
package com.company.incartoo.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AssetsReader {


    /**
     * A parsed result is the fixed-size list from Arrays.asList, which can be sorted but not
     * grown. Empty content or an IOException gives an empty ArrayList instead, and malformed JSON
     * throws Gson's unchecked exception.
     */
    public static <T> List<T> read(Context context, String fileName, Class<T[]> clazz) {
        List<T> result = new ArrayList<>();
        try {
            String json = readAsset(context, fileName);
            if (!TextUtils.isEmpty(json)) {
                Gson gson = new GsonBuilder().create();
                return Arrays.asList(gson.fromJson(json, clazz));
            }
        } catch (IOException e) {
            Log.e("Asset read error", e.getMessage(), e);
        }
        return result;
    }

    private static String readAsset(Context context, String fileName) throws IOException {
        Resources resources = context.getResources();
        // An unknown name yields id 0, and openRawResource then throws
        // Resources.NotFoundException, which read does not catch.
        int id = resources.getIdentifier(fileName, "raw", context.getPackageName());
        InputStream inputStream = resources.openRawResource(id);
        StringBuilder stringBuilder = new StringBuilder();
        BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        try {
            // readLine drops line breaks, so the lines are joined with nothing between them; JSON
            // parsing is unaffected.
            while ((line = in.readLine()) != null) {
                stringBuilder.append(line);
            }
        } finally {
            // Closing the reader also closes the resource stream, whether or not a read threw.
            in.close();
        }
        return stringBuilder.toString();
    }
}
