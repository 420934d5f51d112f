/*
 * REST response error handler that treats any response other than HTTP 200 as an error. That
 * includes a null response and one whose status cannot be read. handleResponse and handleError do
 * nothing.
 */
package com.baidu.wallet.base.stastics;

import com.baidu.wallet.core.restframework.client.ResponseErrorHandler;
import com.baidu.wallet.core.restframework.client.RestResponse;
import com.baidu.wallet.core.restframework.http.HttpStatus;

import java.io.IOException;

final class ResponseStatusChecker implements ResponseErrorHandler {

    @Override
    public void handleResponse(RestResponse response) {
    }

    @Override
    public boolean hasError(RestResponse response) {
        boolean result = true;
        if (response != null) {
            try {
                // Only OK clears the error, so other 2xx codes such as 204 still count as errors.
                if (response.getStatusCode() == HttpStatus.OK) {
                    result = false;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void handleError(RestResponse response) {
    }
}
