/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: a GET request; the params are
 * appended to the url's query string.
 */
package com.lzy.okgo.request;

import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder newRequestBuilder() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for ( Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet() ) {
            for ( String value : entry.getValue() ) {
                urlBuilder.addQueryParameter(entry.getKey(), value);
            }
        }
        return new Request.Builder().url(urlBuilder.build()).get();
    }
}
