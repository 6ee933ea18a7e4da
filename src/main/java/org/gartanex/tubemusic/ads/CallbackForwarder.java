package org.gartanex.tubemusic.ads;

import android.app.Activity;

class CallbackForwarder implements AdCallback {
    private static final String[] strings;
    private final Activity activity;

    // Strings are stored masked and packed as length-prefixed chunks
    static {
        String[] decoded = new String[2];
        java.util.Arrays.fill(decoded, "");
        String source = "";
        int length = source.length();
        int index = 0;
        int position = -1;
        char chunkLength = '\u0007';
        while (length > 0) {
            int start = position + 1;
            decoded[index++] = decode(source.substring(start, start + chunkLength));
            position = start + chunkLength;
            if (position >= length) {
                break;
            }
            chunkLength = source.charAt(position);
        }
        strings = decoded;
    }

    private static String decode(final String pSource) {
        char[] chars = pSource.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 7) {
                case 0:
                    mask = 53;
                    break;
                case 1:
                    mask = 14;
                    break;
                case 2:
                    mask = 22;
                    break;
                case 3:
                    mask = 76;
                    break;
                case 4:
                    mask = 48;
                    break;
                case 5:
                    mask = 98;
                    break;
                default:
                    mask = 12;
                    break;
            }
            chars[i] = (char) (mask ^ chars[i]);
        }
        return new String(chars).intern();
    }

    CallbackForwarder(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismissed(final String pType) {
        if (AdController.getListener() != null) {
            AdController.getListener().onDismissed(pType);
        }
    }

    @Override
    public void onError(final String pType, final String pKey) {
        boolean matches = pType.equalsIgnoreCase(strings[0]);
        if (AdController.debug) {
            AdController.resetPending = matches;
            System.out.println(strings[1]);
            return;
        }
        if (!matches && AdController.loaded) {
            AdController.loadAd(strings[0], this.activity);
            AdController.resetPending = true;
            System.out.println(strings[1]);
            return;
        }
        if (!AdController.debug && AdController.getListener() == null) {
            return;
        }
        AdController.getListener().onError(pType, pKey);
    }

    @Override
    public void onLoaded(final String pType) {
        if (AdController.getListener() != null) {
            AdController.getListener().onLoaded(pType);
        }
    }
}
