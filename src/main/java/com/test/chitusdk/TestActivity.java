/*
 * Keeps a per-day counter in shared preferences. When the stored reset time has passed or is
 * unset, it moves to the next local midnight and the counter is zeroed. onCreate then raises the
 * counter by one while it is below a stored limit string. isShowBindPhone does the same reset,
 * then decides from a level check and that limit whether to return true, counting each limited
 * true result.
 */
package com.test.chitusdk;

import android.app.Activity;
import android.os.Bundle;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long curTime = System.currentTimeMillis();
        long spbindTime = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("bind_phone_time", 0L);
        // A stored 0 is the default for a missing key, so the first run always resets.
        if(curTime >= spbindTime || spbindTime==0){
            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("bind_phone_time", getNextDayTime());
            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("bind_phone_frequency", 0);
        }

        // Integer.valueOf throws NumberFormatException if the stored string is not a whole number.
        int showBindCount = Integer.valueOf(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("bind_cellphone_frequency", "0"));
        int spBindFrequency = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("bind_phone_frequency", 0);
        if(spBindFrequency < showBindCount){
            spBindFrequency++;
            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("bind_phone_frequency", spBindFrequency);
        }
    }

    private boolean isShowBindPhone(int showBindCount ,int levelLimit){
        long curTime = System.currentTimeMillis();
        long spbindTime = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("bind_phone_time", 0L);
        if(curTime >= spbindTime || spbindTime==0){
            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("bind_phone_time", getNextDayTime());
            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("bind_phone_frequency", 0);
        }

        int showBindCount2 = Integer.valueOf(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("bind_cellphone_frequency", "0"));
        int spBindFrequency = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("bind_phone_frequency", 0);
        // With a positive levelLimit, the caller's showBindCount must exceed it first; a zero or
        // negative levelLimit skips that check.
        if(levelLimit > 0 ){
            if(showBindCount >levelLimit){
                // A stored limit of 0 or less means no cap, so true is returned without counting.
                // Example: with limit 2 and counter 1, counter 2 is stored and true returned; the
                // next call finds 2 < 2 false and returns false.
                if(showBindCount2 > 0){
                    if(spBindFrequency <showBindCount2){
                        SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("bind_phone_frequency", spBindFrequency+1);
                        return true;
                    }
                }else{
                    return true;
                }
            }
        }else{
            if(showBindCount2 > 0){
                if(spBindFrequency <showBindCount2){
                    SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("bind_phone_frequency", spBindFrequency+1);
                    return true;
                }
            }else{
                return true;
            }
        }

        return false;
    }

    /***
     * 获取后一天零点时间戳
     */
    private long getNextDayTime(){
        long currentTimestamp = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String dateStr = sdf.format(currentTimestamp);
        try {
            // Parsing the date-only string gives today's midnight in the default time zone; adding
            // 86,400,000 ms gives the next midnight.
            long millionSeconds = sdf.parse(dateStr).getTime();
            return (millionSeconds + 24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure 0 is returned, which callers read as unset, so the next call resets
        // again.
        return 0;
    }
}
