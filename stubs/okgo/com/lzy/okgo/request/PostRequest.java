/*
 * Stand-in for OkGo 2.x (com.lzy.okgo), which no registry serves: a POST request. The params go
 * in an application/x-www-form-urlencoded body, or in a multipart/form-data body when files were
 * added or isMultipart(true) was asked for.
 */
package com.lzy.okgo.request;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest extends BaseRequest<PostRequest> {

    private boolean isMultipart;
    private final LinkedHashMap<String, List<File>> fileParams = new LinkedHashMap<>();

    public PostRequest(String url) {
        super(url);
    }

    /** 为 true 时即使没有文件也用 multipart/form-data 提交 */
    public PostRequest isMultipart(boolean isMultipart) {
        this.isMultipart = isMultipart;
        return this;
    }

    /** 在同一个参数名下加入多个文件 */
    public PostRequest addFileParams(String key, List<File> files) {
        List<File> list = fileParams.get(key);
        if ( list == null ) {
            list = new ArrayList<>();
            fileParams.put(key, list);
        }
        list.addAll(files);
        return this;
    }

    @Override
    protected Request.Builder newRequestBuilder() {
        RequestBody body;
        if ( isMultipart || !fileParams.isEmpty() ) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for ( Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet() ) {
                for ( String value : entry.getValue() ) {
                    multipart.addFormDataPart(entry.getKey(), value);
                }
            }
            for ( Map.Entry<String, List<File>> entry : fileParams.entrySet() ) {
                for ( File file : entry.getValue() ) {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    if ( type == null ) {
                        type = "application/octet-stream";
                    }
                    multipart.addFormDataPart(entry.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(type), file));
                }
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for ( Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet() ) {
                for ( String value : entry.getValue() ) {
                    form.add(entry.getKey(), value);
                }
            }
            body = form.build();
        }
        return new Request.Builder().url(url).post(body);
    }
}
