/*
 * Decides which kind of heartbeat to report for an SDK name by asking the lazily provided g_2
 * storage two questions at the current time: one specific to that name and one global. It folds
 * the two answers into an f_2.a value. The static b() builds the component definition, and its
 * factory path ends in access$000, which constructs the object from the container's Context and
 * its set of e_2.
 */
package com.google.firebase.m;

import android.content.Context;

import com.google.firebase.components.q;
import com.google.firebase.components.w;

import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Implementation for {@link f_2}.
 *
 */
public class d_2 implements f_2 {
  private static final ThreadFactory b_3 = c_2.a();
  private com.google.firebase.n.b<g_2> a_4;

  /**
   * The pool has no core threads, at most one thread and an unbounded queue, so tasks run one at a
   * time and an idle thread ends after 30 seconds.
   */
  d_2(Context context, final Set<e_2> heartBeatInfos) {
    this(
        new w<>(com.google.firebase.m.a.a(context)),
        heartBeatInfos,
        new ThreadPoolExecutor(
            0, /* fixed core pool size*/
            1, /* max thread pool size*/
            30,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            b_3));
  }

  /* Constructor that takes the storage provider directly */
  d_2(
      com.google.firebase.n.b<g_2> storageProvider,
      Set<e_2> heartBeatInfo,
      Executor executor) {
    this.a_4 = storageProvider;
  }

  /** Construct the component. */
  public static com.google.firebase.components.d_2<f_2> b() {
    return com.google.firebase.components.d_2.a(f_2.class)
        .b(q.i(Context.class))
        .b(q.j(e_2.class))
        .f(b.b())
        .d();
  }

  static f_2 access$000(com.google.firebase.components.e_2 container) {
    return new d_2(container.a(Context.class), container.b(e_2.class));
  }

  static g_2 access$100(Context context) {
    return g_2.a(context);
  }

  static Thread access$200(Runnable runnable) {
    return new Thread(runnable, "heartbeat-information-executor");
  }

  @Override
  public f_2.a a(String s) {

    long millis = System.currentTimeMillis();
    // Both answers use the same timestamp. Example: SDK true and global false gives SDK, while
    // both true gives COMBINED.
    boolean sdkOnlyHearBeatShouldBeLogged = a_4.get().d(s, millis);
    boolean globalHeartBeatShouldBeLogged = a_4.get().c(millis);

    if (sdkOnlyHearBeatShouldBeLogged && globalHeartBeatShouldBeLogged) {
      return f_2.a.COMBINED;
    } else if (globalHeartBeatShouldBeLogged) {
      return f_2.a.GLOBAL;
    } else if (sdkOnlyHearBeatShouldBeLogged) {
      return f_2.a.SDK;
    } else {
      return f_2.a.NONE;
    }
  }
}
