/*
 * Static helpers for an SDK adapter: they pick the user id to report, parse strings to numbers
 * with a fallback instead of throwing, turn a money amount into scaled or formatted forms, format
 * epoch seconds as date text, fill blank role fields with a default, and compute ages from
 * birthdays. The methods share only the log tag and keep no other state, so they can be called in
 * any order. Most of them log both their input and their result.
 */
package com.quicksdk.apiadapter.chituhuyu;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Date;

public class Utiles {

    private final static String TAG = ActivityAdapter.tag;

    /**
     * Reads the current UserInfo from the UserAdapter singleton. It returns the platform uid when
     * that is non-empty, and otherwise the plain UID, which can itself be null or empty.
     */
    public static String getUid(Activity activity) {
        UserInfo userInfo = UserAdapter.getInstance().getUserInfo(activity);
        String platformUid = userInfo.getPlatformUid();
        String uid = userInfo.getUID();
        Log.d(TAG, "getUid: platformUid == " + platformUid);
        Log.d(TAG, "getUid: uid == " + uid);

        if (!TextUtils.isEmpty(platformUid)) {
            uid = platformUid;
        }
        return uid;
    }

    /**
     * Any exception is caught and logged, and nullValue is returned instead. That covers null
     * input, text like "abc" or "1.5", and values outside the long range. For example, "42" gives
     * 42 and "abc" gives nullValue.
     */
    public static long stringToLong(String str,long nullValue) {
        long value = nullValue;
        try {
            value = Long.valueOf(str);
        } catch (Exception e) {
            Log.d(TAG, "stringToLong: " + e.toString());
        }
        return value;
    }

    /**
     * Same fallback rule as stringToLong, but with int range. For example, "3000000000" overflows
     * an int, so nullValue comes back.
     */
    public static int stringToInt(String str,int nullValue) {
        int value = nullValue;
        try {
            value = Integer.valueOf(str);
        } catch (Exception e) {
            Log.d(TAG, "stringToInt: " + e.toString());
        }
        return value;
    }

    /**
     * The int fallback is widened to float. Float parsing accepts forms such as "1e3", which gives
     * 1000.0, and any parse failure, null included, is caught.
     */
    public static float stringToFloat(String str,int nullValue) {
        float value = nullValue;
        try {
            value = Float.valueOf(str);
        } catch (Exception e) {
            Log.d(TAG, "stringToFloat: " + e.toString());
        }
        return value;
    }

    /**
     * BigDecimal.valueOf goes through Double.toString, so 0.1 stays exactly 0.1 rather than its
     * binary expansion before it is multiplied by 100. The "0.00" pattern then always prints two
     * decimals. For example, 6.0 gives "600.00" and 12.345 gives "1234.50".
     */
    public static String dealMoneyToFen(double amount) {
        BigDecimal bigAmount = BigDecimal.valueOf(amount);
        BigDecimal bigDecimalMoney = bigAmount.multiply(new BigDecimal(100));
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String money = decimalFormat.format(bigDecimalMoney);
        Log.d(Utiles.TAG, "pay: orderInfo.getAmount() == " + amount);
        Log.d(Utiles.TAG, "pay: money == " + money);
        return money;
    }

    public static int dealMoneyToFenWithInteger(double amount) {
        BigDecimal bigAmount = BigDecimal.valueOf(amount);
        BigDecimal bigDecimal = bigAmount.multiply(new BigDecimal(100));
        // intValue drops any fraction without rounding, so 12.345 becomes 1234.5 and then 1234. A
        // result outside the int range keeps only its low-order bits.
        int money = bigDecimal.intValue();
        Log.d(Utiles.TAG, "pay: orderInfo.getAmount() == " + amount);
        Log.d(Utiles.TAG, "pay: money == " + money);
        return money;
    }

    public static long dealMoneyToFenWithLong(double amount) {
        BigDecimal bigAmount = BigDecimal.valueOf(amount);
        BigDecimal bigDecimal = bigAmount.multiply(new BigDecimal(100));
        // As in the int version, longValue truncates the fraction, so 0.015 gives 1.5 and then 1.
        long money = bigDecimal.longValue();
        Log.d(Utiles.TAG, "pay: orderInfo.getAmount() == " + amount);
        Log.d(Utiles.TAG, "pay: money == " + money);
        return money;
    }

    public static float dealMoneyWithFloat(double amount) {
        // The constructor keeps the exact binary value of the double, and the value is not scaled.
        // The result equals narrowing the double to float, so 6.0 gives 6.0f.
        BigDecimal amountBig = new BigDecimal(amount);
        float money = amountBig.floatValue();
        Log.d(Utiles.TAG, "pay: orderInfo.getAmount() == " + amount);
        Log.d(Utiles.TAG, "pay: money == " + money);
        return money;
    }

    public static String dealMoney(double amount) {
        BigDecimal bigDecimalMoney = BigDecimal.valueOf(amount);
        // Formats the unscaled amount to two decimals using DecimalFormat's default half-even
        // rounding. For example, 6 gives "6.00" and 1.005 gives "1.00".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String money = decimalFormat.format(bigDecimalMoney);
        Log.d(Utiles.TAG, "pay: orderInfo.getAmount() == " + amount);
        Log.d(Utiles.TAG, "pay: money == " + money);
        return money;
    }

    /**
     * Treats time as whole seconds since the epoch and formats it in the device's default time
     * zone. It returns the empty string when parsing fails. For example, "0" gives "1970-01-01
     * 00:00:00" when the zone is UTC.
     */
    public static String dateUtils(String time) {
        String s = "";
        try {
            long seconds = Long.parseLong(time);
            Date date = new Date(seconds * 1000); // * 1000 is to convert seconds to milliseconds
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // the format of your date
            s = sdf.format(date);
            Log.d(TAG, "dateUtils: time == " + s);
        } catch (Exception e) {
            Log.e(TAG, "dateUtils: " + e.toString());
        }
        return s;
    }

    /**
     * Changes the given object in place and returns that same instance. Each string field that is
     * null or "" receives defaultValue. The friend list is the exception: it receives "{}"
     * whatever defaultValue is.
     */
    public static GameRoleInfo checkRoleInfo(GameRoleInfo roleInfo, String defaultValue) {
        Log.d(TAG, "checkRoleInfo: ");
        if(TextUtils.isEmpty(roleInfo.getServerID())) {
            Log.e(TAG, "checkRoleInfo: getServerID is " + roleInfo.getServerID());
            roleInfo.setServerID(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getServerName())) {
            Log.e(TAG, "checkRoleInfo: getServerName is " + roleInfo.getServerName());
            roleInfo.setServerName(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getGameRoleName())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleName is " + roleInfo.getGameRoleName());
            roleInfo.setGameRoleName(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getGameRoleID())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleID is " + roleInfo.getGameRoleID());
            roleInfo.setGameRoleID(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getGameBalance())) {
            Log.e(TAG, "checkRoleInfo: getGameBalance is " + roleInfo.getGameBalance());
            roleInfo.setGameBalance(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getVipLevel())) {
            Log.e(TAG, "checkRoleInfo: getVipLevel is " + roleInfo.getVipLevel());
            roleInfo.setVipLevel(defaultValue);
        }
        // When the role level is empty, the default is written through setGameUserLevel.
        if(TextUtils.isEmpty(roleInfo.getGameRoleLevel())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleLevel is " + roleInfo.getGameRoleLevel());
            roleInfo.setGameUserLevel(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getPartyName())) {
            Log.e(TAG, "checkRoleInfo: getPartyName is " + roleInfo.getPartyName());
            roleInfo.setPartyName(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getRoleCreateTime())) {
            Log.e(TAG, "checkRoleInfo: getRoleCreateTime is " + roleInfo.getRoleCreateTime());
            roleInfo.setRoleCreateTime(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getPartyId())) {
            Log.e(TAG, "checkRoleInfo: getPartyId is " + roleInfo.getPartyId());
            roleInfo.setPartyId(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getGameRoleGender())) {
            Log.e(TAG, "checkRoleInfo: getGameRoleGender is " + roleInfo.getGameRoleGender());
            roleInfo.setGameRoleGender(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getGameRolePower())) {
            Log.e(TAG, "checkRoleInfo: getGameRolePower is " + roleInfo.getGameRolePower());
            roleInfo.setGameRolePower(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getPartyRoleId())) {
            Log.e(TAG, "checkRoleInfo: getPartyRoleId is " + roleInfo.getPartyRoleId());
            roleInfo.setPartyRoleId(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getPartyRoleName())) {
            Log.e(TAG, "checkRoleInfo: RoleCreateTime is " + roleInfo.getPartyRoleName());
            roleInfo.setPartyRoleName(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getProfession())) {
            Log.e(TAG, "checkRoleInfo: getProfession is " + roleInfo.getProfession());
            roleInfo.setProfession(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getProfessionId())) {
            Log.e(TAG, "checkRoleInfo: getProfessionId is " + roleInfo.getProfessionId());
            roleInfo.setProfessionId(defaultValue);
        }
        if(TextUtils.isEmpty(roleInfo.getFriendlist())) {
            Log.e(TAG, "checkRoleInfo: getFriendlist is " + roleInfo.getFriendlist());
            roleInfo.setFriendlist("{}");
        }
        return roleInfo;
    }

    /**
     * Input is in compact yyyyMMdd form. It is reformatted to ISO yyyy-MM-dd so that
     * LocalDate.parse can read it. Period.getYears counts only completed years, so a birthday one
     * day short of ten years ago gives 9.
     */
    public static int getAgeByBirthday(String channelBirthday) {
        SimpleDateFormat channelFormat = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd");
        int age = 0;
        try {
            // SimpleDateFormat is lenient by default, so an impossible date such as month 13 rolls
            // over instead of failing. Only ParseException is caught, which leaves the age at 0.
            Date birthDate = channelFormat.parse(channelBirthday);
            String birthday = isoFormat.format(birthDate);
            LocalDate birth = LocalDate.parse(birthday); //给定某年的某月的某日
            LocalDate today = LocalDate.now();//今天 获取系统的当前时间
            Period p = Period.between(birth, today);
            age = p.getYears();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.d(TAG, "getAgeByBirthday: age == " + age);
        return age;
    }

    /**
     * Expects ISO yyyy-MM-dd. A parse failure is not caught here and reaches the caller. A
     * birthday later than today gives a negative age.
     */
    public static int getAge(String birthday) {
        LocalDate birth = LocalDate.parse(birthday); //给定某年的某月的某日
        LocalDate now = LocalDate.now();//今天 获取系统的当前时间
        Period p = Period.between(birth, now);
        return p.getYears();
    }

}
