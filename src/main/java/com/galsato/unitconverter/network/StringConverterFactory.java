package com.galsato.unitconverter.network;

import d.e;
import d.n;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import okhttp3.ac;

/**
 * Every request and response gets a string converter, whatever the declared type or annotations.
 */
public class StringConverterFactory extends e.a {

    /**
     * Private so that instances are made only through create().
     */
    private StringConverterFactory() {
    }

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    @Override
    public e<ResponseBody, ?> a(Type type, Annotation[] annotations, n retrofit) {
        // A new converter is returned on each call. The type and annotation arguments are never
        // consulted.
        return new StringResponseConverter();
    }

    @Override
    public e<?, ac> a(Type type, Annotation[] parameterAnnotations,
                           Annotation[] methodAnnotations, n retrofit) {
        // Like the response side, this ignores its arguments and always returns a new converter.
        return new StringRequestConverter();
    }


}
