/*
 * Handler that loads HTML into an H5WebView: a message whose what equals H5WebView.loadDataMessage
 * has its "html" and "prefix" bundle strings loaded, with prefix as the base URL.
 */
package com.baidu.bgbedu.h5interface;

import android.os.Handler;
import android.os.Message;

class WebViewHandler extends Handler{
	final H5WebView webView;
	
	WebViewHandler(H5WebView webView){
	  super();
	  this.webView = webView;
	}

    @Override
	public void handleMessage(Message msg) {
      // Any failure, such as a bundle value that is not a String, is printed and the message
      // dropped.
      try{
    	  String html = (String)msg.getData().get("html");
    	  String prefix = (String)msg.getData().get("prefix");
          if(msg.what == H5WebView.loadDataMessage){
        	  webView.loadDataWithBaseURL(prefix, html, "text/html", "UTF-8", "");
          }
        }catch(Exception e){
        	e.printStackTrace();
        }
	}
}
