/*
 * Holds two page values for PurchaseListener.onResult, where an overridePage of -1 makes the
 * statistics event report defaultPage.
 */
package com.baidu.bgbedu.pay;

public class ResultEvent {
    public int defaultPage;
    public int overridePage;

    public ResultEvent(int defaultPage, int overridePage) {
        this.defaultPage = defaultPage;
        this.overridePage = overridePage;
    }
}
