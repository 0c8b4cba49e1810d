/*
 * Produces an HttpResponse on demand; RequestTask calls it off the UI thread.
 */
package com.lorsadex.mobile.http.task;

import com.lorsadex.mobile.http.client.HttpResponse;

public interface HttpRequestSource {

    HttpResponse execute(String arg);

}
