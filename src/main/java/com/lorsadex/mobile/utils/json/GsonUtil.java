/*
 * Converts between JSON text and Java objects with one Gson instance whose registered factory
 * makes every String read a JSON null as "" and write a null String as "". Callers normally share
 * the lazily created instance from getInstance, though the public constructor builds an
 * independent one with the same setup. toModel and toModelList catch parse errors and return null,
 * while toMap lets them reach the caller.
 */
package com.lorsadex.mobile.utils.json;

import com.lorsadex.mobile.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class GsonUtil {

	
	private Gson gson;
	private static GsonUtil gsonUtil;
	
	public GsonUtil()
	{
		// The factory matches only the exact String type, so numbers, booleans and other objects
		// keep Gson's default handling.
		gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory()).create();
	}
	
	public synchronized static GsonUtil getInstance() {
		if (gsonUtil == null) {
			gsonUtil = new GsonUtil();
		}
		return gsonUtil;
	}
	
	public <T> T toModel(String json, Class<T> model)
	{
		try
		{
			return gson.fromJson(json, model);
		}
		catch (Exception e)
		{
			// On any parse failure the trace and message are logged and null is returned; when
			// model is null, the input string itself comes back through an unchecked cast.
			e.printStackTrace();
			LogUtil.e("error"+e.toString());
			return model == null ? (T) json : null;
		}
	}
	
	public <T> List<T> toModelList(String json, TypeToken<List<T>> typeToken)
	{
		try
		{
			// A failed parse returns null without logging, so callers cannot tell malformed input
			// from a JSON null.
			return gson.fromJson(json, typeToken.getType());
		}
		catch (Exception e)
		{
			return null;
		}
	}
	
	public Map toMap(String json)
	{
		Type type = new TypeToken<Map<String,String>>(){}.getType();
		// Parse errors are not caught here. Values go through the String adapter, so {"a":null}
		// maps "a" to "" and a number value such as 5 comes back as "5".
		return gson.fromJson(json, type);
	}
	
	public String toJson(Object src)
	{
		return gson.toJson(src);
	}
	
	public class SafeStringAdapter extends TypeAdapter<String>
    {
      public void write(JsonWriter writer, String value)
      {
        try
        {
          if (value == null) 
          {
            writer.value("");
          }
          else
          {
            writer.value(value);
          }
        }
        catch (Throwable e)
        {
          throw sneakyThrow(e);
        }
      }

      public String read(JsonReader reader)
      {
        try
        {
          String str = null;
          if (reader.peek() == JsonToken.NULL)
          {
            reader.nextNull();
            str = "";
          }
          else
          {
            str = reader.nextString();
          }
          return str;
        }
        catch (Throwable e)
        {
          throw sneakyThrow(e);
        }
      }

      // Rethrows checked exceptions (IOException) without declaring them.
      private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
      {
        // The cast to T is erased at runtime, so the original Throwable is thrown with its own
        // class; the RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
      }
    }
	
	public class StringNullAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            if (value == null) {
                out.value("");
            } else {
                out.value(value);
            }
        }

        @Override
        public String read(JsonReader in) throws IOException {
            // nextNull must consume the null token, or the reader would stay on it and the next
            // read in the enclosing object would fail.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return "";
            }
            return in.nextString();
        }
    }
	
    class NullStringToEmptyAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new StringNullAdapter();
        }
    }
	class StringAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (rawType != String.class) {
                return null;
            }
            return (TypeAdapter<T>) new SafeStringAdapter();
        }

    }
}
