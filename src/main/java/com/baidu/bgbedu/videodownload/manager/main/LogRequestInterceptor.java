/*
 * Apache HttpClient request interceptor that logs each URI request, formatted by
 * LoggingHttpClient.formatRequest, when the holder's logger exists and is loggable. Other request
 * types pass through unlogged.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

class LogRequestInterceptor implements HttpRequestInterceptor {
	final LoggingHttpClient holder;

	LogRequestInterceptor(final LoggingHttpClient holder){
		this.holder = holder;
	}

	public void process(final HttpRequest request, HttpContext context) {
		TagLogger loggerInstance = holder.requestLogger;
		// The interceptor only reads the request and never changes it.
		if(loggerInstance !=null && loggerInstance.isLoggable() && (request instanceof HttpUriRequest)){
			loggerInstance.printLog(LoggingHttpClient.formatRequest((HttpUriRequest) request, false));
		}
	}
}
