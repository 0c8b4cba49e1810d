package com.lorsadex.mobile.utils;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

public final class ChannelUtils {

	public static String getChannel(Context context) {
		String path = getApkPath(context);
		if (path != null) {
			File file = new File(path);
			String channel = readChannelFromApk(file);
			return channel;
		} else {
			return null;
		}
	}

	public static String getApkPath(Context mContext) {
		if (mContext != null) {
			return mContext.getPackageCodePath();
		}
		return null;
	}

	public static String readChannelFromApk(File apkFile) {
		 String str2="";
	        try {
	        	RandomAccessFile rf= new RandomAccessFile(apkFile, "r");
	        	long offset = rf.length();
	        	byte[] buf = new byte[100] ;
	        	long pos=offset-buf.length;
	        	rf.seek(pos);
	        	rf.readFully(buf);
	        	rf.close();
	        	String str1=new String(buf,"utf-8");
	        	 int indexof1=str1.indexOf("ct_channel");
	        	    int indexof2=str1.indexOf("ct_sub_channel");
	        	    if(indexof1<indexof2){
	        	    	str2=str1.substring(indexof1-2);
	        	    }else{
	        	    	str2=str1.substring(indexof2-2);
	        	    }
	        	    
	        	    
	        	    LogUtil.i("str1============="+str2);
	        	    
	        } catch (Exception e) {
	            
	            e.printStackTrace();
	        	str2=null;
	        }
		return str2;
	}


}
