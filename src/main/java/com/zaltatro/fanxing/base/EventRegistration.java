/*
 * Wraps EventBus registration. register first checks, by reflection, whether the subscriber's
 * class or an app superclass declares a public one-argument onEvent* method, and it skips a
 * subscriber that is already registered. unregister acts only on a registered subscriber, so
 * either call may come from any lifecycle step.
 */
package com.zaltatro.fanxing.base;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import de.greenrobot.event.EventBus;

/**
 * Registers screens with EventBus when their class declares an onEvent* handler (EventBus 2.4
 * refuses a subscriber without one).
 */
public class EventRegistration
{
  public static void register(Object subscriber)
  {
    if (hasHandlers(subscriber.getClass()) && !EventBus.getDefault().isRegistered(subscriber))
      EventBus.getDefault().register(subscriber);
  }

  public static void unregister(Object subscriber)
  {
    if (EventBus.getDefault().isRegistered(subscriber))
      EventBus.getDefault().unregister(subscriber);
  }

  private static boolean hasHandlers(Class<?> type)
  {
    for (Class<?> c = type; c != null; c = c.getSuperclass())
    {
      String name = c.getName();
      // The walk stops at platform classes, so handlers are looked for only in the app's own class
      // chain.
      if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android."))
        break;
      // getDeclaredMethods gives only each class's own methods, which is why the loop walks up
      // through the superclasses.
      for (Method method : c.getDeclaredMethods())
        if (method.getName().startsWith("onEvent") && Modifier.isPublic(method.getModifiers())
            && method.getParameterTypes().length == 1)
          return true;
    }
    return false;
  }
}
