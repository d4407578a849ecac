/*
 * Collects text fields and files for a multipart form POST and builds the OkHttp body from them.
 * Fields come in through the constructor and files through put. toRequestBody writes the fields
 * first, then the files, each group in insertion order.
 */
package com.baidu.mapframework.commonlib.asynchttp;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Form fields and files of a multipart POST.
 */
public class RequestParams {

    /**
     * Linked maps keep insertion order, which becomes the order of parts in the body; a repeated
     * key replaces the earlier value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new LinkedHashMap<>();

    public RequestParams(Map<String, String> source) {
        if (source != null) {
            params.putAll(source);
        }
    }

    public void put(String key, File file, String contentType) throws FileNotFoundException {
        // A missing file is rejected when it is added, but a file deleted after that is not
        // checked again.
        if (file == null || !file.exists()) {
            throw new FileNotFoundException();
        }
        files.put(key, file);
        fileTypes.put(key, contentType);
    }

    RequestBody toRequestBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // String.valueOf turns a null field value into the text "null" instead of failing.
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            MediaType type = MediaType.parse(fileTypes.get(entry.getKey()));
            // The part's file name is the file's own name, and its content type is the one given
            // to put for the same key.
            builder.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(type, file));
        }
        return builder.build();
    }
}
