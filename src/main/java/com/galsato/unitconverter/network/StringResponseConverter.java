/*
 * Reads the whole response body as one String and always closes the body afterward, even when
 * reading throws.
 */
package com.galsato.unitconverter.network;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Response 转换器
 */
public class StringResponseConverter implements Converter<ResponseBody, String> {

    @Override
    public String convert(ResponseBody value) throws IOException {
        try {
            return value.string();
        } finally {
            value.close();
        }
    }
}
