package com.galsato.unitconverter.network;


import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A Retrofit converter factory that offers string converters for every requested type. The
 * responseBodyConverter ignores the declared type and reads the body as a String. Clients obtain
 * the factory only through create.
 */
public class StringConverterFactory extends Converter.Factory {

    private StringConverterFactory() {
    }

    public static StringConverterFactory create() {
        return new StringConverterFactory();
    }

    /**
     * Never returns null, so Retrofit takes this converter for every response type, and any
     * factory registered after it is never asked.
     */
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new StringResponseConverter();
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                           Annotation[] methodAnnotations, Retrofit retrofit) {
        return new StringRequestConverter();
    }


}
