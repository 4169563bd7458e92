/*
 * Gives Retrofit a fastjson converter each way: answers are parsed into the type Retrofit asks
 * for, and request objects are serialized to UTF-8 JSON bytes.
 */
package com.symetor.fintech.app.commons.http.retrofit;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit converter with fastjson: request beans go out as JSON, answers are read into the
 * declared type.
 */
public class FastJsonConverterFactory extends Converter.Factory {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(final Type type, Annotation[] annotations, Retrofit retrofit) {
        return body -> {
            try {
                // string() reads the whole body into memory; the finally block closes it even when
                // parsing throws.
                return JSON.parseObject(body.string(), type);
            } finally {
                body.close();
            }
        };
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // Serializes the whole object at once, with the media type fixed to application/json.
        return value -> RequestBody.create(JSON_TYPE, JSON.toJSONBytes(value));
    }
}
