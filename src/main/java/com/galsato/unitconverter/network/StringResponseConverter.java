package com.galsato.unitconverter.network;

import d.e;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Response 转换器
 */
public class StringResponseConverter implements e<ResponseBody, String> {

    @Override
    public String a(ResponseBody value) throws IOException {
        // Reads the whole body into memory as one string.
        try {
            return value.string();
        } finally {
            // Closes the body even when reading throws, so the response's resources are always
            // released.
            value.close();
        }
    }
}
