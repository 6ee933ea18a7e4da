package org.gartanex.tubemusic.ads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.firebase.client.DataSnapshot;
import com.firebase.client.FirebaseError;
import com.firebase.client.ValueEventListener;

import java.util.HashMap;

class ConfigValueListener implements ValueEventListener {
    private static final String[] strings;
    private final ResultCallback callback;
    private final Context context;

    // Strings are stored masked and packed as length-prefixed chunks in two sources
    static {
        String[] decoded = new String[4];
        java.util.Arrays.fill(decoded, "");
        int index = 0;
        String source = "";
        int length = source.length();
        char chunkLength = '\b';
        int position = -1;
        boolean lastSource = false;
        while (length > 0) {
            int start = position + 1;
            decoded[index++] = decode(source.substring(start, start + chunkLength));
            position = start + chunkLength;
            if (position < length) {
                chunkLength = source.charAt(position);
            } else if (lastSource) {
                break;
            } else {
                source = "";
                length = source.length();
                chunkLength = '\u0006';
                position = -1;
                lastSource = true;
            }
        }
        strings = decoded;
    }

    private static String decode(final String pSource) {
        char[] chars = pSource.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 6;
                    break;
                case 1:
                    mask = 113;
                    break;
                case 2:
                    mask = 7;
                    break;
                case 3:
                    mask = 5;
                    break;
                case 4:
                    mask = 27;
                    break;
                case 5:
                    mask = 63;
                    break;
                default:
                    mask = 61;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    ConfigValueListener(final ResultCallback pCallback, final Context pContext) {
        this.callback = pCallback;
        this.context = pContext;
    }

    @Override
    public void onCancelled(final FirebaseError pError) {
        System.out.println(strings[0]);
        if (this.callback != null) {
            this.callback.onError(strings[2]);
        }
    }

    @Override
    public void onDataChange(final DataSnapshot pSnapshot) {
        Object value = pSnapshot;
        if (!AdController.debug) {
            if (!pSnapshot.exists()) {
                if (this.callback != null) {
                    this.callback.onError(AdKeys.get(AdKeys.ERROR_MISSING));
                }
                return;
            }
            value = ((HashMap) pSnapshot.getValue()).get(AdKeys.get(AdKeys.KEY_VALUE));
        }
        String decodedValue;
        String valueText = String.valueOf(value);
        if (!AdController.debug) {
            if (TextUtils.isEmpty(valueText)) {
                if (this.callback != null) {
                    this.callback.onError(AdKeys.get(AdKeys.ERROR_EMPTY));
                }
                return;
            }
            decodedValue = new String(Base64.decode(valueText.getBytes(), Base64.CRLF));
        } else {
            decodedValue = valueText;
        }
        this.context.getSharedPreferences(strings[1], Context.MODE_PRIVATE).edit().putString(strings[3], valueText).commit();
        if (this.callback == null) {
            return;
        }
        this.callback.onSuccess(decodedValue);
    }
}
