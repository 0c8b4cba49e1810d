/*
 * Keeps key-value settings in one private SharedPreferences file through a lazily created
 * singleton holding the preferences and a single Editor. put picks the typed setter from the
 * value's runtime class and commits synchronously, while get dispatches on the default value's
 * class or uses the typed overloads. On top of that it keeps an account history as a JSON object
 * via GsonUtil and a comma-separated list of failed domains, each change reading the current
 * string, editing it and committing it back.
 */
package com.lorsadex.mobile.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;



public class SpHelperUtil {

  public static SpHelperUtil spHelper;
  private final String fileName = "veltarexSDK";
  private final SharedPreferences sharedPreferences;
  private final SharedPreferences.Editor editor;

  public SpHelperUtil(Context context) {
    this.sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    this.editor = sharedPreferences.edit();
  }

  public synchronized static SpHelperUtil getInstance(Context context) {
    if (spHelper == null) {
      // Uses the application context, so the singleton does not keep the calling Activity alive;
      // later calls ignore their context argument.
      spHelper = new SpHelperUtil(context.getApplicationContext());
    }
    return spHelper;
  }

  public void put(String key, Object object) {
    // A null value is only logged and nothing is written, so an existing entry stays; remove is
    // the way to delete a key.
    if (editor == null || object == null) {
      LogUtil.d("key:" + key);
      return;
    }
    if (object instanceof String) {
      editor.putString(key, (String) object);
    } else if (object instanceof Integer) {
      editor.putInt(key, (Integer) object);
    } else if (object instanceof Boolean) {
      editor.putBoolean(key, (Boolean) object);
    } else if (object instanceof Float) {
      editor.putFloat(key, (Float) object);
    } else if (object instanceof Long) {
      editor.putLong(key, (Long) object);
    } else {
      // Any other type is stored as its toString text, for example a Double 1.5 as "1.5", and must
      // be read back as a String.
      editor.putString(key, object.toString());
    }
    editor.commit();
  }

  /**
   * Java picks this overload only when no typed overload fits without boxing: get(key, false) goes
   * to the boolean version, but get(key, Integer.valueOf(3)) lands here. A default of any other
   * class, or null, reads a String with "" as its default.
   */
  public Object get(String key, Object defaultObject) {
    if (defaultObject instanceof String) {
      return sharedPreferences.getString(key, (String) defaultObject);
    } else if (defaultObject instanceof Integer) {
      return sharedPreferences.getInt(key, (Integer) defaultObject);
    } else if (defaultObject instanceof Boolean) {
      return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
    } else if (defaultObject instanceof Float) {
      return sharedPreferences.getFloat(key, (Float) defaultObject);
    } else if (defaultObject instanceof Long) {
      return sharedPreferences.getLong(key, (Long) defaultObject);
    } else {
      return sharedPreferences.getString(key, "");
    }
  }

  public String get(String key, String defaultValue) {
    return sharedPreferences.getString(key, defaultValue);
  }

  public boolean get(String key, boolean defaultValue) {
    return sharedPreferences.getBoolean(key, defaultValue);
  }

  public int get(String key, int defaultValue) {
    return sharedPreferences.getInt(key, defaultValue);
  }

  public long get(String key, long defaultValue) {
    return sharedPreferences.getLong(key, defaultValue);
  }
  public void addHistory(String username, String password){
    String history = sharedPreferences.getString(SPConstantKey.HISTORY_ACCOUNT, "");
    HashMap<String,String> historyMap = new HashMap<>();
    if (!TextUtils.isEmpty(history)){
      historyMap.putAll( GsonUtil.getInstance().toMap(history));
    }
    // An existing username is overwritten, so the map keeps one password per username, the latest.
    historyMap.put(username,password);
    String json = GsonUtil.getInstance().toJson(historyMap);
    editor.putString(SPConstantKey.HISTORY_ACCOUNT, json);
    editor.commit();
  }
  public HashMap<String,String> getHistory(){
    String historyJson = sharedPreferences.getString(SPConstantKey.HISTORY_ACCOUNT, "");
    // Only the length is logged: the stored history holds account credentials.
    LogUtil.i("historyJson length = " + (historyJson == null ? 0 : historyJson.length()));
    HashMap<String,String> historyMap = new HashMap<>();
    // The stored text is parsed up to three times; when nothing is stored, fromJson on "" gives
    // null and an empty map is returned.
    if (GsonUtil.getInstance().toMap(historyJson) != null && GsonUtil.getInstance().toMap(historyJson).size() > 0 ){
      historyMap.putAll( GsonUtil.getInstance().toMap(historyJson));
    }
    return historyMap;
  }
  public void addFailDomain(String domain){
    String saved = sharedPreferences.getString(SPConstantKey.FAIL_DOMAIN, "");
    String failDomains = domain;
    if (!TextUtils.isEmpty(saved)){
      // Entries are compared whole after splitting on commas: with "a.com,b.com" saved, adding
      // "b.com" keeps it unchanged and adding "c.com" gives "a.com,b.com,c.com".
      if (Arrays.asList(saved.split(",")).contains(domain)){
        failDomains = saved;
      }else {
        failDomains = saved+","+domain;
      }
    }
    editor.putString(SPConstantKey.FAIL_DOMAIN, failDomains);
    editor.commit();
  }

  public void removeFailDomain(String domain){
    List<String> failDomain = getFailDomain();
    if (failDomain.size() > 0 && failDomain.contains(domain)){
      // List.remove(Object) drops only the first matching entry.
      failDomain.remove(domain);
    }
    StringBuilder stringBuilder = new StringBuilder();
    for (String failHost:failDomain) {
      stringBuilder.append(failHost);
      stringBuilder.append(",");
    }
    if (stringBuilder.length() > 0){
      // Trims the trailing comma: for [a.com, c.com] the builder holds "a.com,c.com," and
      // "a.com,c.com" is stored; an empty list stores "" rather than removing the key.
      stringBuilder = new StringBuilder(stringBuilder.substring(0, stringBuilder.length() - 1));
    }
    editor.putString(SPConstantKey.FAIL_DOMAIN, stringBuilder.toString());
    editor.commit();

  }

  public List<String> getFailDomain(){
    List<String> failHostList = new ArrayList<>();
    String saved = sharedPreferences.getString(SPConstantKey.FAIL_DOMAIN, "");
    if (!TextUtils.isEmpty(saved)){
      String[] split = saved.split(",");
      if (split.length > 0){
        failHostList.addAll(Arrays.asList(split));
      }
    }
    return failHostList;
  }
  public void remove(String key) {
    if (editor == null) {
      return;
    }
    editor.remove(key).commit();
  }

  public void clear() {
    if (editor == null) {
      return;
    }
    editor.clear().commit();
  }

  public boolean contain(String key) {
    return sharedPreferences.contains(key);
  }
}
