/*
 * Retrofit converter factory that pairs JoinConferenceConverter for responses with a Gson-based
 * request converter built from one shared Gson.
 */
package com.cydelix.http.util.join;

import com.cydelix.http.biz.req.JoinConferenceReq;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public class JoinConferenceFactory extends Converter.Factory {

  /**
   * Create an instance using a pretty-printing {@link Gson} instance that serializes
   * {@link JoinConferenceReq} with its own serializer.
   */
  public static JoinConferenceFactory create() {
    // JoinConferenceReq is written by its own registered serializer rather than by field
    // reflection; pretty printing indents the output.
    GsonBuilder builder = new GsonBuilder();
    builder.registerTypeAdapter(JoinConferenceReq.class, new JoinConferenceReq.JoinConferenceReqSerialiser());
    builder.setPrettyPrinting();
    return create(builder.create());
  }

  /**
   * Create an instance using {@code gson} for conversion.
   */
  public static JoinConferenceFactory create(Gson gson) {
    return new JoinConferenceFactory(gson);
  }

  private final Gson gson;

  private JoinConferenceFactory(Gson gson) {
    // Rejecting null here means every converter this factory creates gets a usable Gson.
    if (gson == null) throw new NullPointerException("gson == null");
      this.gson = gson;
  }

  @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type,
      Annotation[] annotations, Retrofit retrofit) {
    // This never returns null, so Retrofit uses this converter for every response type, whatever
    // factories come after it.
    return new JoinConferenceConverter(gson, type);
  }

  @Override public Converter<?, RequestBody> requestBodyConverter(Type type,
      Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Gson's adapter for the parameter type; for JoinConferenceReq it wraps the serializer
    // registered in create().
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new JoinConferenceRequestBodyConverter<>(gson, adapter);
  }
}
