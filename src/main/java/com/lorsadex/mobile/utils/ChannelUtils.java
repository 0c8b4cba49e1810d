/*
 * Reads a channel marker from the installed APK. getChannel resolves the package code path, and
 * readChannelFromApk decodes the file's last 100 bytes as UTF-8 text. The result is null when the
 * context is null or reading fails.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

public final class ChannelUtils {

	public static String getChannel(Context context) {
		String path = getApkPath(context);
		if (path != null) {
			File file = new File(path);
			return readChannelFromApk(file);
		} else {
			return null;
		}
	}

	public static String getApkPath(Context context) {
		if (context != null) {
			return context.getPackageCodePath();
		}
		return null;
	}

	public static String readChannelFromApk(File apkFile) {
		 String channel="";
	        try {
	        	RandomAccessFile rf= new RandomAccessFile(apkFile, "r");
	        	long offset = rf.length();
	        	byte[] buf = new byte[100] ;
	        	// For a file shorter than 100 bytes this position is negative, seek throws, and
	        	// the method returns null.
	        	long pos=offset-buf.length;
	        	rf.seek(pos);
	        	rf.readFully(buf);
	        	rf.close();
	        	String tail=new String(buf,"utf-8");
	        	 // indexOf gives -1 for a missing marker, so a missing marker compares as the
	        	 // earlier one. The result runs from two characters before the chosen index to the
	        	 // end of the tail.
	        	 int channelIndex=tail.indexOf("ct_channel");
	        	    int subChannelIndex=tail.indexOf("ct_sub_channel");
	        	    if(channelIndex<subChannelIndex){
	        	    	channel=tail.substring(channelIndex-2);
	        	    }else{
	        	    	channel=tail.substring(subChannelIndex-2);
	        	    }
	        	    
	        	    
	        	    LogUtil.i("str1============="+channel);
	        	    
	        } catch (Exception e) {
	            
	            e.printStackTrace();
	        	channel=null;
	        }
		return channel;
	}


}
