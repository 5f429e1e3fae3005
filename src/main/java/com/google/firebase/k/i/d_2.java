package com.google.firebase.k.i;

import com.google.firebase.k.f_2;
import com.google.firebase.k.g_2;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * A registry to configure and create new {@link com.google.firebase.k.a} instances.
 *
 */
public final class d_2 implements com.google.firebase.k.h.b {

  /**
   * Object encoders by class. l and m keep a class in at most one of these two maps.
   */
  private final Map<Class<?>, com.google.firebase.k.d_2<?>> a_4;
  private final Map<Class<?>, f_2<?>> b_3;
  private com.google.firebase.k.d_2<Object> c;
  private boolean d;

  // Instances for default encoders.
  private static final com.google.firebase.k.d_2<Object> e =
      a.b();

  private static final f_2<String> f = com.google.firebase.k.i.b.b();

  private static final f_2<Boolean> g = c_2.b();

  private static final b h = new b();

  /** Creates a new {@code d_2} based on default type encoders. */
  public d_2() {
    this.a_4 = new HashMap<>();
    this.b_3 = new HashMap<>();
    // A new registry starts with the e encoder and the flag off.
    this.c = e;
    this.d = false;

    // The defaults go through m, so a later l or m call for String, Boolean or Date replaces them.
    m(String.class, f);
    m(Boolean.class, g);
    m(Date.class, h);
  }

  static void access$400(Object o, com.google.firebase.k.e_2 context) {
    throw new com.google.firebase.k.b(
        "Couldn't find encoder for type " + o.getClass().getCanonicalName());
  }

  static void access$500(String value, g_2 context) throws IOException {
    context.e(value);
  }

  static void access$600(Boolean value, g_2 context) throws IOException {
    context.f(value);
  }

  @Override
  public <T> com.google.firebase.k.h.b a(
      Class<T> clazz, com.google.firebase.k.d_2<? super T> encoder) {
    l(clazz, encoder);
    return this;
  }

  /** Creates an encoder that uses the currently registered encoders. */
  public com.google.firebase.k.a f() {
    return new com.google.firebase.k.a() {
      @Override
      public void b(Object o, Writer writer) throws IOException {
        // Each encode builds a fresh context from the registry's current maps, fallback encoder
        // and flag.
        e_2 encoderContext =
            new e_2(
                writer,
                d_2.this.a_4,
                d_2.this.b_3,
                d_2.this.c,
                d_2.this.d);
        encoderContext.k(o, false);
        encoderContext.t();
      }

      @Override
      public String a(Object o) {
        StringWriter writer = new StringWriter();
        try {
          b(o, writer);
        } catch (IOException ignored) {
          // Should never happen, StringWriter doesn't actually throw IOException.
        }
        return writer.toString();
      }
    };
  }

  /** Register an implementation of {@code d_2} for the provided class. */
  public <T> d_2 l(
      Class<T> clazz, com.google.firebase.k.d_2<? super T> objectEncoder) {
    // The newest registration wins: an object encoder removes any value encoder kept for the same
    // class.
    this.a_4.put(clazz, objectEncoder);
    this.b_3.remove(clazz);
    return this;
  }

  /** Register an implementation of {@code f_2} for the provided class. */
  public <T> d_2 m(
      Class<T> clazz, f_2<? super T> valueEncoder) {
    // This mirrors l: a value encoder removes any object encoder for the same class.
    this.b_3.put(clazz, valueEncoder);
    this.a_4.remove(clazz);
    return this;
  }

  /**
   * Sets the flag that is passed to the encoding context.
   *
   * @param flag Input flag.
   */
  public d_2 h(boolean flag) {
    this.d = flag;
    return this;
  }

  /** Configure the {@code d_2} via the provided configurator instance. */
  public d_2 g(com.google.firebase.k.h.a configurator) {
    // The configurator gets this registry and can register encoders on it. The result is returned
    // so calls can be chained.
    configurator.a(this);
    return this;
  }

  /**
   * Encodes {@link Date} instances using {@link java.text.DateFormat#format(Date)} with pattern
   * {@code "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"}, forced to UTC time-zone and US locale
   */
  private static final class b implements f_2<Date> {
    private static final DateFormat a;

    static {
      // Locale.US keeps the digits and fields in one fixed form whatever the device locale.
      a = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
      // The pattern writes a literal 'Z', so the zone must be UTC for the suffix to be true. For
      // example, new Date(0) formats as 1970-01-01T00:00:00.000Z.
      a.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    b() {}

    @Override
    public void a(Date date, g_2 context)
        throws IOException {
      // A Date is written through the same string path as a String value.
      context.e(a.format(date));
    }
  }
}
