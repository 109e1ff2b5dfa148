/*
 * Wraps a String as an OkHttp request body for Retrofit, labelled as UTF-8 plain text. The one
 * media type is parsed once and shared by every call.
 */
package com.galsato.unitconverter.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Request 转换器
 */
public class StringRequestConverter implements Converter<String, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    @Override
    public RequestBody convert(String value) throws IOException {
        return RequestBody.create(MEDIA_TYPE, value);
    }
}
