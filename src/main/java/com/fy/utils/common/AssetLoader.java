package com.fy.utils.common;

import android.app.Activity;

import com.seldenix.base.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetLoader {

    private static AssetLoader instance = null;
    private Activity activity = null;

    public static AssetLoader getInstance() {
        if (instance == null) {
            instance = new AssetLoader();
        }
        return instance;
    }

    private AssetLoader() {
    }

    /**
     * Must be called before load, which reads through this activity's assets.
     */
    public void init(Activity act) {
        activity = act;
    }

    /**
     * The asset file parsed as a JSON object, or null when it is missing or not JSON.
     */
    public JSONObject load(String name) {
        try {
            return new JSONObject(readText(activity.getAssets().open(name)));
        } catch (IOException e) {
            LogUtil.w("asset read failed: " + name + ", " + e);
        } catch (JSONException e) {
            LogUtil.w("asset is not json: " + name + ", " + e.getMessage());
        }
        return null;
    }

    /**
     * Reads the stream to its end as UTF-8 text and closes it.
     */
    public static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
