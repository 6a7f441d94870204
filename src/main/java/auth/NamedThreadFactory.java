/*
 * Wraps another ThreadFactory. newThread lets the delegate create each thread, then sets its name,
 * daemon flag, priority and uncaught-exception handler. Each setting is applied only when its
 * field is non-null, so a null field keeps the delegate's setting.
 */
package auth;

import java.util.Locale;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * ThreadFactory that allows thread name configuration.
 */
public class NamedThreadFactory implements ThreadFactory {

  public final ThreadFactory delegate;
  public final String nameFormat;
  public final AtomicLong count;
  public final Boolean daemon;
  public final Integer priority;
  public final Thread.UncaughtExceptionHandler uncaughtExceptionHandler;

  public NamedThreadFactory(ThreadFactory source, String nameFormat, AtomicLong counter, Boolean daemon,
                            Integer priority, Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {

    this.delegate = source;
    this.nameFormat = nameFormat;
    this.count = counter;
    this.daemon = daemon;
    this.priority = priority;
    this.uncaughtExceptionHandler = uncaughtExceptionHandler;
  }

  @Override
  public Thread newThread(Runnable runnable) {
    Thread thread = this.delegate.newThread(runnable);

    if (null != this.nameFormat) {
      // The counter advances only when a name is applied, and Locale.ROOT keeps digits
      // unlocalized. With "worker-%d" and a counter at 0, threads become worker-0, then worker-1.
      // The caller supplies the AtomicLong, so it may be shared.
      thread.setName(String.format(Locale.ROOT, this.nameFormat, this.count.getAndIncrement()));
    }

    if (null != this.daemon) {
      thread.setDaemon(this.daemon.booleanValue());
    }

    if (null != this.priority) {
      thread.setPriority(this.priority.intValue());
    }

    if (null != this.uncaughtExceptionHandler) {
      thread.setUncaughtExceptionHandler(this.uncaughtExceptionHandler);
    }

    return thread;
  }
}
