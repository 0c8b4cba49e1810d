/*
 * Contract for caller-supplied request work that runs off the main thread and returns an
 * HttpCallResult.
 */
package com.lorsadex.mobile.http.asyn;

import com.lorsadex.mobile.http.Processor.HttpCallResult;

public interface IdoInBackground {
	HttpCallResult doInBackground(String type);

}
