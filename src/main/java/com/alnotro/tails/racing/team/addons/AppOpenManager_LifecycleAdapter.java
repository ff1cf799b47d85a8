package com.alnotro.tails.racing.team.addons;

import androidx.lifecycle.d_2;
import androidx.lifecycle.e;
import androidx.lifecycle.i;
import androidx.lifecycle.n;

/**
 * Lifecycle adapter that forwards ON_START to AppOpenManager.
 */
public class AppOpenManager_LifecycleAdapter implements d_2 {
  final AppOpenManager owner;

  AppOpenManager_LifecycleAdapter(AppOpenManager owner) {
    this.owner = owner;
  }

  @Override
  public void a(i owner, e.b_2 event, boolean onAny,
      n logger) {
    boolean hasLogger = logger != null;
    // Calls made for any event are ignored. Only ON_START is forwarded.
    if (onAny) {
      return;
    }
    if (event == e.b_2.ON_START) {
      // With a logger, onStart runs only when its a("onStart", 1) returns true.
      if (!hasLogger || logger.a("onStart", 1)) {
        this.owner.onStart();
      }
      return;
    }
  }
}
