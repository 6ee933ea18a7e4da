/*
 * Formats milliseconds as m:ss, or as h:m:ss once the value reaches an hour. Minutes are not
 * zero-padded: for example, 3723000 gives 1:2:03.
 */
package org.gartanex.tubemusic.recycler;

public class TimeFormat {

    public static String formatDuration(long duration){
        String output = "";
        int hour, min, sec;

        hour = (int) (duration / (1000*60*60));
        min = (int) ((duration % (1000*60*60)) / (1000*60));
        sec = (int) (((duration % (1000*60*60)) % (1000*60)) / 1000);

        if(hour > 0) output += hour + ":";

        output += min + ":";
        output += sec < 10 ? "0" + sec : "" + sec;
        return output;
    }
}
